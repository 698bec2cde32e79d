/*
 * Tests the detail screens for restaurants, food deals, routes, travel agencies, farm stays and
 * exhibitions, using the helpers of DetailJobsTest. A list test waits until the adapter holds an
 * exact row count, lays the window out so view holders exist, clicks a row and checks the id extra
 * of the next screen. A detail test waits for the loaded name, then checks its gallery, licence,
 * phone, buy and favourite taps by the intents they start. The TapsBeforeLoadDoNothing tests make
 * the subject query answer 500 and check that taps on a screen with no data start nothing.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnolio.yjy.agency.AgencyActivity
import com.elnolio.yjy.agency.AgencyDetailActivity
import com.elnolio.yjy.agritainment.AgritainmentActivity
import com.elnolio.yjy.agritainment.AgritainmentDetailActivity
import com.elnolio.yjy.cate.Food
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.cate.RestaurantActivity
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.exhibition.ExhibitionActivity
import com.elnolio.yjy.exhibition.ExhibitionDetailActivity
import com.elnolio.yjy.fav.FavListActivity
import com.elnolio.yjy.order.OrderSubmitFoodActivity
import com.elnolio.yjy.order.OrderSubmitRouteActivity
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.route.RouteActivity
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.sys.ImagesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Helpers of the detail-screen job tests: lists, clicks, texts and the next screen. */
abstract class DetailJobsTest : AppTest() {
    /**
     * Returns the text as a String, so asserts compare plain strings rather than CharSequences.
     */
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Activity.rv(id: Int): RecyclerView = findViewById(id)

    /**
     * The decor view is measured and laid out at an exact 1080x1920 so the RecyclerView binds its
     * rows. clickRow needs a bound holder from findViewHolderForAdapterPosition, and its !! fails
     * without one.
     */
    fun Activity.layOut() = window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Detail screens fill their views after the server answers, so an exact text match here is the
     * sign of a loaded screen.
     */
    fun Activity.waitText(id: Int, text: String) = waitUntil { findViewById<TextView>(id).text.toString() == text }

    /** Waits for [n] rows, lays the list out and clicks row [pos] (a long press when [long]). */
    fun Activity.clickRow(rv: RecyclerView, n: Int, pos: Int, long: Boolean = false) {
        // The count must match exactly. If a search leaves more rows than n, the wait keeps going
        // until it fails.
        waitUntil { rv.adapter?.itemCount == n }
        // Layout runs after the count check, so the holders are made for the final data and not
        // for an earlier, shorter list.
        layOut()
        val v = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        if (long) v.performLongClick() else v.performClick()
    }

    /** The view showing [text], or described by it. */
    fun View.byText(text: String): View? = if ((this as? TextView)?.text?.toString() == text || contentDescription == text) this
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).byText(text) } }

    /** The next started screen (waiting for it), checked to be [cls]. */
    fun Activity.next(cls: Class<*>): Intent {
        var i: Intent? = null
        // The intent seen by the condition is kept in i, so the intent that ended the wait is the
        // one returned and checked.
        waitUntil { started(this).also { i = it } != null }
        return i!!.also { assertEquals(cls.name, it.component?.className) }
    }

    /**
     * True when the drawable was created from the selected collection icon, which the Robolectric
     * shadow records as a resource id.
     */
    fun Activity.selected(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId == R.drawable.ic_collection_selected

    /** Logs in, taps the favourite icon and waits for the server's answer to mark it. */
    fun Activity.fav(mobile: String) {
        // Login comes first because the favourite tap needs a user. The wait ends only when the
        // icon shows the selected drawable.
        login(mobile)
        findViewById<View>(R.id.iv_fav).performClick()
        waitUntil { selected(R.id.iv_fav) }
    }

    /** The user's favourites list opens the detail screen [cls] with the favourite's id. */
    fun favListOpens(cls: Class<*>, key: String, id: String) {
        val list = launch(FavListActivity::class.java)
        // The favourites list must hold exactly one row, the favourite just added, at position 0.
        list.clickRow(list.rv(R.id.rv), 1, 0)
        assertEquals(id, list.next(cls).getStringExtra(key))
    }
}

