/*
 * Reads a hotel id from its arguments, fetches that hotel's rooms once its view exists, and shows
 * them in a RecyclerView through SimpleBrvahAdapter. The adapter is built over the rooms list
 * itself. The response handler therefore refreshes the screen by replacing the list's contents and
 * notifying the adapter.
 */
package com.elnolio.yjy.accommodation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The room booking tab of HotelDetailActivity: lists the hotel's rooms.
 */
class RoomFragment : BaseFragment() {

    private var hotelId: String? = null

    companion object {
        private const val HOTEL_ID = "hotel_id"
        @JvmStatic
        fun newInstance(hotelId: String) = RoomFragment().apply {
            // The id travels in the arguments, which survive re-creation of the fragment, and
            // onCreate reads it back.
            arguments = Bundle().apply {
                putString(HOTEL_ID, hotelId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hotelId = arguments?.getString(HOTEL_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_room, container, false)
    }

    /**
     * Shared with the adapter; onResponse fills it in place so the adapter keeps seeing the same
     * list.
     */
    var rooms: ArrayList<Room> = arrayListOf()

    /**
     * Set only once onViewCreated has run.
     */
    lateinit var adapter: SimpleBrvahAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SimpleBrvahAdapter(R.layout.item_room, rooms)
        // The row's book button calls the host's gotoSubmitHotel(room).
        adapter.presenter = activity
        val rv = view.findViewById<RecyclerView>(R.id.rv_room)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The request reuses YjyService.roomPostEntity, setting its queryParam to the hotel id as
        // text.
        YjyApi.api.service.fetchRoomList(YjyService.roomPostEntity.apply {
            queryParam = "$hotelId"
        }).enqueue(object : Callback<YjyResponse<ArrayList<Room>>> {
            override fun onResponse(call: Call<YjyResponse<ArrayList<Room>>>, response: Response<YjyResponse<ArrayList<Room>>>) {
                // A missing body or res leaves the current list as it is.
                response.body()?.res?.let {
                    rooms.clear()
                    rooms.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }

            // A failed request changes nothing, so the list keeps its earlier, initially empty,
            // contents.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Room>>>, t: Throwable) {
            }
        })
    }
}
