/*
 * Tests the map tab, the picker that chooses a map app for navigation, and the web pages, under
 * Robolectric. home launches HomeActivity and waits for its fragments, tour takes the
 * HomeTourFragment from them, and markersOf waits until the map markers match one list of places.
 * frames advances the main looper inside each waitFor poll so that layout passes run. Web pages
 * are tested by taking the Intent a list screen asked to start, launching WebActivity with it, and
 * reading the WebView's last loaded URL or data through its shadow. Logins, Paper cache entries
 * and server.fail replies set before a launch change what the screens load.
 */
package com.elnolio.yjy

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.MapView
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.agritainment.AgritainmentDetailActivity
import com.elnolio.yjy.article.ArticleListActivity
import com.elnolio.yjy.cate.Restaurant
import com.elnolio.yjy.comment.CommentListActivity
import com.elnolio.yjy.comment.CommentSubmitActivity
import com.elnolio.yjy.exhibition.Exhibition
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.home.HomeFragment
import com.elnolio.yjy.home.HomeMineFragment
import com.elnolio.yjy.home.HomeTourFragment
import com.elnolio.yjy.note.NoteActivity
import com.elnolio.yjy.scenic.Parkinglot
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyStore
import com.elnolio.yjy.sys.DuoduoActivity
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.tour.Toilet
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.web.WebActivity
import com.elnolio.yjy.web.WebFragment
import com.elnolio.yjy.web.WebViewBaseActivity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyService
import io.paperdb.Paper
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.elnolio.yjy.ResKit.row
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

class MapWebJobsTest : AppTest() {

    /** Runs the main looper 100 ms ahead, so pending layout passes happen. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Works like waitUntil, but each poll first advances the main looper by 100 ms. Use it for
     * views that only appear after layout, such as map markers or pager pages.
     */
    private fun waitFor(done: () -> Boolean) = waitUntil { frames(); done() }

    /** The home shell; [secondStart]: the remote config is already cached from an earlier start. */
    private fun home(secondStart: Boolean = false): HomeActivity {
        // On a second start, a first home is launched and the test waits until group_config is in
        // Paper. In either case the activity returned has at least five fragments attached.
        if (secondStart) home().also { waitUntil { Paper.book().read<ArrayList<GroupConfig>>("group_config") != null } }
        return launch(HomeActivity::class.java).also { h -> waitFor { h.supportFragmentManager.fragments.size >= 5 } }
    }

