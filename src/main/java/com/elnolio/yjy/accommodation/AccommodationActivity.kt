/*
 * Shows a vertical list of hotel resources loaded from the service, with a hotel or homestay
 * toggle, a one-shot location lookup and a keyword search that opens a results screen. The
 * activity builds the adapter over the shared hotels list once, in onCreate. The list is then
 * refilled in place on every resume, so the adapter always renders the current contents. The two
 * tabs only set isHomeStay, which searchHotel passes on. The locate button goes through
 * startLocal, which checks or requests coarse location permission before asking for a single fix.
 */
package com.elnolio.yjy.accommodation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.Constants
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.TravelRes
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_accommodation.*

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccommodationActivity : BaseActivity() {
    /**
     * Built over the same hotels instance, so updates must mutate that list rather than reassign
     * it.
     */
    lateinit var adapter: SimpleBrvahAdapter

    lateinit var mLocationClient: AMapLocationClient
    /**
     * Overwritten by the location listener only when the fix is inside the expected city.
     */
    var county = "安庆"
    var hotels: ArrayList<TravelRes> = arrayListOf()
    /**
     * False means hotels and true means homestays; only the two tab listeners change it.
     */
    private var isHomeStay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen(true)

        setContentView(R.layout.activity_accommodation)

        adapter = SimpleBrvahAdapter(R.layout.item_hotel, hotels)

        rv_hotel.adapter = adapter
        rv_hotel.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)

        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position indexes hotels directly because the adapter renders that list in the same
        // order.
        adapter.setOnItemClickListener { _, _, position ->
            HotelDetailActivity.open(ctx, hotels.get(position).resId.toString())
        }

        // Each tab listener sets its own tab to white text on a background and clears the other
        // tab, so only one tab looks selected.
        tv_hotel.setOnClickListener {
            isHomeStay = false
            tv_hotel.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            tv_hotel.background = ContextCompat.getDrawable(ctx, R.drawable.ic_bg_hotel_chooser)
            tv_homestay.setTextColor(ContextCompat.getColor(ctx, R.color.gray_dark))
            tv_homestay.background = null
        }

        tv_homestay.setOnClickListener {
            isHomeStay = true
            tv_homestay.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            tv_homestay.background = ContextCompat.getDrawable(ctx, R.drawable.ic_bg_hotel_chooser_2)
            tv_hotel.setTextColor(ContextCompat.getColor(ctx, R.color.gray_dark))
            tv_hotel.background = null
        }

        mLocationClient = AMapLocationClient(getApplicationContext())
        // A once-only option delivers one fix per startLocation call, so each tap on the locate
        // button yields at most one callback.
        mLocationClient.setLocationOption(AMapLocationClientOption().setOnceLocation(true))
        mLocationClient.setLocationListener {
            // The district is toasted before the city check, so it appears even for fixes outside
            // the city.
            ToastUtil.show(ctx, it.district)
            // Kotlin's nullable equals returns false for a null city, so a missing city is treated
            // as outside and leaves the label and county unchanged.
            if (!it.city.equals("安庆")) {
                ToastUtil.show(ctx, "您当前不在安庆市")
                return@setLocationListener
            }
            tv_loc.text = it.district
            county = it.district
        }
        tv_locate.setOnClickListener {
            startLocal()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate on first start and again whenever the screen returns to the
        // foreground.
        fetchHotels()
    }

    /**
     * EasyPermissions reruns this method once the RC_LOCALE request is granted, so the location
     * starts without a second tap.
     */
    @AfterPermissionGranted(Constants.RC_LOCALE)
    fun startLocal() {
        if (EasyPermissions.hasPermissions(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mLocationClient.startLocation()
        } else {
            EasyPermissions.requestPermissions(
                    this@AccommodationActivity,
                    "请求获取您的位置",
                    Constants.RC_LOCALE,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            );
        }
    }


    private fun fetchHotels() {

        YjyApi.api.service
                .fetchTravelRes(SubjectPostEntity().apply {
                    subjectAlias = YjyService.S_OPERATION_SPOT
                    queryParam = "res_hotel,hotel,1"
                }).enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                    override fun onResponse(call: Call<YjyResponse<ArrayList<TravelRes>>>, response: Response<YjyResponse<ArrayList<TravelRes>>>) {
                        print(response.toString())
                        // A null body, which includes error HTTP responses, or a null res leaves
                        // the current list untouched.
                        if (response.body()?.res == null) {
                            return
                        }
                        // Clearing and refilling keeps the instance the adapter holds, and
                        // notifyDataSetChanged then redraws every row.
                        hotels.clear()
                        hotels.addAll(response.body()!!.res!!)
                        adapter.notifyDataSetChanged()
                    }

                    // Network failures are ignored, so the list keeps whatever it showed before.
                    override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                    }
                })
    }

    fun searchHotel(view: View) {
        val key = et_hotel_keyword.text.toString()
        // The keyword is trimmed before it is sent, and the city argument is a fixed literal
        // rather than county.
        AccommodationListActivity.open(ctx, key.trim(), isHomeStay, "安庆")
    }


    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, AccommodationActivity::class.java))
        }
    }
}
