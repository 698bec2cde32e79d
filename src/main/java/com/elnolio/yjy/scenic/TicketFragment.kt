/*
 * Loads and lists the tickets for one scenic spot. The spot id arrives through the fragment
 * arguments and is read in onCreate, before onViewCreated uses it to build the remote query. Once
 * the view exists, a RecyclerView is wired to an adapter backed by the shared tickets list, and
 * the API request is sent. A successful reply refills that list and redraws it, and tapping a row
 * passes that ticket to the hosting ScenicDetailActivity when the host is one.
 */
package com.elnolio.yjy.scenic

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
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TicketFragment : BaseFragment() {

    private var sId: String? = null

    companion object {
        private const val S_ID = "s_id"
        @JvmStatic
        fun newInstance(sId : String) = TicketFragment().apply {
            arguments = Bundle().apply {
                putString(S_ID, sId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, sId stays null and the string template turns the query into "null,1".
        arguments?.let {
            sId = it.getString(S_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        return inflater.inflate(R.layout.fragment_ticket, container, false)
    }

    /**
     * The adapter is given this same list instance, so changes only show if they are made in place
     * and followed by a notify call.
     */
    var tickets : ArrayList<Ticket> = arrayListOf()

    lateinit var adapter: SimpleBrvahAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SimpleBrvahAdapter(R.layout.item_ticket, tickets)
        requireView().findViewById<RecyclerView>(R.id.rv_ticket).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_ticket).layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // position indexes tickets directly, which works because the adapter and the fragment
        // share one list.
        adapter.setOnItemClickListener { adapter, view, position ->
            (activity as? ScenicDetailActivity)?.showTicketInfo(tickets[position])
        }
        with(YjyApi.api.service){
            fetchScenicTicket(SubjectPostEntity().apply {
                subjectAlias = "goods_ticket_minPrice"
                queryParam = "${sId},1"
            }).enqueue(object : Callback<YjyResponse<ArrayList<Ticket>>>{
                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Ticket>>>,
                    response: Response<YjyResponse<ArrayList<Ticket>>>
                ) {
                    // A null body or a null res leaves the current rows unchanged.
                    response.body()?.res?.let {
                        // Clearing first means a repeated response replaces the rows instead of
                        // appending duplicates.
                        tickets.clear()
                        tickets.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onFailure(call: Call<YjyResponse<ArrayList<Ticket>>>, t: Throwable) {

                }
            })
        }
        fetchTickets()
    }

    private fun fetchTickets() {
    }
}