    /**
     * Throws if no HomeTourFragment is attached, so call it only after home has waited.
     */
    private fun tour(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<HomeTourFragment>().first()

    /** Waits until the map shows one marker per place of [cls] that the fragment loaded. */
    private fun markersOf(t: HomeTourFragment, cls: Class<*>, places: () -> List<Any>) =
        waitFor { t.markers.isNotEmpty() && t.markers.size == places().size && t.markers.all { cls.isInstance(it.getObject()) } }

    @Test
    fun mapCategoriesMarkersWindowAudioAndSearch() {
        // The second start makes the cached group config available. Scenic markers are the
        // category shown by default.
        val home = home(secondStart = true)
        val t = tour(home)
        markersOf(t, Scenic::class.java) { t.scenics }
        val types = t.requireView().findViewById<RecyclerView>(R.id.rv_tour_type)
        val categories = listOf<Pair<Class<*>, () -> List<Any>>>(Hotel::class.java to { t.hotels }, Toilet::class.java to { t.toilets },
            Restaurant::class.java to { t.restaurants }, SpecialtyStore::class.java to { t.specialtyStores },
            Parkinglot::class.java to { t.parkinglots }, Exhibition::class.java to { t.exhibitions })
        // Row 0 of rv_tour_type is the scenic category and rows 1 to 6 follow the order of
        // categories, so entry i is row i + 1. For example, toilets at index 1 are row 2. Each tap
        // must replace every marker with markers of that class.
        categories.forEachIndexed { i, (cls, places) ->
            row(types, i + 1).performClick()
            markersOf(t, cls, places)
        }
        // Going back to row 0 brings the scenic markers back.
        row(types, 0).performClick()
        markersOf(t, Scenic::class.java) { t.scenics }

        val map = t.requireView().findViewById<MapView>(R.id.mapView)
        // Tapping the view of the 天柱山风景区 marker shows its info window inside the map view. The
        // detail link in that window asks for ScenicDetailActivity with scenic id 1.
        val marker = t.markers.first { (it.getObject() as Scenic).name == "天柱山风景区" }
        marker.getView().performClick()
        assertEquals("天柱山风景区", map.findViewById<TextView>(R.id.tv_map_title).text.toString())
        map.findViewById<View>(R.id.tv_detail).performClick()
        assertEquals("1", started(home)?.getStringExtra(ScenicDetailActivity.SCENIC_ID))
        // ShadowMediaPlayer only plays data sources registered with addMediaInfo. This one lasts
        // 60000 ms and has no preparation delay, so the icon turns to pause once playback starts,
        // and a second tap shows play again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/audio/scenic/tzs.mp3"), ShadowMediaPlayer.MediaInfo(60000, 0))
        val play = map.findViewById<ImageView>(R.id.iv_music)
        play.performClick()
        waitUntil { shows(play, R.drawable.ic_pause) }
        play.performClick()
        assertTrue(shows(play, R.drawable.ic_play))

        // This source raises an error 100 ms into playback, with what 1 and extra 0, so playing
        // the audio of scenic 2 ends in the 播放失败 toast.
        val failing = ShadowMediaPlayer.MediaInfo(60000, 0).apply { scheduleErrorAtOffset(100, 1, 0) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/audio/scenic/zft.mp3"), failing)
        t.markers.first { (it.getObject() as Scenic).id == 2 }.getView().performClick()
        map.findViewById<View>(R.id.iv_music).performClick()
        waitFor { toast() == "播放失败" }
        // A tap on the map itself removes the info window, so no view with tv_map_title is left in
        // it.
        map.performClick()
        assertFalse(map.all().any { it.id == R.id.tv_map_title })

        // In search, an empty keyword gives a toast, duoduo1919 opens DuoduoActivity and clears
        // the field, and 天柱 narrows the markers to the single matching scenic.
        val kw = t.requireView().findViewById<EditText>(R.id.et_keyword)
        val search = t.requireView().findViewById<View>(R.id.iv_search_bar_search)
        search.performClick()
        assertEquals("请输入搜索关键词", toast())
        kw.setText("duoduo1919")
        search.performClick()
        assertEquals(DuoduoActivity::class.java.name, started(home)?.component?.className)
        assertEquals("", kw.text.toString())
        kw.setText("天柱")
        search.performClick()
        waitUntil { t.markers.size == 1 }
        assertEquals("天柱山风景区", (t.markers[0].getObject() as Scenic).name)
    }

    @Test
    fun toiletEntranceOpensTheMapOnToilets() {
        val home = home()
        val f = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // Quick entrances are laid out eight to a pager page, so entrance i is on page i / 8. For
        // example, i = 10 is on page 1. The wait lets that page lay out its labels before the
        // search.
        waitUntil { f.fastEntrances.isNotEmpty() }
        val i = f.fastEntrances.indexOfFirst { it.label == "zcs" }
        val gvp = f.requireView().findViewById<ViewPager>(R.id.gvp)
        gvp.currentItem = i / 8
        waitFor { gvp.all().any { (it as? TextView)?.text?.toString() == f.fastEntrances[i].name } }
        var v = gvp.withText(f.fastEntrances[i].name!!)!!
        // The label found by its text may not hold the click listener, so the loop climbs through
        // parents until one does.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // The zcs entrance switches the home pager to page 3, the tour tab, and selects category
        // 2, toilets.
        assertEquals(3, home.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val t = tour(home)
        assertEquals(2, t.currentTypeIndex)
        markersOf(t, Toilet::class.java) { t.toilets }
    }

    @Test
    fun navigationPrefersAmapThenBaiduThenSystem() {
        val act = launch(AgritainmentDetailActivity::class.java, Intent().putExtra(AgritainmentDetailActivity.ID, "1"))
        val nav = act.findViewById<View>(R.id.iv_nav)
        // The click listener on iv_nav is only set once the place has loaded. With no map app
        // installed, the tap starts a geo: view intent with the place's coordinates. Once Baidu
        // Maps is installed a bdapp direction intent for that package is used, and once AMap is
        // installed as well, its navi URI wins.
        waitUntil { nav.hasOnClickListeners() }
        nav.performClick()
        started(act)!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("geo:30.5921,117.1103", it.dataString) }
        val pm = shadowOf(act.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        nav.performClick()
        started(act)!!.let { assertEquals("com.baidu.BaiduMap", it.`package`); assertTrue(it.data.toString().startsWith("bdapp://map/direction")) }
        pm.installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        nav.performClick()
        assertEquals("androidamap://navi?sourceApplication=nyx_super&lat=30.5921&lon=117.1103&dev=0&style=2", started(act)!!.data.toString())
    }

    @Test
    fun navigationWithNoMapAppOpensNothingAndBaiduGetsThePlace() {
        val act = launch(AgritainmentDetailActivity::class.java, Intent().putExtra(AgritainmentDetailActivity.ID, "1"))
        val nav = act.findViewById<View>(R.id.iv_nav)
        waitUntil { nav.hasOnClickListeners() }
        // With checkActivities(true), startActivity throws for intents that no installed activity
        // resolves, so the geo fallback leaves no started intent. After it is turned off again the
        // Baidu intent goes through, and its URI carries the place as a gcj02 latlng destination.
        shadowOf(act.application).checkActivities(true)
        nav.performClick()
        assertEquals(null, started(act))
        shadowOf(act.application).checkActivities(false)
        shadowOf(act.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        nav.performClick()
        assertTrue(started(act)!!.dataString!!.contains("destination=latlng:30.5921,117.1103&coord_type=gcj02&"))
    }

    @Test
    fun pageNeedingLoginGetsTokenAndReloadsAfterLogin() {
        val home = home()
        val mine = home.supportFragmentManager.fragments.filterIsInstance<HomeMineFragment>().first()
        // A long click on the invoice row asks for WebActivity. While logged out, the page loads
        // with an empty token query and the like button is hidden.
        mine.requireView().findViewById<LinearLayout>(R.id.ll_invoice).performLongClick()
        val intent = started(home)!!
        val web = launch(WebActivity::class.java, intent)
        val wv = web.findViewById<WebView>(R.id.webview)
        assertEquals("http://vote.example/travelone-admin/votelogin/vote/5?token=", shadowOf(wv).lastLoadedUrl)
        assertEquals(View.INVISIBLE, web.findViewById<View>(R.id.iv_like).visibility)

        // After login, the reload broadcast makes the open page load the same URL with the saved
        // u_token appended.
        login("13800018201")
        LocalBroadcastManager.getInstance(web).sendBroadcast(Intent(WebActivity.ACTION_RELOAD_WEB))
        waitUntil { shadowOf(wv).lastLoadedUrl == "http://vote.example/travelone-admin/votelogin/vote/5?token=" + SharedPreferencesUtil.getString("u_token") }
        // A plain URL and title extra are loaded as given, and the title extra becomes the
        // activity title.
        val plain = launch(WebActivity::class.java, Intent().putExtra(WebViewBaseActivity.WEB_URL, "http://portal.example/p").putExtra(WebViewBaseActivity.WEB_TITLE, "页面"))
        assertEquals("http://portal.example/p", shadowOf(plain.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("页面", plain.title)
    }

    /** Opens the first article of the "tjzx" list as ArticleListActivity does. */
    private fun articlePage(): Intent {
        val list = launch(ArticleListActivity::class.java, Intent().putExtra("keyword", "tjzx"))
        val rv = list.findViewById<RecyclerView>(R.id.rv_article)
        waitUntil { rv.adapter!!.itemCount > 0 }
        row(rv, 0).performClick()
        return started(list)!!
    }

    @Test
    fun articlePageShowsReadCountCommentBarShareAndTip() {
        val intent = articlePage()
        val article = intent.getParcelableExtra<com.elnolio.yjy.article.Article>("article")!!
        val web = launch(WebActivity::class.java, intent)
        // The page shows the article's browse count. Its comment bar opens CommentSubmitActivity,
        // and CommentListActivity for the same article id. A long press on the toolbar toasts >
        // followed by the page URL.
        assertEquals("阅读量:${article.browseCount}", web.findViewById<TextView>(R.id.tv_read_count).text.toString())
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.ll_comment_zone).visibility)
        web.findViewById<View>(R.id.tv_comment).performClick()
        assertEquals(CommentSubmitActivity::class.java.name, started(web)!!.component!!.className)
        web.findViewById<View>(R.id.iv_comment).performClick()
        val comments = started(web)!!
        assertEquals(CommentListActivity::class.java.name, comments.component!!.className)
        assertEquals(article.id, comments.getParcelableExtra<com.elnolio.yjy.article.Article>("article")?.id)
        web.findViewById<View>(R.id.toolbar).performLongClick()
        assertEquals(">" + intent.getStringExtra(WebViewBaseActivity.WEB_URL), toast())

        // Sharing through iv_share_other starts a chooser whose wrapped EXTRA_INTENT carries text
        // built from the article title and id.
        web.findViewById<View>(R.id.iv_share).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_share_other).performClick()
        val send = started(web)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("精彩内容分享自:「安庆智游App」:${article.title} http://news.example//travelone-admin/article/tpl/${article.id}", send.getStringExtra(Intent.EXTRA_TEXT))

        // showTipDialog is called directly with the WebView and must show R.string.web_tip as the
        // dialog message.
        web.showTipDialog(web.findViewById(R.id.webview))
        val tip = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(web.getString(R.string.web_tip), tip.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun likeArticleAndNoteShowOnReturnAndRefusalToasts() {
        login("13800018202")
        val notes = launch(NoteActivity::class.java)
        val rv = notes.findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv.adapter!!.itemCount > 0 }
        row(rv, 0).performClick()
        // The first note row starts its page asynchronously, so the test waits on
        // peekNextStartedActivity before taking the intent.
        waitUntil { shadowOf(notes).peekNextStartedActivity() != null }
        val noteIntent = started(notes)!!
        // For the first article and then the note, a tap changes the like icon at once. Keeping
        // that first drawable makes the wait end only on the next change, from the server's
        // answer, which must leave it selected. A fresh launch of the same intent must then load
        // the selected state.
        for (intent in listOf(articlePage(), noteIntent)) {
            var web = launch(WebActivity::class.java, intent)
            val like = { web.findViewById<ImageView>(R.id.iv_like) }
            like().performClick()
            val optimistic = like().drawable
            waitUntil { like().drawable !== optimistic }
            assertTrue(shows(like(), R.drawable.ic_give_a_like_selected))
            web = launch(WebActivity::class.java, intent)
            waitUntil { shows(like(), R.drawable.ic_give_a_like_selected) }
        }
        // A like on a plain URL page, with no article or note behind it, ends in 操作失败.
        val plain = launch(WebActivity::class.java, Intent().putExtra(WebViewBaseActivity.WEB_URL, "http://portal.example/p"))
        plain.findViewById<View>(R.id.iv_like).performClick()
        waitUntil { toast() == "操作失败" }
        // A like that never reaches the server is undone and reported.
        server.fail("/api/customerlikes/togglesave", 200, "")
        // Toasts are cleared so the earlier 操作失败 cannot end the next wait. After the failed tap on
        // the note that was already liked, the icon must be back to selected.
        ShadowToast.reset()
        val web = launch(WebActivity::class.java, noteIntent)
        val like = web.findViewById<ImageView>(R.id.iv_like)
        waitUntil { shows(like, R.drawable.ic_give_a_like_selected) }
        like.performClick()
        waitUntil { toast() == "操作失败" }
        assertTrue(shows(like, R.drawable.ic_give_a_like_selected))
    }

    @Test
    fun detailScreenArticleTabLoadsItsContent() {
        // The detail screen of scenic 2 has a WebFragment tab. Its WebView must get the content of
        // article 21, fetched here through the same API call, behind a style block that sets
        // max-width on images.
        val act = launch(ScenicDetailActivity::class.java, Intent().putExtra(ScenicDetailActivity.SCENIC_ID, "2"))
        waitFor { act.supportFragmentManager.fragments.any { it is WebFragment && it.view != null } }
        val wv = act.supportFragmentManager.fragments.first { it is WebFragment }.requireView().findViewById<WebView>(R.id.webview_fragment)
        waitUntil { shadowOf(wv).lastLoadDataWithBaseURL != null }
        val content = YjyApi.api.service.fetchArticle(YjyService.articleDetailPostEntity.apply { queryParam = "21" }).execute().body()!!.res!![0].content
        assertEquals("<style>body{font-size:16px}img{max-width:100%}image{max-width:100%}</style>$content", shadowOf(wv).lastLoadDataWithBaseURL.data)
        // A pager page beyond its limit is detached and attached again, which makes a new view.
        val f = act.supportFragmentManager.fragments.first { it is WebFragment }
        act.supportFragmentManager.beginTransaction().detach(f).commitNow()
        act.supportFragmentManager.beginTransaction().attach(f).commitNow()
        val again = f.requireView().findViewById<WebView>(R.id.webview_fragment)
        // The view made on reattach must load the same data again.
        waitUntil { shadowOf(again).lastLoadDataWithBaseURL?.data == shadowOf(wv).lastLoadDataWithBaseURL.data }
    }

    @Test
    fun webFragmentLoadsItsUrlOrContent() {
        val act = launch(ScenicDetailActivity::class.java, Intent().putExtra(ScenicDetailActivity.SCENIC_ID, "2"))
        // A WebFragment built with a url loads that url. One built with content loads it as data
        // behind a style block that sets image width to 100%, unlike the max-width block of the
        // article tab.
        val page = WebFragment.newInstance(url = "http://portal.example/p")
        val content = "<p style=\"color:#c00\">100%</p>"
        val text = WebFragment.newInstance(content = content)
        act.supportFragmentManager.beginTransaction().add(android.R.id.content, page).add(android.R.id.content, text).commitNow()
        assertEquals("http://portal.example/p", shadowOf(page.requireView().findViewById<WebView>(R.id.webview_fragment)).lastLoadedUrl)
        assertEquals("<style>body{font-size:16px}img{width:100%}image{width:100%}</style>$content",
            shadowOf(text.requireView().findViewById<WebView>(R.id.webview_fragment)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun noteSharedToAChatLinksItsArticle() {
        val notes = launch(NoteActivity::class.java)
        val rv = notes.findViewById<RecyclerView>(R.id.rv)
        // Row 1 needs at least two notes loaded. With the WeChat package installed, the friend
        // button in the share dialog must start an intent with the note's article page URL in the
        // _wxwebpageobject_webpageUrl extra. nextStartedActivity is polled because that start
        // comes later.
        waitUntil { rv.adapter!!.itemCount > 1 }
        row(rv, 1).performClick()
        waitUntil { shadowOf(notes).peekNextStartedActivity() != null }
        val web = launch(WebActivity::class.java, started(notes))
        shadowOf(web.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        web.findViewById<View>(R.id.iv_share).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_share_wechat_friend).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var sent: Intent? = null
        waitUntil { app.nextStartedActivity?.also { sent = it } != null }
        assertEquals("http://news.example//travelone-admin/article/tpl//41", sent!!.getStringExtra("_wxwebpageobject_webpageUrl"))
    }
}
