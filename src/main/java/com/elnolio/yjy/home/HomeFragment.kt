/*
 * Builds the app's home screen as a fragment: a banner, a paged grid of shortcut entries, lists of
 * scenic spots, hotels, restaurants, routes, travel notes and articles, a weather line and a
 * commission panel, all filled from network requests. onViewCreated creates the list adapters in
 * setupUI before it starts fetchSubjects and fetchWeather, because the request callbacks notify
 * those adapters. Pull-to-refresh repeats only those two fetches, while routes and notes are
 * reloaded on every onResume. Most list fields are shared with their adapters, and callbacks
 * refill them in place. Tapping a note chains a note-detail request and an article request before
 * a web page opens, and a cached group config decides whether the commission and shortcut sections
 * are shown.
 */
package com.elnolio.yjy.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.AlphaInAnimation
import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.yhy.gvp.listener.OnItemClickListener
import com.yhy.gvp.widget.GridViewPager
import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.AccommodationActivity
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.agency.AgencyActivity
import com.elnolio.yjy.agritainment.AgritainmentActivity
import com.elnolio.yjy.article.Article
import com.elnolio.yjy.article.ArticleListActivity
import com.elnolio.yjy.article.PresenterComment
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.cate.RestaurantActivity
import com.elnolio.yjy.commission.CommissionActivity
import com.elnolio.yjy.complain.ComplainActivity
import com.elnolio.yjy.custom.GvpAdapter
import com.elnolio.yjy.custom.XSwipeRefreshLayout
import com.elnolio.yjy.exhibition.ExhibitionActivity
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.HomeBaseFragment
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.note.NoteActivity
import com.elnolio.yjy.note.TravelNote
import com.elnolio.yjy.rescue.RescueActivity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.TravelRes
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.route.RouteActivity
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.search.SearchActivity
import com.elnolio.yjy.specialty.SpecialtyActivity
import com.elnolio.yjy.sys.DuoduoActivity
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.weather.WeatherResponse
import com.elnolio.yjy.web.WebActivity

import io.paperdb.Paper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each data field below feeds one section of the home layout, and each section is filled by its
 * own asynchronous request callback.
 */