class FoodRouteJobsTest : DetailJobsTest() {
    @Test
    fun restaurantsSearchAndOpen() {
        val a = launch(RestaurantActivity::class.java)
        // The unfiltered list holds three restaurants. A search tap with an empty keyword only
        // toasts and leaves them as they are.
        waitUntil { a.rv(R.id.rv_restaurant).adapter!!.itemCount == 3 }
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        assertEquals("请输入搜索关键词", toast())
        // This keyword narrows the list to a single row, the restaurant with id "2".
        a.findViewById<EditText>(R.id.et_keyword).setText("老城墙")
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        a.clickRow(a.rv(R.id.rv_restaurant), 1, 0)
        assertEquals("2", a.next(RestaurantDetailActivity::class.java).getStringExtra("restaurantId"))
    }

    @Test
    fun restaurantGalleryLicenceCallAndDeals() {
        val a = launch(RestaurantDetailActivity::class.java, Intent().putExtra("restaurantId", "1"))
        a.waitText(R.id.tv_r_name, "江鲜楼")
        assertEquals("安庆市迎江区人民路120号", a.text(R.id.tv_r_address))
        assertEquals("10:30-21:30", a.text(R.id.tv_r_biz_time))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_q).visibility)
        // The second banner image is tapped, yet the gallery receives both image paths joined by a
        // comma.
        a.clickRow(a.rv(R.id.rv_r_banner), 2, 1)
        assertEquals("upload/food/jxl1.jpg,upload/food/jxl2.jpg", a.next(ImagesActivity::class.java).getStringExtra("images_string"))
        a.findViewById<View>(R.id.ll_q).performClick()
        assertEquals("upload/food/jxl_lic.jpg", a.next(ImagesActivity::class.java).getStringExtra("images_string"))
        a.findViewById<View>(R.id.iv_r_phone).performClick()
        // The phone icon starts an intent whose data is a tel: URI, and only that data is checked.
        assertEquals("tel:0556-5566001", started(a)!!.data.toString())
        a.clickRow(a.rv(R.id.rv_r_deal), 2, 1)
        assertEquals("2", a.next(FoodDetailActivity::class.java).getStringExtra("deal_id"))
    }

    @Test
    fun restaurantTapsBeforeLoadDoNothing() {
        login()
        // The user is logged in, and the subject query answers 500, so the restaurant never loads.
        // None of the phone, favourite or share taps may start a screen.
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val a = launch(RestaurantDetailActivity::class.java, Intent().putExtra("restaurantId", "1"))
        for (id in listOf(R.id.iv_r_phone, R.id.iv_fav, R.id.iv_share)) a.findViewById<View>(id).performClick()
        assertNull(started(a))
    }

    @Test
    fun foodDealBuyOpensFoodOrder() {
        val r = launch(RestaurantDetailActivity::class.java, Intent().putExtra("restaurantId", "1"))
        r.clickRow(r.rv(R.id.rv_r_deal), 2, 0)
        // The deal screen is launched with the intent that the restaurant screen started for its
        // first deal.
        val a = launch(FoodDetailActivity::class.java, r.next(FoodDetailActivity::class.java))
        a.waitText(R.id.tv_store_name, "江鲜楼")
        assertEquals("江鲜双人套餐", a.text(R.id.tv_s_name))
        assertEquals("已售 312件", a.text(R.id.tv_s_sold))
        // The tap waits for the buy button's listener. The order screen then gets the deal and its
        // stock as parcelables: deal id 1 and stock price 198.
        waitUntil { a.findViewById<View>(R.id.btn_buy).hasOnClickListeners() }
        a.findViewById<View>(R.id.btn_buy).performClick()
        val order = a.next(OrderSubmitFoodActivity::class.java)
        assertEquals(1, order.getParcelableExtra<Food>("food")!!.id)
        assertEquals(198f, order.getParcelableExtra<Stock>("stock")!!.price)
        // The store row leads back to the restaurant, with restaurantId "1".
        a.findViewById<View>(R.id.ll_store).performClick()
        assertEquals("1", a.next(RestaurantDetailActivity::class.java).getStringExtra("restaurantId"))
    }

    @Test
    fun soldOutAndMissingDeal() {
        // For deal 5 the buy button shows the sold-out text, and tapping it starts nothing.
        val a = launch(FoodDetailActivity::class.java, Intent().putExtra("deal_id", "5"))
        a.waitText(R.id.btn_buy, "此商品已售罄")
        a.findViewById<View>(R.id.btn_buy).performClick()
        assertNull(started(a))
        // Without a deal_id the screen toasts 缺少必要参数 and finishes.
        val b = launch(FoodDetailActivity::class.java)
        assertEquals("缺少必要参数", toast())
        assertTrue(b.isFinishing)
    }

    @Test
    fun dealTapsBeforeLoadDoNothing() {
        login()
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val a = launch(FoodDetailActivity::class.java, Intent().putExtra("deal_id", "1"))
        // ll_commission is tapped along with favourite and share. With the load failing, all three
        // must start nothing.
        for (id in listOf(R.id.ll_commission, R.id.iv_fav, R.id.iv_share)) a.findViewById<View>(id).performClick()
        assertNull(started(a))
    }

    @Test
    fun routesSearchAndOpen() {
        val a = launch(RouteActivity::class.java)
        // Same flow as the restaurant search: three routes unfiltered, then one row left for the
        // keyword.
        waitUntil { a.rv(R.id.rv_route).adapter!!.itemCount == 3 }
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        assertEquals("请输入搜索关键词", toast())
        a.findViewById<EditText>(R.id.et_keyword).setText("古城")
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        a.clickRow(a.rv(R.id.rv_route), 1, 0)
        assertEquals("2", a.next(RouteDetailActivity::class.java).getStringExtra("route_id"))
    }

    @Test
    fun routeDetailBooksRoute() {
        val a = launch(RouteDetailActivity::class.java, Intent().putExtra("route_id", "1"))
        a.waitText(R.id.tv_agency_name, "皖江国际旅行社")
        assertEquals("天柱山二日游", a.text(R.id.tv_route_name))
        assertEquals("52 人感兴趣", a.text(R.id.tv_collection_count))
        // Buying passes the route and its stock as parcelables, and 599 is the stock's price.
        a.findViewById<View>(R.id.btn_buy).performClick()
        val order = a.next(OrderSubmitRouteActivity::class.java)
        assertEquals("天柱山二日游", order.getParcelableExtra<Route>("route")!!.name)
        assertEquals(599f, order.getParcelableExtra<Stock>("stock")!!.price)
        a.findViewById<View>(R.id.ll_agency).performClick()
        assertEquals("1", a.next(AgencyDetailActivity::class.java).getStringExtra("agency_id"))
    }

    @Test
    fun routeSoldOutAndMissingRoute() {
        // For route 99 the button reads 已售罄 and is disabled, so unlike the sold-out deal above, no
        // tap is tried.
        val a = launch(RouteDetailActivity::class.java, Intent().putExtra("route_id", "99"))
        a.waitText(R.id.btn_buy, "已售罄")
        assertFalse(a.findViewById<View>(R.id.btn_buy).isEnabled)
        val b = launch(RouteDetailActivity::class.java)
        assertEquals("缺少必要数据", toast())
        assertTrue(b.isFinishing)
    }

    @Test
    fun routeTapsBeforeLoadDoNothing() {
        login()
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val a = launch(RouteDetailActivity::class.java, Intent().putExtra("route_id", "1"))
        // The error toast is awaited so that the failed load has been handled before any tap.
        waitUntil { toast() == "数据错误" }
        // The stock answer for a buy tap now arrives while the route is still unset.
        server.fail(null, 0, null)
        for (id in listOf(R.id.ll_commission, R.id.ll_agency, R.id.iv_fav, R.id.iv_share, R.id.btn_buy)) a.findViewById<View>(id).performClick()
        // Answers arrive asynchronously, so the test waits a fixed 500 ms after the taps. This
        // lets any late answer start a screen before the assert that none did.
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
        assertNull(started(a))
    }

    @Test
    fun agenciesOpenDetail() {
        val a = launch(AgencyActivity::class.java)
        assertEquals("旅行社", a.text(R.id.tv_title))
        // Two agencies are listed, and the second row carries agency_id "2".
        a.clickRow(a.rv(R.id.rv_agency), 2, 1)
        assertEquals("2", a.next(AgencyDetailActivity::class.java).getStringExtra("agency_id"))
    }

    @Test
    fun agencyRoutesLicenceAndCall() {
        val a = launch(AgencyDetailActivity::class.java, Intent().putExtra("agency_id", "1"))
        a.waitText(R.id.tv_agency_name, "皖江国际旅行社")
        // The licence and phone entries are found by their text or content description through
        // byText.
        a.window.decorView.byText("资质")!!.performClick()
        assertEquals("upload/agency/wj_lic.jpg,upload/agency/wj_office.jpg", a.next(ImagesActivity::class.java).getStringExtra("images_string"))
        a.window.decorView.byText("电话")!!.performClick()
        assertEquals("tel:0556-5200001", started(a)!!.data.toString())
        a.clickRow(a.rv(R.id.rv_agency_routes), 2, 1)
        assertEquals("2", a.next(RouteDetailActivity::class.java).getStringExtra("route_id"))
        // Without an agency_id the screen toasts 缺少必要参数.
        launch(AgencyDetailActivity::class.java)
        assertEquals("缺少必要参数", toast())
    }

    @Test
    fun agencyTapsBeforeLoadDoNothing() {
        // No login here. With the load failing, the phone and licence taps must start nothing.
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val a = launch(AgencyDetailActivity::class.java, Intent().putExtra("agency_id", "1"))
        a.window.decorView.byText("电话")!!.performClick()
        a.window.decorView.byText("资质")!!.performClick()
        assertNull(started(a))
    }

    @Test
    fun farmStaysWithBanner() {
        val a = launch(AgritainmentActivity::class.java)
        a.clickRow(a.rv(R.id.rv), 2, 1)
        assertEquals("2", a.next(AgritainmentDetailActivity::class.java).getStringExtra("e_id"))
        // The banner's first child is taken to be its ViewPager, and its adapter must hold two
        // pages.
        assertEquals(2, (a.findViewById<ViewGroup>(R.id.banner).getChildAt(0) as androidx.viewpager.widget.ViewPager).adapter!!.count)
    }

    @Test
    fun farmStayPageAddressNavAndFavourite() {
        val a = launch(AgritainmentDetailActivity::class.java, Intent().putExtra("e_id", "1"))
        a.waitText(R.id.tv_name, "大龙山生态农庄")
        assertEquals("安庆市宜秀区大龙山镇", a.text(R.id.tv_address))
        // The description reaches the WebView through loadDataWithBaseURL, whose last call the
        // shadow records. The wait ends once that data holds the expected text.
        waitUntil { shadowOf(a.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL?.data?.contains("采摘、垂钓") == true }
        a.findViewById<View>(R.id.iv_nav).performClick()
        // The nav icon starts an ACTION_VIEW intent, and only its action is checked.
        assertEquals(Intent.ACTION_VIEW, started(a)!!.action)
        // Each favourite test in this file logs in a different mobile, so this user's list holds
        // the single row that favListOpens requires.
        a.fav("13812120006")
        favListOpens(AgritainmentDetailActivity::class.java, "e_id", "1")
    }

    @Test
    fun exhibitionsDetailAndFavourite() {
        val l = launch(ExhibitionActivity::class.java)
        l.clickRow(l.rv(R.id.rv_exhibition), 2, 0)
        // The exhibition is opened by replaying the intent the list started for its first row.
        val a = launch(ExhibitionDetailActivity::class.java, l.next(ExhibitionDetailActivity::class.java))
        a.waitText(R.id.tv_exhibition_name, "安庆博物馆")
        assertEquals("安庆市宜秀区菱湖北路", a.text(R.id.tv_address))
        assertEquals("0556-5400001", a.text(R.id.tv_phone))
        waitUntil { shadowOf(a.findViewById<WebView>(R.id.webview)).lastLoadDataWithBaseURL?.data?.contains("常设展览") == true }
        a.fav("13812120007")
        favListOpens(ExhibitionDetailActivity::class.java, "e_id", "1")
    }

    @Test
    fun exhibitionTapsBeforeLoadDoNothing() {
        login()
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val a = launch(ExhibitionDetailActivity::class.java, Intent().putExtra("e_id", "1"))
        // With the load failing, favourite and share taps must start nothing.
        for (id in listOf(R.id.iv_fav, R.id.iv_share)) a.findViewById<View>(id).performClick()
        assertNull(started(a))
    }
}
