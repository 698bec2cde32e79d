/*
 * Shows scenic spots as a scrolling list, as map markers and as a banner, all built from one
 * shared list. Each time the screen resumes, it shows a loading state and fetches up to 100 scenic
 * entities sorted ascending by sortNum. The response refills the list, then the adapter, markers
 * and banner are rebuilt from it. Success and failure both end the loading state. The map view's
 * create, resume, pause and destroy calls are forwarded from the matching activity callbacks.
 */
package com.elnolio.yjy.scenic

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.retrofit.EntityPostEntity
import com.elnolio.yjy.retrofit.EntityResponse
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_scenic.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import kotlin.math.min

class ScenicActivity : BaseActivity() {

    var isLoadingMore = false
    lateinit var adapter: SimpleBrvahAdapter
    lateinit var map: AMap
    /**
     * The adapter holds this same list instance, so filling it in place and then notifying the
     * adapter updates the rows; the markers and banner also read it.
     */
    var scenics = ArrayList<Scenic>()
    /**
     * Keeps every marker added to the map, so the next rebuild can remove them before adding new
     * ones.
     */
    var markers = ArrayList<Marker>()
    var currentPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_scenic)
        map = mapView.map
        this.mapView.onCreate(savedInstanceState)
        setupMap()

        adapter = SimpleBrvahAdapter(R.layout.item_scenic, scenics)
        rv_scene.adapter = adapter
        rv_scene.layoutManager = LinearLayoutManager(this.ctx)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // Row position indexes straight into scenics, because the adapter displays that list in
        // the same order.
        adapter.setOnItemClickListener { _, _, i ->
            ScenicDetailActivity.open(ctx, scenics[i].id.toString())
        }
        iv_search_bar_search.setOnClickListener {
            // Trimming means a keyword of only spaces counts as empty and shows the prompt instead
            // of opening a search.
            val keyword=et_keyword.text.toString().trim()
            if(keyword.isEmpty()){
                ToastUtil.show(ctx,"请输入搜索关键字")
            }else{
                ScenicSearchListActivity.open(ctx,keyword)
            }


        }
       mrl.scrollView=scroll
    }

    private fun setupMap() {
        val myLocationStyle = MyLocationStyle()
        // Draws the user's location dot with a 2000 ms location interval.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
        myLocationStyle.interval(2000)
        map.setMyLocationStyle(myLocationStyle)
        map.isMyLocationEnabled = true

        // CameraPosition takes target, zoom 8, tilt 30 and bearing 30, so the map opens on a fixed
        // point instead of the user's location.
        val cu = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                (BizUtil.latlonFromText("30.519921,117.026728")),
                8f,30f,30f
            )
        )
        map.moveCamera(cu)

        val ui = map.uiSettings
        ui.isZoomControlsEnabled = false
    }

    private fun fetchScenics() {
        YjyApi.api.service.fetchScenicList(EntityPostEntity().apply {
            entityName = "Scenic"
            order = "asc"
            sort = "sortNum"
            rows = 100
        })
            .enqueue(object : Callback<YjyResponse<EntityResponse>> {
                override fun onResponse(
                    call: Call<YjyResponse<EntityResponse>>,
                    response: Response<YjyResponse<EntityResponse>>
                ) {
                    val body = response.body()
                    if (body != null) {
                        body.res?.listObjects?.let {
                            // While currentPage is 1 the list is cleared first, so fetching again
                            // on each resume replaces entries instead of appending duplicates.
                            if (currentPage == 1) {
                                scenics.clear()
                            }
                            for (item in it) {
                                if (item != null) {
                                    // Entries that generateScenic returns null for are left out,
                                    // so the list can be shorter than the rows returned.
                                    BizUtil.generateScenic(item)?.let(scenics::add)
                                }
                            }
                        }
                    }
                    // Runs even when the body is null, so the views are rebuilt from whatever the
                    // list already holds.
                    adapter.notifyDataSetChanged()
                    setMapMarks()
                    setupBanner()
                    adapter.loadMoreComplete()
                    isLoadingMore = false
                    hideLoading()
                }

                // A failed call leaves the list and views unchanged and only ends the loading
                // state.
                override fun onFailure(call: Call<YjyResponse<EntityResponse>>, t: Throwable) {
                    adapter.loadMoreComplete()
                    isLoadingMore = false
                    hideLoading()
                }

            })

    }

    /**
     * Adds one marker per scenic that has both coordinates, in place of the markers of the previous
     * fetch.
     */
    private fun setMapMarks() {
        markers.forEach { m -> m.remove() }
        markers.clear()
        for (scenic in scenics) {
            // A scenic missing either coordinate gets no marker, so the marker count can be lower
            // than the list size.
            if (scenic.latitude!=null && scenic.longitude!=null) {
                val options = MarkerOptions()
                    .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(ctx.resources, R.drawable.ic_map_scenic)
                    )
                )
                    .position(LatLng(scenic.latitude!!, scenic.longitude!!))
                markers.add(map.addMarker(options))
            }
        }

    }

    private fun setupBanner() {
        // min caps the banner at the first three scenics, so with 2 scenics subList(0, 2) gives
        // two images and an empty list gives none.
        banner.setImages(scenics.subList(0, min(3, scenics.size)).map { it.image })
            .setImageLoader(BannerImageLoader()).start()
        banner.setOnBannerListener {
            // The banner index maps back to scenics because the images come from the front of that
            // list in the same order.
            val scenic = scenics[it]
            ScenicDetailActivity.open(ctx, scenic.id.toString())
        }
        banner.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Loading starts here on every resume, not in onCreate, so returning from a detail or
        // search screen fetches fresh data.
        mapView.onResume()
        showLoading()
        fetchScenics()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, ScenicActivity::class.java))
        }
    }

}