class HomeFragment : HomeBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Set in onCreateView and returned there as the fragment's root view, so requireView() and
     * view in later callbacks resolve to this same tree.
     */
    private lateinit var fragmentView: View

    /**
     * Replaced as a whole on each fast-entrance response, after which setupGVP builds a new grid
     * adapter over it. The grid click handler reads labels through this field, so it matches the
     * list the current adapter holds.
     */
    var fastEntrances: ArrayList<FastEntrance> = ArrayList()
    /**
     * articles, scenes, accommodations, restaurants, routes and notes are handed to their adapters
     * in setupUI. Their callbacks clear and refill the same instance, so assigning a new list to
     * any of these fields would leave its adapter showing the old one.
     */
    var articles: ArrayList<Article> = ArrayList()
    /**
     * Replaced on each banner response. The banner click handler looks up the tapped position in
     * this field at click time.
     */
    var banners: ArrayList<TravelRes> = ArrayList()
    var scenes: ArrayList<TravelRes> = ArrayList()
    var accommodations: ArrayList<TravelRes> = ArrayList()
    var restaurants: ArrayList<TravelRes> = ArrayList()
    var routes: ArrayList<TravelRes> = ArrayList()
    var notes: ArrayList<TravelRes> = ArrayList()
    private lateinit var gvpAdapter: GvpAdapter
    /**
     * All adapters are assigned in setupUI. Any callback or onResume step that runs before setupUI
     * would throw on first access.
     */
    lateinit var sceneAdapter: SimpleBrvahAdapter
    lateinit var accommodationAdapter: SimpleBrvahAdapter
    lateinit var cateAdapter: SimpleBrvahAdapter
    lateinit var routeAdapter: SimpleBrvahAdapter
    lateinit var noteAdapter: SimpleBrvahAdapter
    lateinit var articleAdapter: HomeArticleAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        fragmentView = inflater.inflate(R.layout.home_fragment, container, false)

        // fragmentContainer comes from the base class, and onViewCreated later finds the
        // commission image through it.
        this.fragmentContainer =
            fragmentView.findViewById<View>(R.id.fragment_container) as ViewGroup

        // Bundle.getInt returns 0 when the "index" key is absent, and with no arguments at all the
        // base-class index keeps its own default.
        if (null != arguments) {
            this.index = arguments!!.getInt("index")
        }

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These inner RecyclerViews stop handling nested scrolling, so a fling on them scrolls the
        // outer page and does not stop inside the list.
        requireView().findViewById<RecyclerView>(R.id.rv_home_scene).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_home_cate).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_home_route).isNestedScrollingEnabled =
            false
        requireView().findViewById<RecyclerView>(R.id.rv_home_note).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.rv_home_article).isNestedScrollingEnabled =
            false

        // setupUI must run before either fetch, because the fetch callbacks call
        // notifyDataSetChanged on the lateinit adapters it creates.
        setupUI()
        fetchSubjects()
        fetchWeather()

        // A pull reloads only the banner, grid, scenic, hotel, restaurant and article requests
        // plus the weather. Routes and notes are refreshed only through onResume.
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).setOnRefreshListener {
            fetchSubjects()
            fetchWeather()
        }
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe)
            .setColorSchemeColors(resources.getColor(R.color.blue))
        // The spinner scales in while it moves from a 100 px offset to 200 px below the top.
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe)
            .setProgressViewOffset(true, 100, 200)

        // The spinner shows during the first load. Each request callback sets isRefreshing to
        // false on success or failure, so whichever request finishes first hides it.
        requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing = true

        // The category tiles and the "more" links below open list screens. Some pass the host
        // activity only when it is non-null, and others pass ctx directly.
        requireView().findViewById<LinearLayout>(R.id.ll_scenic).setOnClickListener {
            activity?.let {
                ScenicActivity.open(it)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_hotel).setOnClickListener {
            activity?.let {
                AccommodationActivity.open(it)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_route).setOnClickListener {
            activity?.let {
                RouteActivity.open(it)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_shopping).setOnClickListener {
            SpecialtyActivity.open(ctx)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_cate).setOnClickListener {
            RestaurantActivity.open(ctx)
        }
        requireView().findViewById<RelativeLayout>(R.id.v_commission).setOnClickListener {
            activity?.let {
                CommissionActivity.open(it)
            }
        }

        requireView().findViewById<TextView>(R.id.tv_scene_more).setOnClickListener {
            activity?.let {
                ScenicActivity.open(it)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_accommodation_more).setOnClickListener {
            activity?.let {
                AccommodationActivity.open(it)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_cate_more).setOnClickListener {
            RestaurantActivity.open(ctx)
        }
        requireView().findViewById<TextView>(R.id.tv_route_more).setOnClickListener {
            activity?.let {
                RouteActivity.open(it)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_note_more).setOnClickListener {
            activity?.let {
                NoteActivity.open(it)
            }
        }
        // Requires the host to be HomeActivity, because the cast throws otherwise. Tab 2 is the
        // index handed to switchTab.
        requireView().findViewById<TextView>(R.id.tv_articles_more).setOnClickListener {
            (activity as HomeActivity).switchTab(2)
        }

        requireView().findViewById<LinearLayout>(R.id.rl_home_search)
            .setOnClickListener {
                SearchActivity.open(ctx)
            }

        // Runs after the click listeners are attached, so the commission panel is wired even when
        // the config keeps it hidden.
        refreshCommissionConfig()

        // Keep the commission image at a 978:195 aspect ratio of the padded screen width
        val height =
            ((PhoneUtils.getWidth(ctx) - 20 * PhoneUtils.getDensity(ctx)) * 195 / 978).toInt()
        // For example, a 1080 px wide screen at density 3 gives (1080 − 60) × 195 / 978 ≈ 203 px,
        // which toInt truncates to 203.
        fragmentContainer.findViewById<ImageView>(R.id.iv_commission).layoutParams.height = height
    }

    /**
     * Applies the cached group config to the home layout. It is internal, so other code in the
     * module can run it again after the cache changes.
     */
    internal fun refreshCommissionConfig() {
        // Paper returns null when nothing is cached under "group_config", and then no visibility
        // changes at all.
        Paper.book().read<ArrayList<GroupConfig>>("group_config")?.let {
            val trigger_fan_yong = it.find { t ->
                t.paraKey == "trigger_fan_yong"
            }
            // The panel is only ever made visible here. Any other value, or a missing entry,
            // leaves its visibility as the layout sets it.
            if (trigger_fan_yong?.paraKeyValue == "1") {
                requireView().findViewById<RelativeLayout>(R.id.v_commission)
                    ?.visibility =
                    View.VISIBLE
            }
            // The installed app's version code is compared with the value cached under the
            // reviewing_version key.
            val versionCode = PhoneUtils.getAppVersionCode(ctx)
            val reviewing_version = it.find { t ->
                t.paraKey == "reviewing_version"
            }
            // The channel is read from manifest metadata and falls back to "develop" when that
            // entry is missing, so such builds never match the channel test below.
            val channel = PhoneUtils.getMetaDataValue(
                "UMENG_CHANNEL",
                "develop",
                ctx
            )
            // While this version is under review on the huawei channel, hide these sections unless god mode is on
            if (reviewing_version?.paraKeyValue == versionCode && channel == "huawei") {

                if (SharedPreferencesUtil.getBoolean(DuoduoActivity.GOD_MODE)) {
                } else {
                    // This hiding step runs after the show step above, so during review it
                    // overrides a "1" trigger and the commission panel stays hidden.
                    requireView().findViewById<LinearLayout>(R.id.ll_home_fast_entrance).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_secret_zone).visibility =
                        View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.v_commission)
                        ?.visibility =
                        View.GONE
                }
            }
        }
    }

    private fun fetchWeather() {
        // Fetches the weather line once at start and again on each pull-to-refresh.
        YjyApi.api.getWeatherService().fetchWeather()
            .enqueue(object : Callback<WeatherResponse> {
                // A failed request is ignored, which leaves tv_weather as it was.
                override fun onFailure(call: Call<WeatherResponse>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<WeatherResponse>,
                    response: Response<WeatherResponse>
                ) {
                    // The reply can arrive after the view is destroyed, and requireView() would
                    // then throw, so the callback returns early.
                    if (view == null) return
                    val weatherRes = response.body()
                    weatherRes?.let {
                        // Only status 200 updates the text. A null body or any other status
                        // changes nothing.
                        when (it.status) {
                            200 -> {
                                // Each piece falls back to an empty string. For example, wendu 25
                                // with a null quality shows the fixed prefix, "25℃ " and nothing
                                // after it.
                                val temp = it.data?.wendu?.let {
                                    "安庆 ${it}℃ "
                                } ?: ""
                                val quality = it.data?.quality?.let {
                                    "空气质量 ${it}"
                                } ?: ""

                                requireView().findViewById<TextView>(R.id.tv_weather).visibility =
                                    View.VISIBLE
                                requireView().findViewById<TextView>(R.id.tv_weather).text =
                                    "${temp}${quality}"
                            }
                        }
                    }
                }
            })
    }

    private fun setupUI() {
        // Builds each section's adapter over its shared list field and sets a layout manager. The
        // articles and notes lists scroll vertically, and the others scroll horizontally.
        articleAdapter = HomeArticleAdapter(articles, this)
        requireView().findViewById<RecyclerView>(R.id.rv_home_article).adapter =
            articleAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_home_article).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        sceneAdapter = SimpleBrvahAdapter(R.layout.item_home_cate, scenes)
        requireView().findViewById<RecyclerView>(R.id.rv_home_scene).adapter =
            sceneAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_home_scene).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Items slide in from the right as they load. The restaurant list fades in instead.
        sceneAdapter.openLoadAnimation(SlideInRightAnimation())
        // The click position indexes the same scenes list the adapter shows, and the resource id
        // is passed as a string to the detail screen.
        sceneAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                ScenicDetailActivity.open(
                    it,
                    scenes[position].resId.toString()
                )
            }
        }

        accommodationAdapter = SimpleBrvahAdapter(R.layout.item_home_accommodation, accommodations)
        requireView().findViewById<RecyclerView>(R.id.rv_home_accommodation).adapter =
            accommodationAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_home_accommodation).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        accommodationAdapter.openLoadAnimation(SlideInRightAnimation())
        // Opens the hotel detail screen for the tapped item's resId.
        accommodationAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                HotelDetailActivity.open(
                    it,
                    accommodations[position].resId.toString()
                )
            }
        }

        cateAdapter = SimpleBrvahAdapter(R.layout.item_home_scene, restaurants)
        requireView().findViewById<RecyclerView>(R.id.rv_home_cate).adapter =
            cateAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_home_cate).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        cateAdapter.openLoadAnimation(AlphaInAnimation())
        cateAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                // The detail screen is opened with ctx, even though the non-null activity is
                // checked first.
                FoodDetailActivity.open(
                    ctx,
                    restaurants[position].resId.toString()
                )
            }
        }

        routeAdapter = SimpleBrvahAdapter(R.layout.item_home_route, routes)
        requireView().findViewById<RecyclerView>(R.id.rv_home_route).adapter =
            routeAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_home_route).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        routeAdapter.openLoadAnimation(SlideInRightAnimation())
        // Opens the route detail screen for the tapped route's resId.
        routeAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                RouteDetailActivity.open(
                    it,
                    routes[position].resId.toString()
                )
            }
        }

        // Unlike the horizontal sections, notes scroll vertically inside the page.
        noteAdapter = SimpleBrvahAdapter(R.layout.item_home_note, notes)
        // The note list items get a PresenterComment bound to the host activity.
        noteAdapter.presenter = PresenterComment(ctx)
        requireView().findViewById<RecyclerView>(R.id.rv_home_note).adapter =
            noteAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_home_note).layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        noteAdapter.openLoadAnimation(SlideInRightAnimation())
        noteAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                // A note without a resId does nothing when tapped. Otherwise the tap starts the
                // two-request chain in fetchNote and opens no screen directly.
                notes[position].resId?.let {
                    fetchNote(it)
                }
            }
        }
    }

    /**
     * First step of the note-opening chain. It loads the note's detail and hands the first result
     * to fetchArticle.
     */
    private fun fetchNote(noteId: String) {
        val service = YjyApi.api.service
        val postEntity = SubjectPostEntity().apply {
            subjectAlias = "travel_note_api"
            // noteId receives a note's resId here, so an id of 42 gives the query "42,1".
            queryParam = "${noteId},1"
        }
        service.fetchNoteDetail(postEntity).enqueue(
            object : Callback<YjyResponse<ArrayList<TravelNote>>> {
                override fun onFailure(
                    call: Call<YjyResponse<ArrayList<TravelNote>>>,
                    t: Throwable
                ) {
                    // On a network failure the user sees a toast, and the chain stops here.
                    ToastUtil.show("请求失败，请稍后重试")
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelNote>>>,
                    response: Response<YjyResponse<ArrayList<TravelNote>>>
                ) {
                    val noteRes = response.body()
                    noteRes?.let { it ->
                        it.res?.let {
                            // An empty or null result list ends the chain silently. Only the first
                            // note is used, and its refArticleId becomes the article query.
                            if (it.size > 0) {
                                fetchArticle(it[0].refArticleId.toString(), it[0])
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Second step of the chain. It loads the article the note refers to and opens it in
     * WebActivity together with the note.
     */
    private fun fetchArticle(articleId: String, note: TravelNote) {
        val service = YjyApi.api.service
        val postEntity = YjyService.articleDetailPostEntity.apply {
            queryParam = articleId
        }
        service.fetchArticle(postEntity).enqueue(
            object : Callback<YjyResponse<ArrayList<Article>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
                    // A failure shows the same toast as fetchNote, and nothing opens.
                    ToastUtil.show("请求失败，请稍后重试")
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Article>>>,
                    response: Response<YjyResponse<ArrayList<Article>>>
                ) {
                    val articleRes = response.body()
                    articleRes?.let { it ->
                        it.res?.let {
                            if (it.size > 0) {
                                // Only the first article is used. A null url or an empty list
                                // opens nothing.
                                it[0].url?.let { url ->
                                    note.browseCount = it[0].browseCount
                                    // The page address is built by appending the article's url to
                                    // a fixed base address.
                                    WebActivity.open(
                                        ctx,
                                        "http://travel.example/travelone-admin/${url}",
                                        null,
                                        null,
                                        null,
                                        null,
                                        true,
                                        note
                                    )
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Called on every fast-entrance response. It builds a fresh GvpAdapter over the current
     * fastEntrances list and installs it in the paged grid.
     */
    private fun setupGVP() {
        gvpAdapter =
            GvpAdapter(
                R.layout.item_gvp,
                fastEntrances
            )
        requireView().findViewById<GridViewPager>(R.id.gvp)
            .setGVPAdapter(gvpAdapter)

        // Each grid tap dispatches on the entry's label. Two labels only show a toast, one
        // requires the host to be HomeActivity, and labels not listed do nothing.
        gvpAdapter.setOnItemClickListener(
            OnItemClickListener<FastEntrance> { view, i, data ->
                when (fastEntrances[i].label) {
                    "wlzx" -> ArticleListActivity.open(
                        ctx,
                        "tjzx", "文旅资讯"
                    )
                    "tg" -> CommissionActivity.open(ctx)
                    "jqhd" -> ArticleListActivity.open(
                        ctx,
                        "jqhd", "节庆活动"
                    )
                    "aqyx" -> ImpressionActivity.open(ctx)
                    "zg" -> ExhibitionActivity.open(ctx)
                    "zb" -> ToastUtil.show(ctx, "暂未开放")
                    "yjjy" -> RescueActivity.open(ctx)
                    "lxs" -> AgencyActivity.open(ctx)
                    "njl" -> AgritainmentActivity.open(ctx)
                    "mdd" -> DestinationActivity.open(ctx)
                    "zcs" -> (activity as HomeActivity).findToilet()
                    "zs" -> ArticleListActivity.open(
                        ctx,
                        "zs", "招商"
                    )
                    "dy" -> ToastUtil.show(ctx, "暂未开放")
                    "yjts" -> ComplainActivity.open(ctx)
                    "yj" -> NoteActivity.open(ctx)
                }
            })
    }

    /**
     * These five requests run independently with no ordering between them. A reply that arrives
     * after the fragment's view is gone leaves the view alone.
     */
    private fun fetchSubjects() {
        // Banner request. Its callback fills the banner images, titles and click handler from the
        // returned TravelRes list.
        val bannerService = YjyApi.api.service
        bannerService.fetchTravelRes(SubjectPostEntity().apply {
            subjectAlias = "operation_spot"
            queryParam = YjyService.homeBannerParam
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                    // A failure only hides the spinner. The banner keeps whatever it showed
                    // before.
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelRes>>>,
                    response: Response<YjyResponse<ArrayList<TravelRes>>>
                ) {
                    // Returns early if the view is already gone, because requireView() below would
                    // throw.
                    if (view == null) return
                    requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing =
                        false
                    val spotRes = response.body()
                    spotRes?.let { it ->
                        it.res?.let {
                            // The banners field is replaced, and the listener below indexes it by
                            // the tapped position.
                            banners = it
                            requireView().findViewById<Banner>(R.id.banner)
                                .setBannerStyle(4)
                            requireView().findViewById<Banner>(R.id.banner)
                                .setImages(banners.map { it.images })
                                .setBannerTitles(banners.map { it.name })
                                .setImageLoader(BannerImageLoader())
                                .start() //banner设置方法全部调用完毕时最后调用
                            // The listener is attached again on every successful response.
                            requireView().findViewById<Banner>(R.id.banner)
                                .setOnBannerListener { position ->
                                    val re = banners.get(position)
                                    re?.let {
                                        // Banners with a null or empty link do nothing when
                                        // tapped.
                                        if (!it.link.isNullOrEmpty()) {
                                            WebActivity.open(
                                                ctx,
                                                it.link.toString(),
                                                it.name.toString(),
                                                null,
                                                null, null, false, null, null, true
                                            )
                                        }
                                    }
                                }
                        }
                    }
                }
            })

        val fastEntranceService = YjyApi.api.service
        fastEntranceService.fetchFastEntrance(SubjectPostEntity().apply {
            subjectAlias = "operation_spot"
            queryParam = YjyService.homeFastEntranceParam
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<FastEntrance>>> {
                override fun onFailure(
                    call: Call<YjyResponse<ArrayList<FastEntrance>>>,
                    t: Throwable
                ) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<FastEntrance>>>,
                    response: Response<YjyResponse<ArrayList<FastEntrance>>>
                ) {
                    // Returns early if the view is already gone, because requireView() and
                    // setupGVP below need it.
                    if (view == null) return
                    requireView().findViewById<XSwipeRefreshLayout>(R.id.swipe).isRefreshing =
                        false
                    val spotRes = response.body()
                    spotRes?.let { it ->
                        it.res?.let {
                            // The field is reassigned before setupGVP, so the new adapter and the
                            // click handler both see the new list.
                            fastEntrances = it
                            setupGVP()
                        }
                    }
                }
            })

        val sceneService =
            YjyApi.api.service
        sceneService.fetchTravelRes(SubjectPostEntity().apply {
            subjectAlias = YjyService.S_OPERATION_SPOT
            queryParam = "res_scenic,scenic,1"
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelRes>>>,
                    response: Response<YjyResponse<ArrayList<TravelRes>>>
                ) {
                    // Scenic results replace the list contents in place and notify sceneAdapter.
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                    response.body()?.res?.let {
                        scenes.clear()
                        scenes.addAll(it)
                        sceneAdapter.notifyDataSetChanged()
                    }
                }
            })

        val accommodationService =
            YjyApi.api.service
        accommodationService.fetchTravelRes(SubjectPostEntity().apply {
            subjectAlias = YjyService.S_OPERATION_SPOT
            queryParam = "res_hotel,hotel,1"
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelRes>>>,
                    response: Response<YjyResponse<ArrayList<TravelRes>>>
                ) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                    // Hotel results refill the shared accommodations list, and
                    // accommodationAdapter redraws.
                    response.body()?.res?.let {
                        accommodations.clear()
                        accommodations.addAll(it)
                        accommodationAdapter.notifyDataSetChanged()
                    }
                }
            })

        val cateService =
            YjyApi.api.service
        cateService.fetchTravelRes(SubjectPostEntity().apply {
            subjectAlias = YjyService.S_OPERATION_SPOT
            queryParam = "goods_food,restaurant,1"
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelRes>>>,
                    response: Response<YjyResponse<ArrayList<TravelRes>>>
                ) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                    // Restaurant results refill the shared restaurants list behind cateAdapter.
                    response.body()?.res?.let {
                        restaurants.clear()
                        restaurants.addAll(it)
                        cateAdapter.notifyDataSetChanged()
                    }
                }
            })

        val articleService =
            YjyApi.api.service
        articleService.fetchArticle(SubjectPostEntity().apply {
            subjectAlias = YjyService.S_ARTICLE_LIST
            queryParam = "'annou',0,3"
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<Article>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<Article>>>, t: Throwable) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Article>>>,
                    response: Response<YjyResponse<ArrayList<Article>>>
                ) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                    // Article results refill the shared articles list behind articleAdapter.
                    response.body()?.res?.let {
                        articles.clear()
                        articles.addAll(it)
                        articleAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Restarts banner autoplay and reloads routes and notes each time the fragment resumes,
     * including right after the first onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        // Paired with stopAutoPlay in onPause, so the banner only cycles while the fragment is
        // resumed.
        requireView().findViewById<Banner>(R.id.banner).startAutoPlay()

        val routeService =
            YjyApi.api.service
        routeService.fetchTravelRes(SubjectPostEntity().apply {
            subjectAlias = YjyService.S_OPERATION_SPOT
            queryParam = "goods_tour_route,tourRoute,1"
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelRes>>>,
                    response: Response<YjyResponse<ArrayList<TravelRes>>>
                ) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                    response.body()?.res?.let {
                        // Route results replace the shared list in place, as the fetchSubjects
                        // callbacks do.
                        routes.clear()
                        routes.addAll(it)
                        routeAdapter.notifyDataSetChanged()
                    }
                }
            })

        val noteService =
            YjyApi.api.service
        noteService.fetchTravelRes(SubjectPostEntity().apply {
            subjectAlias = "operation_spot_youji_collectcount"
            queryParam = YjyService.homeNoteParam
        })
            .enqueue(object : Callback<YjyResponse<ArrayList<TravelRes>>> {
                override fun onFailure(call: Call<YjyResponse<ArrayList<TravelRes>>>, t: Throwable) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                }

                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelRes>>>,
                    response: Response<YjyResponse<ArrayList<TravelRes>>>
                ) {
                    view?.findViewById<XSwipeRefreshLayout>(R.id.swipe)?.isRefreshing =
                        false
                    // Note results refill notes. Taps on these items later go through fetchNote
                    // using each item's resId.
                    response.body()?.res?.let {
                        notes.clear()
                        notes.addAll(it)
                        noteAdapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // Stops the banner timer while the fragment is not in the foreground.
        requireView().findViewById<Banner>(R.id.banner).stopAutoPlay()
    }
}
