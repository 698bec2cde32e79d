/*
 * Shows the current user's liked items in a vertical list and opens the matching detail screen
 * when one is tapped. onCreate builds the adapter over the shared uos list, wires the tap
 * dispatcher, and only then calls fetchFavs. The asynchronous response appends into that same list
 * and tells the adapter to redraw. Failed requests are ignored, so the screen just stays empty.
 */
package com.elnolio.yjy.fav

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.agency.AgencyDetailActivity
import com.elnolio.yjy.agritainment.AgritainmentDetailActivity
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.exhibition.ExhibitionDetailActivity
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.TransPagedResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity
import com.elnolio.yjy.specialty.SpecialtyStoreActivity

import kotlinx.android.synthetic.main.activity_fav_list.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 点赞列表
 */
class FavListActivity : BaseActivity() {

    companion object {
        /**
         * Takes no extras, because the list is always loaded from the server once the screen is
         * created.
         */
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, FavListActivity::class.java))
        }
    }


    /**
     * This is lateinit, so it must be assigned before the click listener or the fetch callback
     * touches it; onCreate keeps that order.
     */
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * The adapter holds this list by reference and fetchFavs changes it in place. Assigning a new
     * list here would leave the adapter showing the old one.
     */
    var uos = arrayListOf<UserOperation>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_fav_list)
        tv_title.text = "我的收藏"
        adapter = SimpleBrvahAdapter(R.layout.item_fav, uos)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        // The slide-in animation applies to rows as they first appear, including those added after
        // the fetch.
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // position indexes uos directly, which only works while the adapter shows exactly this
        // list with no header rows.
        adapter.setOnItemClickListener { adapter, view, position ->
            val uo = uos.get(position)
            if (uo == null) {
                return@setOnItemClickListener
            }
            // Types match exactly and case-sensitively, including "speciality_store" and
            // "TravelAgency"; any other type makes the tap do nothing.
            when (uo.type) {
                "restaurant"     -> RestaurantDetailActivity.open(ctx, uo.resId.toString())
                "speciality"     -> {
                    SpecialtyGoodsActivity.open(ctx, uo.resId.toString())
                }
                "scenic"         -> {
                    ScenicDetailActivity.open(ctx, uo.resId.toString())
                }
                "speciality_store" -> {
                    SpecialtyStoreActivity.open(ctx, uo.resId.toString())
                }
                "food"           -> {
                    FoodDetailActivity.open(ctx, uo.resId.toString())
                }
                "hotel"          -> {
                    HotelDetailActivity.open(ctx, uo.resId.toString())
                }
                "tourRoute"      -> {
                    RouteDetailActivity.open(ctx, uo.resId.toString())
                }
                "agricola"       -> {
                    AgritainmentDetailActivity.open(ctx, uo.resId.toString())
                }
                "exhibition"     -> {
                    ExhibitionDetailActivity.open(ctx, uo.resId.toString())
                }
                "TravelAgency"   -> {
                    AgencyDetailActivity.open(ctx, uo.resId.toString())
                }
            }
        }
        // Called last so that the adapter and listener exist before any response can arrive.
        fetchFavs()
    }

    private fun fetchFavs() {
        // Sends an empty SimpleIdEntity. enqueue runs the call off the main thread, and Retrofit
        // on Android delivers the callbacks on the main thread.
        YjyApi.api.serviceTrans.fetchLikes(SimpleIdEntity()).enqueue(object :
                Callback<YjyTransResponse<TransPagedResponse<UserOperation>>> {
            // Errors are dropped silently. On first load the list stays empty and nothing is
            // shown.
            override fun onFailure(
                    call: Call<YjyTransResponse<TransPagedResponse<UserOperation>>>,
                    t: Throwable
            ) {
            }

            override fun onResponse(
                    call: Call<YjyTransResponse<TransPagedResponse<UserOperation>>>,
                    response: Response<YjyTransResponse<TransPagedResponse<UserOperation>>>
            ) {
                // For a non-2xx reply body() is null, so the chain stops and nothing changes. A
                // null data or listObjects has the same result.
                response.body()?.data?.listObjects?.let {
                    // Items are appended, not replaced, so calling fetchFavs a second time would
                    // show duplicate entries.
                    uos.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
}
