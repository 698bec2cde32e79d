/*
 * Shows a vertical list of flash-sale items fetched once from the YjyApi subject endpoint, and
 * opens a matching detail screen when an item is tapped. onCreate builds the adapter on the
 * secSales list before it starts the request. The response callback then refills that same list in
 * place and notifies the adapter, so reassigning secSales would detach it from what the adapter
 * shows. Each tap reads the SecSale at the clicked position and picks a screen by its resType,
 * passing the resource id as a string and the whole sale object.
 */
package com.elnolio.yjy.secsale

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity

import kotlinx.android.synthetic.main.activity_sec_sale.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SecSaleActivity : BaseActivity() {
    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, SecSaleActivity::class.java))
        }
    }

    lateinit var adapter: SimpleBrvahAdapter
    var secSales = ArrayList<SecSale>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_sec_sale)
        tv_title.text = "特价秒杀"

        adapter = SimpleBrvahAdapter(R.layout.item_secsale, secSales)
        rv_secsale.adapter = adapter
        rv_secsale.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position indexes secSales directly, which matches the adapter's rows because both
        // use the same list.
        adapter.setOnItemClickListener { adapter, view, position ->
            val sale = secSales[position]
            // A resType that matches no branch does nothing. "restaurant" and "restaurtant" both
            // open FoodDetailActivity, and "tourRoute" and "travelAgency" both open
            // RouteDetailActivity.
            when (sale.resType) {
                "restaurant" -> {
                    FoodDetailActivity.open(ctx, sale.resId.toString(), sale)
                }
                "scenic" -> {
                    ScenicDetailActivity.open(ctx, sale.resId.toString(), sale)
                }
                "specialityStore" -> {
                    SpecialtyGoodsActivity.open(ctx, sale.resId.toString(), sale)
                }
                "hotel" -> {
                    HotelDetailActivity.open(ctx, sale.resId.toString(), sale)
                }
                "tourRoute" -> {
                    RouteDetailActivity.open(ctx, sale.resId.toString(), sale)
                }
                "restaurtant" -> {
                    FoodDetailActivity.open(ctx, sale.resId.toString(), sale)
                }
                "travelAgency" -> {
                    RouteDetailActivity.open(ctx, sale.resId.toString(), sale)
                }
            }
        }

        // This runs after the adapter is assigned, because the callback calls notifyDataSetChanged
        // on the lateinit field.
        fetchSecSaleList()
    }

    private fun fetchSecSaleList() {
        val service = YjyApi.api.service
        val entity = SubjectPostEntity()
        entity.subjectAlias = "miaosha_active_list_api"
        // The query parameter is sent as the literal string with its single quotes included.
        entity.queryParam = "'0'"
        service.fetchSecSales(entity).enqueue(object :
            Callback<YjyResponse<ArrayList<SecSale>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<SecSale>>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<SecSale>>>,
                response: Response<YjyResponse<ArrayList<SecSale>>>
            ) {
                // A null body or null res leaves the current list untouched, while a non-null
                // empty res clears the list.
                val body = response.body()
                body?.let {
                    it.res?.let {
                        secSales.clear()
                        secSales.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }

            }

        })
    }
}
