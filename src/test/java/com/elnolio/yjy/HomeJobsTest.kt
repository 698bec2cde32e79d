/*
 * Tests the home shell and its tabs: bottom navigation, config-driven entries, the server-filled
 * lists and entry grid of the home page, the shopping and discover tabs, and replies that land
 * after tab views are gone. UiSteps holds the shared steps: tapping by text, idling the main
 * looper, finding fragments, reading the next opened screen while skipping permission requests,
 * and editing the server's tables by reflection so a test can change the answers. home() waits
 * until the group config has been written to Paper, so each test starts with the config loaded.
 * Config edits are undone in finally blocks.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.elnolio.yjy.discover.DiscoverFragment
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.home.HomeDiscoverFragment
import com.elnolio.yjy.home.HomeFragment
import com.elnolio.yjy.home.HomeMineFragment
import com.elnolio.yjy.home.HomeShoppingFragment
import com.elnolio.yjy.home.ImpressionActivity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.web.WebViewBaseActivity
import com.google.gson.JsonObject
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/** Steps shared by the start, home and commission tests. */
abstract class UiSteps : AppTest() {
    /** Clicks the view showing [text] (or its nearest clickable parent). */
    protected fun View.tap(text: String) {
        // The view found may be a label inside a clickable row, so the loop climbs parents until
        // one has a click listener. Climbing past the decor view fails the cast.
        var v: View = withText(text) ?: throw AssertionError("no view shows $text")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Runs the main looper's queued work for 300 ms of looper time, so posted UI work such as
     * binding rows and changing pages is done.
     */
    protected fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    protected fun clickRow(rv: RecyclerView, i: Int = 0) {
        // Rows must be bound before the holder lookup, so the looper is run first. The !! fails if
        // row i still has no holder.
        settle()
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /**
     * Picks the first added fragment of type T, and first() throws NoSuchElementException when
     * there is none.
     */
    protected inline fun <reified T> FragmentActivity.frag(): T = supportFragmentManager.fragments.filterIsInstance<T>().first()

    /** The next screen [a] opened, passing over runtime permission requests. */
    protected fun opened(a: Activity): Intent? = generateSequence { started(a) }.firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

    /**
     * Only the simple class name is kept, so asserts compare names such as LoginActivity.
     */
    protected fun startedName(a: Activity) = opened(a)?.component?.className?.substringAfterLast('.')

    /**
     * When part is set, a toast that merely contains text also counts. A failed wait is rethrown
     * with the latest toast in its message.
     */
    protected fun waitToast(text: String, part: Boolean = false) = try {
        waitUntil { toast() == text || part && toast()?.contains(text) == true }
    } catch (e: AssertionError) {
        throw AssertionError("expected toast $text, latest ${toast()}")
    }

    protected fun home(): HomeActivity = launch(HomeActivity::class.java).also {
        // The group_config entry in Paper is the sign that the config answer has been received and
        // saved.
        waitUntil { Paper.book().read<ArrayList<GroupConfig>>("group_config") != null }
    }

    /**
     * Sets paraKeyValue on the config row whose paraKey is key, and first() throws if no row has
     * that key. The row is changed in place, so it stays changed until it is set back.
     */
    protected fun config(key: String, value: String) =
        rows("config").first { it.get("paraKey").asString == key }.addProperty("paraKeyValue", value)

    /** A table of the stand-in's data, to change what the operator's side answers. */
    protected fun rows(table: String): List<JsonObject> {
        // Reflection reads the server's private st field and then its tables map, and getValue
        // throws for an unknown table. The rows returned are the map's own objects, which is what
        // lets config() change later answers.
        val st = StubServer::class.java.getDeclaredField("st").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        return (st.javaClass.getDeclaredField("tables").apply { isAccessible = true }.get(st) as Map<String, List<JsonObject>>).getValue(table)
    }
}

class HomeJobsTest : UiSteps() {
    @Test
    fun homeShellSwitchesTabsFollowsConfigAndExitsOnSecondBack() {
        val home = home()
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        // Each bottom tab must select the pager page with the same index, and the loop ends back
        // on page 0.
        for (i in listOf(1, 2, 3, 4, 0)) {
            home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(i).performClick()
            assertEquals(i, pager.currentItem)
        }
        // With the default config no notice dialog shows, unlike the demo test below.
        assertNull(ShadowDialog.getLatestDialog())
        // Drains the screens started so far, so the next opened() sees only what the version tap
        // starts.
        while (started(home) != null) continue
        home.frag<HomeMineFragment>().requireView().findViewById<View>(R.id.tv_version).performClick()
        // The version tap must open nothing other than permission requests.
        assertNull(opened(home))
        assertEquals(View.VISIBLE, home.frag<HomeFragment>().requireView().findViewById<View>(R.id.v_commission).visibility)
        assertEquals(View.VISIBLE, home.frag<HomeShoppingFragment>().requireView().findViewById<View>(R.id.ll_secsale).visibility)
        // The first back press only toasts, and the second one finishes the activity.
        home.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        assertFalse(home.isFinishing)
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun demoConfigShowsTheNoticeAndTriggersHideEntries() {
        // The config rows are changed before the home screen loads them, so the notice shows and
        // both entries are hidden.
        config("is_demo", "1"); config("trigger_fan_yong", "0"); config("trigger_miao_sha", "0")
        try {
            val home = home()
            val notice = ShadowDialog.getLatestDialog()
            assertTrue(notice.isShowing)
            assertEquals("目前在测试阶段，所下订单均为测试数据，非真实购买。", notice.findViewById<TextView>(android.R.id.message).text.toString())
            assertEquals(View.GONE, home.frag<HomeFragment>().requireView().findViewById<View>(R.id.v_commission).visibility)
            assertEquals(View.GONE, home.frag<HomeShoppingFragment>().requireView().findViewById<View>(R.id.ll_secsale).visibility)
        } finally {
            // Restores the values the other tests rely on, even when an assert fails.
            config("is_demo", "0"); config("trigger_fan_yong", "1"); config("trigger_miao_sha", "1")
        }
    }

    @Test
    fun homePageShowsServerDataOpensEveryAreaAndRefreshes() {
        val home = home()
        val f = home.frag<HomeFragment>()
        val v = f.requireView()
        // All eight lists filled and the weather shown together mark a fully loaded page.
        waitUntil {
            listOf(f.banners, f.fastEntrances, f.scenes, f.accommodations, f.restaurants, f.routes, f.notes, f.articles).all { it.isNotEmpty() } &&
                v.findViewById<View>(R.id.tv_weather).visibility == View.VISIBLE
        }
        // The weather line is matched by a pattern because the temperature and air quality values
        // vary.
        assertTrue(v.findViewById<TextView>(R.id.tv_weather).text.matches(Regex("安庆 .+℃ 空气质量 .+")))
        settle()
        // settle lets the banner bind its pages before the first banner's title is looked for.
        assertNotNull(v.findViewById<View>(R.id.banner).withText(f.banners[0].name))
        // For each of the four lists, the first row must open a screen whose extra under that
        // list's key is the item's resId.
        for ((rv, key, list) in listOf(Triple(R.id.rv_home_scene, "scenicId", f.scenes), Triple(R.id.rv_home_accommodation, "hotelId", f.accommodations),
                Triple(R.id.rv_home_cate, "deal_id", f.restaurants), Triple(R.id.rv_home_route, "route_id", f.routes))) {
            clickRow(v.findViewById(rv))
            assertEquals(list[0].resId, opened(home)?.getStringExtra(key))
        }
        clickRow(v.findViewById(R.id.rv_home_note))
        var web: Intent? = null
        // The note screen may open later, so the intent that ended the wait is kept and checked
        // for a note parcelable.
        waitUntil { opened(home)?.also { web = it } != null }
        assertNotNull(web!!.getParcelableExtra("note"))
        assertEquals(f.articles.size, v.findViewById<RecyclerView>(R.id.rv_home_article).adapter!!.itemCount)

        val bannerPager = (v.findViewById<ViewGroup>(R.id.banner)).let { b -> (0 until b.childCount).map { b.getChildAt(it) }.first { it is ViewPager } as ViewPager }
        bannerPager.currentItem = 1
        settle()
        (0 until bannerPager.childCount).forEach { bannerPager.getChildAt(it).performClick() }
        assertEquals(f.banners[1].link, opened(home)?.getStringExtra(WebViewBaseActivity.WEB_URL))

        val gvp = v.findViewById<ViewPager>(R.id.gvp)
        // Maps each entry label to the simple name of the screen it opens, where null means no
        // screen. In this test no one is logged in, and tg leads to LoginActivity.
        val opens = mapOf("wlzx" to "ArticleListActivity", "tg" to "LoginActivity", "jqhd" to "ArticleListActivity",
            "aqyx" to "ImpressionActivity", "zg" to "ExhibitionActivity", "lxs" to "AgencyActivity", "njl" to "AgritainmentActivity",
            "zs" to "ArticleListActivity", "yjts" to "ComplainActivity", "yj" to "NoteActivity", "zcs" to null)
        // The grid holds eight entries per page, so entry i is tapped on page i / 8; for example,
        // entry 9 is on page 1.
        f.fastEntrances.forEachIndexed { i, e ->
            gvp.currentItem = i / 8
            settle()
            gvp.tap(e.name!!)
            // The label is the assert message, so a failure names the entry.
            assertEquals(e.label, opens[e.label], startedName(home))
        }
        // After all the entry taps, the main pager must be on page 3.
        assertEquals(3, home.findViewById<ViewPager>(R.id.viewPager).currentItem)

        // scenes is emptied so that a list filled again proves the refresh fetched anew.
        f.scenes.clear()
        val swipe = v.findViewById<SwipeRefreshLayout>(R.id.swipe)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { f.scenes.isNotEmpty() && !swipe.isRefreshing }
    }

    @Test
    fun repliesAfterTheTabViewsAreGoneAreTakenQuietly() {
        login()
        val home = home()
        val tabs = listOf(home.frag<HomeFragment>(), home.frag<HomeShoppingFragment>(), home.frag<HomeMineFragment>())
        val fm = home.supportFragmentManager
        // The views are made again (each asks the server anew) and gone before any reply is handled.
        tabs.fold(fm.beginTransaction()) { t, f -> t.detach(f) }.commitNow()
        tabs.fold(fm.beginTransaction()) { t, f -> t.attach(f) }.commitNow()
        tabs.fold(fm.beginTransaction()) { t, f -> t.detach(f) }.commitNow()
        val f = tabs[0] as HomeFragment
        // Emptied lists and a deleted userInfo let the wait prove that the late replies were still
        // handled after the views were detached.
        f.scenes.clear(); f.routes.clear(); Paper.book().delete("userInfo")
        waitUntil { f.scenes.isNotEmpty() && f.routes.isNotEmpty() && Paper.book().read<Any>("userInfo") != null }
        // The sleep and the final settle give any later reply time to run on the main thread. The
        // test passes as long as none of them throws.
        Thread.sleep(500)
        settle()
    }

    @Test
    fun subjectFetchGivesTheRowsOfAnAlias() {
        // The same alias and parameters go to the raw subject call and the typed call. Both must
        // give the same names in the same order.
        val query = SubjectPostEntity().apply { subjectAlias = YjyService.S_OPERATION_SPOT; queryParam = "res_scenic,scenic,1" }
        val rows = YjyApi.api.service.fetchSubject(query).execute().body()!!.res!!
        val typed = YjyApi.api.service.fetchTravelRes(query).execute().body()!!.res!!
        assertTrue(typed.isNotEmpty())
        assertEquals(typed.map { it.name }, rows.map { it.get("name").asString })
    }

    @Test
    fun impressionsListOpensAnArticle() {
        val home = home()
        val f = home.frag<HomeFragment>()
        waitUntil { f.fastEntrances.isNotEmpty() }
        settle()
        // The aqyx entry opens the impressions list, which must then hold only aqyx articles.
        f.requireView().findViewById<View>(R.id.gvp).tap(f.fastEntrances.first { it.label == "aqyx" }.name!!)
        val list = launch(ImpressionActivity::class.java, opened(home))
        waitUntil { list.articles.isNotEmpty() }
        assertTrue(list.articles.all { it.type == "aqyx" })
        clickRow(list.findViewById(R.id.rv_impression))
        // WEB_URL is the article's url appended to a fixed base.
        assertEquals("http://app.example/admin/${list.articles[0].url}", opened(list)?.getStringExtra(WebViewBaseActivity.WEB_URL))
    }

    @Test
    fun shoppingTabShowsBannerSeckillAndFiveCategories() {
        val home = home()
        home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(1).performClick()
        val shop = home.frag<HomeShoppingFragment>()
        val v = shop.requireView()
        // The wait for both banners ensures the tab has loaded before the seckill tap.
        waitUntil { shop.banners.size == 2 }
        v.findViewById<View>(R.id.ll_secsale).performClick()
        assertEquals("SecSaleActivity", startedName(home))
        val opens = listOf("ScenicDetailActivity" to "scenicId", "HotelDetailActivity" to "hotelId", "RouteDetailActivity" to "route_id",
            "FoodDetailActivity" to "deal_id", "SpecialtyGoodsActivity" to "id")
        // Tapping category i must move the pager to page i. The first row of that page's list then
        // opens the screen in opens[i], with the row's resId under that screen's key.
        HomeShoppingFragment.categories.forEachIndexed { i, title ->
            v.findViewById<View>(R.id.mi_shopping).tap(title)
            assertEquals(i, v.findViewById<ViewPager>(R.id.vp_shopping).currentItem)
            val f = shop.fragments[i]
            waitUntil { f.res.isNotEmpty() }
            clickRow(f.requireView().findViewById(R.id.rv_res))
            val next = opened(home)!!
            assertEquals(opens[i].first, next.component!!.className.substringAfterLast('.'))
            assertEquals(f.res[0].resId, next.getStringExtra(opens[i].second))
        }
    }

    @Test
    fun shoppingAndDiscoverPagesComeBackWithANewView() {
        val home = home()
        val shop = home.frag<HomeShoppingFragment>()
        val disc = home.frag<HomeDiscoverFragment>()
        val fm = home.supportFragmentManager
        // Detaching and attaching both tabs rebuilds their views. The checks that follow show that
        // the child pages and adapters belong to the new views.
        fm.beginTransaction().detach(shop).detach(disc).commitNow()
        fm.beginTransaction().attach(shop).attach(disc).commitNow()
        settle()
        val vp = shop.requireView().findViewById<ViewPager>(R.id.vp_shopping)
        assertEquals(5, shop.fragments.size)
        assertEquals(5, vp.adapter!!.count)
        // The first shopping page's view is a child of the new pager, so the pages were placed in
        // the rebuilt view.
        assertSame(vp, shop.fragments[0].requireView().parent)
        waitUntil { shop.fragments[0].res.isNotEmpty() }
        clickRow(shop.fragments[0].requireView().findViewById(R.id.rv_res))
        assertEquals("ScenicDetailActivity", startedName(home))
        val dvp = disc.requireView().findViewById<ViewPager>(R.id.vp_discover)
        assertEquals(6, dvp.adapter!!.count)
        assertNotNull(dvp.findViewById<View>(R.id.rv_discover))
    }

    @Test
    fun discoverTabOpensAnArticleAndCountsTheRead() {
        val home = home()
        home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(2).performClick()
        val tabs = home.findViewById<View>(R.id.magic_indicator)
        // Tabs are picked by title, and the 精选推荐 tab is page 1.
        tabs.tap("精选推荐")
        assertEquals(1, home.findViewById<ViewPager>(R.id.vp_discover).currentItem)
        tabs.tap("头条资讯")
        // The annou page is found by its discover_type argument rather than by its position.
        val f = home.frag<HomeDiscoverFragment>().childFragmentManager.fragments.filterIsInstance<DiscoverFragment>().first { it.arguments?.getString("discover_type") == "annou" }
        waitUntil { f.articles.isNotEmpty() }
        val a = f.articles[0]
        // The read count is taken before the tap, and the tap must raise the local count by one.
        val reads = a.browseCount
        clickRow(f.requireView().findViewById(R.id.rv_discover))
        assertEquals(reads + 1, a.browseCount)
        val web = opened(home)!!
        assertEquals("http://portal.example/travelone-admin/${a.url}", web.getStringExtra(WebViewBaseActivity.WEB_URL))
        assertEquals(a.id, web.getParcelableExtra<com.elnolio.yjy.article.Article>("article")?.id)
        // Queries the server's article list until this article reports the same raised count,
        // which shows the read was also sent to the server.
        waitUntil {
            YjyApi.api.service.fetchArticle(SubjectPostEntity().apply { subjectAlias = "article_list_api"; queryParam = "'annou',0,200" })
                .execute().body()!!.res!!.first { it.id == a.id }.browseCount == reads + 1
        }
    }
}
