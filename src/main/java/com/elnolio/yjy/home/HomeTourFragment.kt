/*
 * Shows a map of tour resources in one category at a time, chosen from a horizontal strip of type
 * chips, and plays audio for the selected item. The selected chip index (currentTypeIndex) picks
 * which fetch method runs; each fetch posts the search keyword, stores the returned list in that
 * category's field, and calls refreshMarkers. refreshMarkers then draws that category's list as
 * markers, each carrying its record. Marker clicks open an info window through InfoWAdapter, and
 * playOrPause streams audio with one shared MediaPlayer that is stopped and reset whenever the
 * selection changes or the map is clicked.
 */
package com.elnolio.yjy.home

import android.Manifest
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapOptions
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.cate.Restaurant
import com.elnolio.yjy.exhibition.Exhibition
import com.elnolio.yjy.framework.HomeBaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.map.InfoWAdapter
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.scenic.Parkinglot
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.specialty.SpecialtyStore
import com.elnolio.yjy.sys.DuoduoActivity
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.tour.Toilet
import com.elnolio.yjy.tour.TravelResType
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.value
import io.paperdb.Paper
import kotlinx.android.synthetic.main.fragment_home_tour.*
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class HomeTourFragment : HomeBaseFragment() {
    /**
     * Latest list per category; each fetch replaces the whole list, and only the list matching
     * currentTypeIndex is drawn.
     */
    var scenics = ArrayList<Scenic>()
    var hotels = ArrayList<Hotel>()
    var toilets = ArrayList<Toilet>()
    var restaurants = ArrayList<Restaurant>()
    var specialtyStores = ArrayList<SpecialtyStore>()
    var parkinglots = ArrayList<Parkinglot>()
    var exhibitions = ArrayList<Exhibition>()


    /**
     * One player for the whole fragment; it is reset before every new source and released in
     * onDestroy, after which it must not be touched.
     */
    private val mPlayer = MediaPlayer()


    /**
     * Full source address built by playOrPause and read by playMusic.
     */
    private var playUrl = ""
    /**
     * Set true only once preparation finishes, so a tap during async preparation still takes the
     * "start" branch of playOrPause.
     */
    private var isPlaying = false

    /**
     * Play/pause button whose icon playOrPause and playMusic swap; it must be assigned before
     * either method runs, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var ivPlay: ImageView


    var markerOption = MarkerOptions()
    /**
     * Markers currently on the map, tracked so refreshMarkers can remove them before drawing a new
     * set.
     */
    var markers = ArrayList<Marker>()


    lateinit var map: AMap

    /**
     * Last marker whose info window was opened; the map click listener hides it and stops the
     * audio.
     */
    var currentMarker: Marker? = null


    companion object {

        /**
         * Creates a new instance of this fragment.
         */
        @JvmStatic
        fun newInstance() =
            HomeTourFragment()
    }

    /**
     * Arguments are not read; the fragment is built only through newInstance with none.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The map view and the other synthetic views are reachable only after this layout is
        // inflated, so all setup waits for onViewCreated.
        return inflater.inflate(R.layout.fragment_home_tour, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigns the base-class container field from this view.
        fragmentContainer =
            view.findViewById(com.elnolio.aq.R.id.fragment_container) as ViewGroup



        // MapView needs its onCreate call before its map is used; later lifecycle calls are
        // forwarded in onResume, onPause, onDestroyView and onSaveInstanceState.
        mapView.onCreate(savedInstanceState)

        iv_search_bar_back.visibility = View.GONE

        et_keyword.hint = "天柱山风景区"


        // The AMap instance is taken once and reused by every listener, showLocation and
        // refreshMarkers.
        map = mapView.map
        map.uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER)
        // A tap on empty map closes the open info window and stops audio, so sound never continues
        // without its window.
        map.setOnMapClickListener {
            if (currentMarker != null) {
                currentMarker!!.hideInfoWindow()
                isPlaying = false
                mPlayer.stop()
                mPlayer.reset()
            }
        }



        // Icons must exist before any marker is drawn, so this runs before fetchRes further down.
        setupIcons()


        // Each chip's id and its position in this list must equal the currentTypeIndex branch in
        // fetchRes and refreshMarkers, e.g. position 2 fetches and draws toilets; only the first
        // starts checked, matching currentTypeIndex 0.
        val types = ArrayList<TravelResType>()
        types.add(
            TravelResType(
                0,
                resources.getDrawable(R.drawable.ic_scenic_area_selected),
                resources.getDrawable(R.drawable.ic_scenic_area),
                title = "景区",
                isChecked = true
            )
        )
        types.add(
            TravelResType(
                1,
                resources.getDrawable(R.drawable.ic_hotel_selected),
                resources.getDrawable(R.drawable.ic_hotel),
                title = "酒店"
            )
        )
        types.add(
            TravelResType(
                2,
                resources.getDrawable(R.drawable.ic_toilet_selected),
                resources.getDrawable(R.drawable.ic_toilet),
                title = "厕所"
            )
        )
        types.add(
            TravelResType(
                3,
                resources.getDrawable(R.drawable.ic_food_selected),
                resources.getDrawable(R.drawable.ic_food_2),
                title = "餐饮"
            )
        )
        types.add(
            TravelResType(
                4,
                resources.getDrawable(R.drawable.ic_shopping_selected),
                resources.getDrawable(R.drawable.ic_shopping),
                title = "购物"
            )
        )
        types.add(
            TravelResType(
                5,
                resources.getDrawable(R.drawable.ic_parking_selected),
                resources.getDrawable(R.drawable.ic_parking),
                title = "停车场"
            )
        )
        types.add(
            TravelResType(
                6,
                resources.getDrawable(R.drawable.ic_pavilion_selected),
                resources.getDrawable(R.drawable.ic_pavilion),
                title = "展馆"
            )
        )

        // Stores the local list in the field it shadows, which checkType reads.
        this@HomeTourFragment.types = types


        adapter = SimpleBrvahAdapter(R.layout.item_home_tour_type, types)
        rv_tour_type.adapter = adapter
        rv_tour_type.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        adapter.openLoadAnimation(SlideInRightAnimation())
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // position is the chip's index in types and becomes the new currentTypeIndex.
                checkType(position)
            }

        })




        // CameraPosition takes target, zoom, tilt and bearing, so this opens at zoom 9 with no
        // tilt or rotation on the point parsed from that text.
        val cameraPosition =
            CameraPosition(BizUtil.latlonFromText("30.519921,117.026728"), 9f, 0f, 0f)
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))


        map.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Hides any window already open on this marker and stops audio before the window
                // is shown again for the new selection.
                marker.hideInfoWindow()

                isPlaying = false
                mPlayer.stop()
                mPlayer.reset()

                currentMarker = marker



                marker.showInfoWindow()

                // Returning true marks the click as handled, so AMap's default marker handling
                // does not run.
                return true
            }

        })


        // Enables the location layer now, or asks for permission first.
        showLocation()



        val infoWAdapter = InfoWAdapter(this@HomeTourFragment)
        // Reads the cached group configuration list; when nothing is stored, showDetail keeps the
        // adapter's own default.
        val groupConfigurations = Paper.book().read<ArrayList<GroupConfig>>("group_config")
        if (groupConfigurations != null) {
            // vc is the value of the first entry whose paraKey equals "reviewing_version", or null
            // when there is none.
            val vc = groupConfigurations.find { g -> g.paraKey.equals("reviewing_version") }?.paraKeyValue
            val showMoreInfo: Boolean

            // Hide details while the current version is under review on the huawei channel
            showMoreInfo = if (vc == PhoneUtils.getAppVersionCode(activity) && PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "develop", activity) == "huawei") {
                false
            } else {
                true
            }
            // Details are hidden only when vc matches the installed version code and the channel
            // metadata (default "develop") equals that one channel; any other combination shows
            // them.
            infoWAdapter.showDetail = showMoreInfo
        }
        // The adapter builds every window opened by showInfoWindow in the marker listener.
        map.setInfoWindowAdapter(infoWAdapter)


        // First load uses currentTypeIndex 0, so scenic items appear on open.
        fetchRes()


        // 搜索
        iv_search_bar_search.setOnClickListener(object : View.OnClickListener {
            // Empty or whitespace-only input shows a toast and sends nothing; the special code
            // opens DuoduoActivity and clears the box, so it is never sent as a search.
            override fun onClick(v: View?) {
                val k = et_keyword.text.toString()
                if (k.trim().isEmpty()) {
                    ToastUtil.show(ctx, "请输入搜索关键词")
                    return
                } else if (et_keyword.value == DuoduoActivity.DUODUO_CODE) {
                    DuoduoActivity.open(ctx)
                    et_keyword.setText("")
                    return
                }
                else {
                    // Searches only within the selected category; switching chips later reuses the
                    // same keyword.
                    fetchRes()
                }
            }
        })
    }


    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroyView() {
        // The map is destroyed with the view, before super, while the view still exists.
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map save its own state into the same bundle that onCreate(savedInstanceState)
        // receives.
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player lives as long as the fragment, not the view, so it is freed here rather than
        // in onDestroyView.
        mPlayer.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Request code 100 ties this method to the permission request below, so it runs again
     * automatically once the user grants it.
     */
    @AfterPermissionGranted(100)
    private fun showLocation() {

        val perms = Manifest.permission.ACCESS_COARSE_LOCATION
        if (EasyPermissions.hasPermissions(ctx, perms)) {

            val myLocationStyle = MyLocationStyle()
            // Shows the location dot without moving the camera to it, updating every 2000 ms.
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)
            myLocationStyle.interval(2000L)
            map.setMyLocationStyle(myLocationStyle)
            map.setMyLocationEnabled(true)

        } else {
            // Asks for coarse location with request code 100; on a grant, this method runs again
            // and takes the first branch.
            EasyPermissions.requestPermissions(this, "请求获取您的位置", 100, perms)
        }
    }



    lateinit var types: ArrayList<TravelResType>
    var currentTypeIndex = 0
    lateinit var adapter: SimpleBrvahAdapter


    /**
     * Clears every chip's check, checks the tapped one, redraws the strip, then loads that
     * category; position must be inside types or the index access throws.
     */
    private fun checkType(position: Int) {
        types.forEach { it.isChecked = false }
        types[position].isChecked = true
        adapter.notifyDataSetChanged()
        currentTypeIndex = position

        // Markers change only when the response arrives; the old markers stay until then.
        fetchRes()

    }

    /**
     * Toggles audio for the shown item; only the first comma-separated part is used, so
     * "a.mp3,b.mp3" plays "a.mp3".
     */
    @Throws(IOException::class)
    fun playOrPause(mUrl: String) {
        var url = mUrl
        if (url.split(",").size > 1) {
            url = url.split(",")[0]
        }
        // While playing, pause keeps the position, but the next tap rebuilds the source with
        // playMusic and plays again from the start.
        if (isPlaying) {
            mPlayer.pause()
            isPlaying = false
            ivPlay.setImageResource(R.drawable.ic_play)
        } else {
            // The part is appended to a fixed base address to form the full source.
            playUrl = "http://files.example/" + url
            playMusic()
            ivPlay.setImageResource(R.drawable.ic_pause)
        }
    }


    @Throws(IOException::class)
    private fun playMusic() {
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {
                mediaPlayer.start()
                isPlaying = true
            }
        })
        mPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
                // Returning true marks the error as handled; isPlaying stays false and the icon
                // stays on pause.
                ToastUtil.show(ctx, "播放失败")
                return true
            }
        })
        // reset returns the player to idle, the only state where setDataSource is allowed,
        // whatever state the last use left it in.
        mPlayer.reset()
        mPlayer.setDataSource(playUrl)
        mPlayer.prepareAsync()
        ivPlay.setImageResource(R.drawable.ic_pause)
    }



    /**
     * Sends the request for the selected category; an index outside 0..6 matches no branch and
     * nothing is fetched.
     */
    private fun fetchRes() {
        when (currentTypeIndex) {
            0 -> {
                fetchMapScenic()
            }
            1 -> {
                fetchMapHotel()

            }
            2 -> {
                fetchMapToilet()
            }
            3 -> {
                fetchMapRestaurant()

            }
            4 -> {
                fetchMapSpecialtyStoreList()

            }
            5 -> {
                fetchParkinglot()

            }
            6 -> {
                fetchExhibition()
            }
        }
    }





    /**
     * Redraws the map from the selected category's current list.
     */
    private fun refreshMarkers() {
        markers.forEach { m -> m.remove() }

        // clear also removes the location layer, so showLocation runs right after to restore it.
        map.clear()
        markers.clear()

        showLocation()

        when (currentTypeIndex) {
            0 -> {
                // Items missing either coordinate are skipped and get no marker.
                scenics.forEach { r ->
                    if (r.latitude != null && r.longitude != null) {
                        markers.add(
                            map.addMarker(
                                MarkerOptions().icon(
                                    if (r.rcode != null && r.rcode?.length!! > 0) {
                                        // Scenic items with a non-empty rcode get icScene; a null
                                        // or empty rcode gets icSceneWithoutInterpretation.
                                        icScene
                                    } else {
                                        icSceneWithoutInterpretation
                                    }
                                ).position(LatLng(r.latitude!!, r.longitude!!))
                            ).apply {
                                // Stores the record on the marker so it can be read back from the
                                // Marker later.
                                `object` = r
                            }
                        )
                    }
                }
            }
            1 -> {
                hotels.forEach { r ->
                    if (r.latitude != null && r.longitude != null) {
                        markers.add(
                            map.addMarker(
                                MarkerOptions().icon(
                                    icHotel
                                ).position(LatLng(r.latitude!!, r.longitude!!))
                            ).apply {
                                `object` = r
                            }
                        )
                    }
                }
            }
            2 -> {
                toilets.forEach { r ->
                    if (r.latitude != null && r.longitude != null) {
                        markers.add(
                            map.addMarker(
                                MarkerOptions().icon(
                                    icToilet
                                ).position(LatLng(r.latitude!!, r.longitude!!))
                            ).apply {
                                `object` = r
                            }
                        )
                    }
                }
            }
            3 -> {
                restaurants.forEach { r ->
                    if (r.latitude != null && r.longitude != null) {
                        markers.add(
                            map.addMarker(
                                MarkerOptions().icon(
                                    icCate
                                ).position(LatLng(r.latitude!!, r.longitude!!))
                            ).apply {
                                `object` = r
                            }
                        )
                    }
                }
            }
            4 -> {
                specialtyStores.forEach { r ->
                    if (r.latitude != null && r.longitude != null) {
                        markers.add(
                            map.addMarker(
                                markerOption.icon(
                                    icSpecialty
                                ).position(LatLng(r.latitude!!, r.longitude!!))
                            ).apply {
                                `object` = r
                            }
                        )
                    }
                }
            }
            5 -> {
                parkinglots.forEach { r ->
                    if (r.latitude != null && r.longitude != null) {
                        markers.add(
                            map.addMarker(
                                MarkerOptions().icon(
                                    icParking
                                ).position(LatLng(r.latitude!!, r.longitude!!))
                            ).apply {
                                `object` = r
                            }
                        )
                    }
                }
            }
            6 -> {
                exhibitions.forEach { r ->
                    if (r.latitude != null && r.longitude != null) {
                        markers.add(
                            map.addMarker(
                                MarkerOptions().icon(
                                    icExhibition
                                ).position(LatLng(r.latitude!!, r.longitude!!))
                            ).apply {
                                `object` = r
                            }
                        )
                    }
                }
            }
        }
    }


    /**
     * Requests scenic items matching the keyword, up to the limit in the query text.
     */
    private fun fetchMapScenic() {


        val service = YjyApi.api.service
        val postEntity = YjyService.mapScenicPostEntity

        // The query is a comma-joined text: parts of the fixed coordinate text, then 1, the
        // keyword in single quotes, 0 and 50.
        postEntity.queryParam =
                "${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[1]}," +
                        "1,'${et_keyword.value}',0,50"
        service.fetchScenics(postEntity).enqueue(object : Callback<YjyResponse<ArrayList<Scenic>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Scenic>>>,
                response: Response<YjyResponse<ArrayList<Scenic>>>
            ) {
                val resBody = response.body()
                // Only a non-null body with a non-null res replaces the list and redraws;
                // otherwise the old list and markers stay as they were.
                resBody?.res?.let {
                    scenics = it
                    refreshMarkers()
                }
            }

            // Network failures are ignored, leaving the current markers in place.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Scenic>>>, t: Throwable) {
            }

        })



    }

    /**
     * Same flow as fetchMapScenic, filling hotels for index 1.
     */
    private fun fetchMapHotel() {


        val service = YjyApi.api.service
        val postEntity = YjyService.mapHotelPostEntity

        postEntity.queryParam =
            "${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[1]}," +
                    "1,'${et_keyword.value}',0,50"
        service.fetchHotel(postEntity).enqueue(object : Callback<YjyResponse<ArrayList<Hotel>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Hotel>>>,
                response: Response<YjyResponse<ArrayList<Hotel>>>
            ) {
                val resBody = response.body()
                resBody?.res?.let {
                    hotels = it
                    refreshMarkers()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Hotel>>>, t: Throwable) {
            }

        })



    }

    /**
     * Same flow as fetchMapScenic, filling toilets for index 2.
     */
    private fun fetchMapToilet() {


        val service = YjyApi.api.service
        val postEntity = YjyService.mapToiletPostEntity

        postEntity.queryParam =
                "${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[1]}," +
                        "1,'${et_keyword.value}',0,50"
        service.fetchMapToilets(postEntity).enqueue(object : Callback<YjyResponse<ArrayList<Toilet>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Toilet>>>,
                response: Response<YjyResponse<ArrayList<Toilet>>>
            ) {
                val resBody = response.body()
                resBody?.res?.let {
                    toilets = it
                    refreshMarkers()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Toilet>>>, t: Throwable) {
            }

        })



    }

    /**
     * Same flow as fetchMapScenic, filling restaurants for index 3.
     */
    private fun fetchMapRestaurant() {


        val service = YjyApi.api.service
        val postEntity = YjyService.mapRestaurantPostEntity

        postEntity.queryParam =
                "${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[1]}," +
                        "1,'${et_keyword.value}',0,50"
        service.fetchMapRestaurants(postEntity).enqueue(object : Callback<YjyResponse<ArrayList<Restaurant>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Restaurant>>>,
                response: Response<YjyResponse<ArrayList<Restaurant>>>
            ) {
                val resBody = response.body()
                resBody?.res?.let {
                    restaurants = it
                    refreshMarkers()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Restaurant>>>, t: Throwable) {
            }

        })

    }

    /**
     * Same flow as fetchMapScenic, filling specialtyStores for index 4.
     */
    private fun fetchMapSpecialtyStoreList() {


        val service = YjyApi.api.service
        val postEntity = YjyService.mapSpecialtyPostEntity

        postEntity.queryParam =
                "${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[1]}," +
                        "1,'${et_keyword.value}',0,50"
        service.fetchMapSpecialtyStore(postEntity).enqueue(object : Callback<YjyResponse<ArrayList<SpecialtyStore>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<SpecialtyStore>>>,
                response: Response<YjyResponse<ArrayList<SpecialtyStore>>>
            ) {
                val resBody = response.body()
                resBody?.res?.let {
                    specialtyStores = it
                    refreshMarkers()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<SpecialtyStore>>>, t: Throwable) {
            }

        })

    }

    /**
     * Same flow as fetchMapScenic, filling parkinglots for index 5.
     */
    private fun fetchParkinglot() {


        val service = YjyApi.api.service
        val postEntity = YjyService.mapParkingPostEntity

        postEntity.queryParam =
                "${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[1]}," +
                        "1,'${et_keyword.value}',0,50"
        service.fetchMapParkinglot(postEntity).enqueue(object : Callback<YjyResponse<ArrayList<Parkinglot>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Parkinglot>>>,
                response: Response<YjyResponse<ArrayList<Parkinglot>>>
            ) {
                val resBody = response.body()
                resBody?.res?.let {
                    parkinglots = it
                    refreshMarkers()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Parkinglot>>>, t: Throwable) {
            }

        })

    }

    /**
     * Same flow as fetchMapScenic, filling exhibitions for index 6.
     */
    private fun fetchExhibition() {


        val service = YjyApi.api.service
        val postEntity = YjyService.mapExhibitionPostEntity

        postEntity.queryParam =
            "${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[0]},${"30.519921,117.026728".split(',')[1]}," +
                    "1,'${et_keyword.value}',0,50"
        service.fetchExhibition(postEntity).enqueue(object : Callback<YjyResponse<ArrayList<Exhibition>>> {
            override fun onResponse(
                call: Call<YjyResponse<ArrayList<Exhibition>>>,
                response: Response<YjyResponse<ArrayList<Exhibition>>>
            ) {
                val resBody = response.body()
                resBody?.res?.let {
                    exhibitions = it
                    refreshMarkers()
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<Exhibition>>>, t: Throwable) {
            }

        })
    }



    /**
     * Marker icons, one per category plus a second scenic icon for items without rcode; all are
     * set by setupIcons and must be set before refreshMarkers runs.
     */
    lateinit var icScene:BitmapDescriptor
    lateinit var icHotel:BitmapDescriptor
    lateinit  var icSceneWithoutInterpretation:BitmapDescriptor
    lateinit var icToilet:BitmapDescriptor
    lateinit var icCate:BitmapDescriptor
    lateinit var icSpecialty:BitmapDescriptor
    lateinit var icParking:BitmapDescriptor
    lateinit var icExhibition:BitmapDescriptor

    /**
     * Decodes each drawable once and wraps it as a map icon, so every marker of a category shares
     * one descriptor.
     */
    private fun setupIcons() {
        icScene = BitmapDescriptorFactory
            .fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_voice))
        icHotel = BitmapDescriptorFactory
            .fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_hotel))
        icSceneWithoutInterpretation = BitmapDescriptorFactory
            .fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_scenic))
        icToilet = BitmapDescriptorFactory
            .fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_toilet))
        icCate = BitmapDescriptorFactory
            .fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_food))
        icSpecialty = BitmapDescriptorFactory
            .fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_shopping))
        icParking = BitmapDescriptorFactory
            .fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_parkinglot))
        icExhibition = BitmapDescriptorFactory.
            fromBitmap(BitmapFactory.decodeResource(activity?.resources, R.drawable.ic_map_exhibition))
    }


    /**
     * Switches to the toilet category, checking its chip and loading toilet markers as a tap on it
     * would.
     */
    fun findToilet() {
        checkType(2)
    }



}
