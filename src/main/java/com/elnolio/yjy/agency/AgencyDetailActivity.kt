/*
 * Loads one travel agency by the id passed in the launch intent and lists its routes. onCreate
 * binds the routes list to the adapter, then fires two independent requests. The info request
 * fills agency and the header, and the routes request appends into routes, which the adapter
 * renders directly. The two responses may arrive in either order. Tapping a route opens its detail
 * screen, and the call and image handlers act on agency once it is set.
 */
package com.elnolio.yjy.agency

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.sys.ImagesActivity
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_agency_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows one agency and its routes. agency is assigned only once the info request returns a
 * non-empty list; until then callAgency and showQImages do nothing.
 */
class AgencyDetailActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which open passes the agency id and onCreate reads it back.
         */
        const val AGENCY_ID = "agency_id"

        fun open(ctx:Activity, id:String) {
            val intent = Intent(ctx, AgencyDetailActivity::class.java)
            intent.putExtra(AGENCY_ID, id)
            ctx.startActivity(intent)
        }
    }

    lateinit var adapter: SimpleBrvahAdapter
    var id = ""
    lateinit var agency:TravelAgency

    /**
     * Same list instance handed to the adapter, so appending here and then calling
     * notifyDataSetChanged is how new routes appear on screen.
     */
    var routes = ArrayList<Route>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_agency_detail)

        val idStr = intent.getStringExtra(AGENCY_ID)
        // When the extra is missing only a toast is shown: id keeps its initial value and both
        // requests below are still sent with it.
        if(idStr != null) id = idStr else ToastUtil.show(ctx,"缺少必要参数")

        adapter = SimpleBrvahAdapter(R.layout.item_route,routes)
        rv_agency_routes.adapter = adapter
        rv_agency_routes.layoutManager = LinearLayoutManager(ctx,LinearLayoutManager.VERTICAL,false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // position indexes routes directly because the adapter was built on that same list.
        adapter.setOnItemClickListener { adapter, view, position ->
            RouteDetailActivity.open(ctx, routes[position].id.toString())
        }

        fetchAgencyInfo()
        fetchAgencyRoutes()
    }

    //agency_id
    private fun fetchAgencyRoutes() {
        // Routes are queried by subject alias with the agency id as parameter. A failed call or a
        // null body leaves routes empty, since onFailure does nothing.
        YjyApi.api.service.fetchAgencyRoutes(
            SubjectPostEntity().apply {
                subjectAlias = "goods_tour_route_minPrice"
                queryParam = id
            }
        ).enqueue(object : Callback<YjyResponse<ArrayList<Route>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Route>>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Route>>>,
                response: Response<YjyResponse<ArrayList<Route>>>
            ) {
                response.body()?.res?.let {
                    // Appends without clearing, so each response adds to whatever is already
                    // listed.
                    routes.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun fetchAgencyInfo() {
        YjyApi.api.service.fetchAgency(
            SubjectPostEntity().apply {
                subjectAlias = "res_travel_agency_detail"
                queryParam = id
            }
        ).enqueue(object : Callback<YjyResponse<ArrayList<TravelAgency>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<TravelAgency>>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<TravelAgency>>>,
                response: Response<YjyResponse<ArrayList<TravelAgency>>>
            ) {
                // Only the first element of a non-empty result is used. A null body, null res,
                // empty list or null first element leaves agency unset and the screen unchanged.
                response.body()?.res?.let {
                    if(it.size > 0) {
                        it[0]?.let {
                            agency = it
                            setupUI()
                        }
                    }
                }
            }
        })
    }

    private fun setupUI() {
        tv_agency_name.text = agency.name

        // Runs on every successful info response, right after the name is shown.
        FootprintTool.save(agency)
    }

    fun callAgency(view: View) {
        if (!::agency.isInitialized) return
        // A null phone shows a toast instead of dialing.
        agency.phone?.let {
            PhoneUtils.makePhoneCall(it,ctx)
        }?:ToastUtil.show(ctx,"暂无电话")
    }

    fun showQImages(view: View) {
        if (!::agency.isInitialized) return
        // Nothing happens when businessImages is null.
        agency.businessImages?.let {
            ImagesActivity.open(ctx, it)
        }
    }
}
