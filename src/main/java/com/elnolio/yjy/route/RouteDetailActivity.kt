/*
 * Shows one tour route's details. onCreate takes the route id from the intent and starts two
 * independent requests, one for the route and one for its stock entries. When the route arrives it
 * is stored, and setupUI fills the banner, name, price and interest count, records a footprint,
 * requests the travel agency and builds a two-page pager of an article page and comments. The
 * stock response may replace the shown price or disable the buy button. Because the two responses
 * can arrive in either order, the price text shown depends on which one lands last.
 */
package com.elnolio.yjy.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.youth.banner.Banner
import com.elnolio.yjy.R
import com.elnolio.yjy.agency.AgencyDetailActivity
import com.elnolio.yjy.agency.TravelAgency
import com.elnolio.yjy.custom.RoundImageView
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.scenic.CommentsFragment
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import androidx.core.content.ContextCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RouteDetailActivity : ResDetailActivity() {

    /**
     * Assigned only when the detail request returns a non-empty list. Members that read route
     * before then throw UninitializedPropertyAccessException, so the tap handlers check it first.
     */
    lateinit var route:Route
    lateinit var fragments:ArrayList<BaseFragment>
    /**
     * Tab titles, in the same order as the fragments built in setupFragments; its size gives the
     * navigator's tab count and it also feeds the pager titles.
     */
    val categories = arrayListOf("线路介绍", "评价")
    /**
     * Replaced as a whole by each stock response; only the first entry is ever read, for
     * availability, price and the order screen.
     */
    var stocks:ArrayList<Stock> = arrayListOf()

    override fun getResName(): String {
        return route.name.toString()
    }
    override fun getResImage(): String {
        return route.coverImage.toString()
    }
    /**
     * True once the detail response has stored a route; getResName, getResImage and
     * generateFavEntity read route without checking it themselves.
     */
    override fun isResLoaded() = ::route.isInitialized

    override fun generateFavEntity(): UserOperationEntity {
        return UserOperationEntity().apply {
            action = "收藏"
            type = "tourRoute"
            // id is the string set in onCreate, so toInt throws NumberFormatException if it is not
            // a plain integer.
            resId = id.toInt()
            name = route.name.toString()
            image = route.coverImage.toString()
            description = route.description.toString()
        }
    }

    /**
     * The layout and the route id are set before super.onCreate, so id already holds the id
     * when the base class's onCreate runs. A missing ROUTE_ID shows a toast and finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_route_detail)
        val id = intent.getStringExtra(ROUTE_ID)
        if (id != null) {
            this.id = id
        }else{
            ToastUtil.show(this,"缺少必要数据")
            finish()
        }
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(false)

        showLoading()
        fetchRouteDetail()
        fetchStockInfo()

        findViewById<LinearLayout>(R.id.ll_commission)?.setOnClickListener {
            if(requireLogined(this) && ::route.isInitialized){

                // The last argument joins the fixed prefix 3: with the route id, so route id 15
                // gives "3:15".
                showCommissionDialog(route.name.toString(),route.coverImage.toString(),"3:"+route.id )
            }
        }

    }

    private fun setupBanner() {
        // A route with no gallery falls back to its cover image alone; the banner gets the images
        // split on commas, so "a.jpg,b.jpg" becomes two slides.
        if(route.images.isNullOrBlank()){
            route.coverImage?.let {
                route.images = it
            }
        }
        findViewById<Banner>(R.id.banner).setImages( route.images?.split(",") )
                .setImageLoader(BannerImageLoader()).start()
        findViewById<Banner>(R.id.banner).start()
    }

    private fun fetchRouteDetail() {
        YjyApi.api.service.fetchRouteDetail(
                SubjectPostEntity().apply {
                    subjectAlias = "goods_tour_route_detail"
                    // The detail query is keyed by the raw id from the intent, not by route, which
                    // is not yet assigned.
                    queryParam = id
                }
        ).enqueue(object : Callback<YjyResponse<ArrayList<Route>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Route>>>, t: Throwable) {
                hideLoading()
                ToastUtil.show(ctx,"数据错误")
                finish()
            }

            override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Route>>>,
                    response: Response<YjyResponse<ArrayList<Route>>>
            ) {
                hideLoading()
                // Only the first element is used. A null body or null res takes the elvis branch
                // and closes the screen, while an empty list takes neither path, leaving the
                // screen open with route unset.
                response.body()?.res?.let { res ->
                    if (res.size > 0) {
                        res[0].let {
                            route = it
                            setupUI()
                        }
                    }
                } ?: let {
                    ToastUtil.show(ctx,"数据错误")
                    finish()
                }
            }
        })
    }

    private fun setupUI() {
        setupBanner()
        findViewById<TextView>(R.id.tv_route_name).text = route.name.toString()
        // Two decimals are shown, so 128.5 becomes "¥ 128.50"; a later stock response may replace
        // this text with the first stock's price.
        findViewById<TextView>(R.id.tv_route_price).text = "¥ ${String.format("%.2f", route.price)}"
        // fetchAgencyInfo reads route.travelAgencyId, so it has to run after route is assigned,
        // which holds because setupUI is only called from the detail response.
        fetchAgencyInfo()
        setupFragments()
        findViewById<TextView>(R.id.tv_collection_count).text = "${route.collectCount} 人感兴趣"

        FootprintTool.save(route)

    }

    /**
     * Adjusts the cached count by one per toggle without refetching, so 9 becomes 10 on like and
     * returns to 9 on unlike.
     */
    override fun refreshCollectionCount(isLiked: Boolean) {
        if (isLiked){
            route.collectCount += 1
        }else{
            route.collectCount -= 1
        }
        findViewById<TextView>(R.id.tv_collection_count).text = "${route.collectCount} 人感兴趣"
    }

    private fun fetchAgencyInfo() {
        YjyApi.api.service.fetchAgency(
                SubjectPostEntity().apply {
                    subjectAlias = "res_travel_agency_detail"
                    // The agency is looked up by the loaded route's travelAgencyId; failures are
                    // ignored and the agency views keep whatever the layout gives them.
                    queryParam = route.travelAgencyId.toString()
                }
        ).enqueue(object : Callback<YjyResponse<ArrayList<TravelAgency>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<TravelAgency>>>, t: Throwable) {

            }

            override fun onResponse(
                    call: Call<YjyResponse<ArrayList<TravelAgency>>>,
                    response: Response<YjyResponse<ArrayList<TravelAgency>>>
            ) {
                response.body()?.res?.let { res ->
                    if (res.size > 0) {
                        // The logo is loaded only when non-empty, and a null scoreRate gives a
                        // zero rating.
                        if(res[0].logo.orEmpty().isNotEmpty()){
                            findViewById<RoundImageView>(R.id.iv_travel_agency).loadImage(res[0].logo)
                        }
                        findViewById<TextView>(R.id.tv_agency_name).text = res[0].name
                        findViewById<RatingBar>(R.id.rb_agency)
                                .rating = res[0].scoreRate?.toFloat() ?: 0f
                        findViewById<LinearLayout>(R.id.ll_agency).setOnClickListener {
                            AgencyDetailActivity.open(ctx, res[0].id.toString())
                        }
                        // Stores the agency phone on the shared route object, so route.phone is
                        // only filled after this response arrives.
                        route.phone = res[0].phone
                    }
                }
            }
        })
    }


    private fun setupFragments() {
        // The order must match categories: index 0 is the article page for route.refArticle and
        // index 1 is the comments for this route and resource type.
        fragments = arrayListOf(
                WebFragment.newInstance(articleId = route.refArticle.toString()),
                CommentsFragment.newInstance(route.id.toString(),getResType())
        )
        val commonNavigator = CommonNavigator(ctx)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return categories.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ColorTransitionPagerTitleView(context)
                title.normalColor = Color.GRAY
                title.selectedColor = Color.BLACK
                title.text = categories[index]
                title.textSize = 16f
                // Each title is half the screen width, so the two tabs fill it together; tapping a
                // title moves the pager to that index.
                title.width = (PhoneUtils.getWidth(ctx) / 2).toInt()
                title.setOnClickListener { findViewById<ViewPager>(R.id.vp)
                        .setCurrentItem(index) }
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(ContextCompat.getColor(ctx, R.color.blue))
                return indicator
            }
        }
        commonNavigator.scrollPivotX = 0.25f
        findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Binding keeps the indicator's selection and scroll position in step with the pager's
        // page changes.
        ViewPagerHelper.bind(findViewById(R.id.magic_indicator), findViewById(R.id.vp))

        findViewById<ViewPager>(R.id.vp).adapter = SectionsPagerAdapter(
                supportFragmentManager, fragments as ArrayList<Fragment>,
                categories
        )
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        findViewById<ViewPager>(R.id.vp).offscreenPageLimit = 2
    }

    fun openAgency(v: View) {
        if (!::route.isInitialized) return
        // Nothing happens when travelAgencyId is null.
        route.travelAgencyId?.let {
            AgencyDetailActivity.open(ctx, it)
        }
    }

    fun gotoSubmitOrder(v: View) {
        // Does nothing until the route has loaded. If stocks have not loaded yet, they are fetched
        // again with isSubmit set. The order screen then opens from that response once an
        // available stock arrives.
        if (!::route.isInitialized) return
        if(stocks.isEmpty()){
            fetchStockInfo(true)
        }else{
            OrderSubmitBaseActivity.open(ctx,null,null,null,null,
                    null,null,route,if(stocks.isNotEmpty())stocks[0] else null,refererString)
        }

    }

    fun fetchStockInfo(isSubmit:Boolean = false) {
        YjyApi.api.service.fetchStocks(
                SubjectPostEntity().apply {
                    subjectAlias = "goods_stock_price_api2"
                    // The query joins the resource type and the route id, so id 15 gives
                    // "tourRoute,15". It uses id rather than route, so it can run before the route
                    // loads.
                    queryParam = "tourRoute,${id}"
                }
        ).enqueue(object : Callback<YjyResponse<ArrayList<Stock>>> {


            override fun onResponse(
                    call: Call<YjyResponse<ArrayList<Stock>>>,
                    response: Response<YjyResponse<ArrayList<Stock>>>
            ) {
                response.body()?.let {
                    it.res?.let {
                        stocks = it
                        // The first stock counts as available when its stockCount is null or any
                        // non-zero value, so 0 fails while null or 5 pass. With isSubmit set, the
                        // order screen opens with that stock; otherwise its price replaces the
                        // shown price.
                        if(stocks.isNotEmpty() && (stocks[0].stockCount == null || stocks[0].stockCount != 0)){
                            if(isSubmit){
                                OrderSubmitBaseActivity.open(ctx,null,null,null,null,
                                        null,null,route,if(stocks.isNotEmpty())stocks[0] else null,refererString)
                            }else {
                                findViewById<TextView>(R.id.tv_route_price).text = "¥" + String.format("%.2f", stocks[0].price)
                            }
                        }else{
                            // An empty list or a zero count replaces the buy button's text and
                            // disables the button.
                            findViewById<Button>(R.id.btn_buy).text = "已售罄"
                            findViewById<Button>(R.id.btn_buy).isEnabled = false
                        }
                    }
                }
            }

            // A failure leaves stocks as it was, so a later gotoSubmitOrder with empty stocks
            // sends the request again.
            override fun onFailure(call: Call<YjyResponse<ArrayList<Stock>>>, t: Throwable) {

            }
        })
    }

    override fun getResType(): String {
        return "tourRoute"
    }

    companion object {
        const val ROUTE_ID = "route_id"
        /**
         * Starts this screen with the route id, the optional SecSale under SECSALE only when one
         * is given, and the referer string, which defaults to empty.
         */
        fun open(ctx: Activity, rId: String, secSale: SecSale? = null,refererString: String = ""){
            ctx.startActivity(
                    Intent(ctx,
                            RouteDetailActivity::class.java)
                            .apply {
                                putExtra(ROUTE_ID, rId)
                                secSale?.let { secSale->
                                    putExtra(SECSALE,secSale)
                                }

                                putExtra("refererString",refererString)
                            }
            )
        }
    }
}
