/*
 * Lists the travel resources of one category in a vertical list and opens that category's detail
 * screen when a row is tapped. newInstance stores the category string and an index in the
 * arguments, and onCreate reads them back. onViewCreated binds the adapter to the shared res list.
 * Each onResume sends a request and replaces the list's contents with the result. The same type
 * string picks both the query parameter and the screen to open, so the two when blocks must list
 * the same categories.
 */
@file:JvmName("ShoppingResFragmentKt")

package com.elnolio.yjy.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.TravelRes
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShoppingResFragment : BaseFragment() {

    /**
     * Expected to be one of "restaurant", "speciality", "scenic", "hotel" or "tourRoute". Any
     * other string behaves like null: empty queryParam and no-op taps.
     */
    private var type: String? = null
    var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, type stays null and position 0, so the request carries an empty
        // queryParam and taps open nothing.
        arguments?.let {
            type = it.getString(RES_TYPE)
            position = it.getInt(RES_INDEX)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_res, container, false)
    }

    /**
     * Assigned in onViewCreated. fetchRes only starts from onResume, which follows view creation,
     * so the callback finds it set.
     */
    lateinit var adapter: SimpleBrvahAdapter

    /**
     * The adapter is built over this exact list. fetchRes clears and refills it in place rather
     * than assigning a new list, and the click handler indexes it directly.
     */
    var res = ArrayList<TravelRes>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SimpleBrvahAdapter(R.layout.item_shopping_res, res)
        requireView().findViewById<RecyclerView>(R.id.rv_res).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_res).layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The tapped position i indexes res, the same list the adapter shows. The item's resId is
        // passed as a string.
        adapter.setOnItemClickListener { adapter, view, i ->
            when (type) {
                "restaurant" -> {
                    FoodDetailActivity.open(ctx, res[i].resId.toString())
                }
                "speciality" -> {
                    SpecialtyGoodsActivity.open(ctx, res[i].resId.toString())
                }
                "scenic" -> {
                    ScenicDetailActivity.open(ctx, res[i].resId.toString())
                }
                "hotel" -> {
                    HotelDetailActivity.open(ctx, res[i].resId.toString())
                }
                "tourRoute" -> {
                    RouteDetailActivity.open(ctx, res[i].resId.toString())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, not once, so coming back from a detail screen reloads
        // the list.
        fetchRes()
    }

    private fun fetchRes() {
        // Fields are set in place on the shared YjyService.homeArticlePostEntity object, which is
        // then sent as the request body.
        YjyApi.api.service.fetchTravelRes(YjyService.homeArticlePostEntity.apply {
            subjectAlias = YjyService.S_OPERATION_SPOT
            // For example, type "hotel" sends "res_hotel,shop_hotel,1".
            queryParam = when (type) {
                "restaurant" -> "goods_food,shop_restaurant,1"
                "speciality" -> "goods_speciality,shop_speciality,1"
                "scenic" -> "res_scenic,shop_scenic,1"
                "hotel" -> "res_hotel,shop_hotel,1"
                "tourRoute" -> "goods_tour_route,shop_tourRoute,1"
                else -> ""
            }
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelRes>>>,
                    response: Response<YjyResponse<ArrayList<TravelRes>>>
                ) {
                    // If the body or its res is null, the current rows stay and nothing is
                    // redrawn.
                    response.body()?.let {
                        it.res?.let {
                            res.clear()
                            res.addAll(it)
                            adapter.notifyDataSetChanged()
                        }

                    }
                }

                // Failures are ignored, so whatever rows were shown before remain.
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(type: String, position: Int = 0) = ShoppingResFragment().apply {
            arguments = Bundle().apply {
                putString(RES_TYPE, type)
                putInt(RES_INDEX, position)
            }
        }


    }
}

/**
 * These keys link newInstance, which writes the arguments, to onCreate, which reads them.
 */
internal const val RES_TYPE = "res_type"
internal const val RES_INDEX = "res_index"
