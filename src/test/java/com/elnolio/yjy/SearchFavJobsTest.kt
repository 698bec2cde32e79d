/*
 * Checks search, favourites, footprints and sharing across the detail screens. detail launches a
 * screen and waits until the stored footprint list grows, which marks its data as arrived. opened
 * asserts the class and string extra of the next started Intent. Favourite tests log in as their
 * own users and tap the heart. The icon flips at once, so they then wait for the drawable object
 * to be replaced when the server answers.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.agritainment.AgritainmentDetailActivity
import com.elnolio.yjy.fav.FavListActivity
import com.elnolio.yjy.footprint.FootPrintActivity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.search.SearchActivity
import com.elnolio.yjy.search.SearchResActivity
import com.elnolio.yjy.specialty.SpecialtyStoreActivity
import com.elnolio.yjy.user.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.elnolio.yjy.ResKit.row
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SearchFavJobsTest : AppTest() {
    /**
     * Collects the text of each TextView among the views all() returns for this view, in that
     * order.
     */
    private fun View.texts() = all().mapNotNull { (it as? TextView)?.text?.toString() }

    /** Opens a detail screen and waits for its data: each one saves a footprint when it arrives. */
    private fun detail(cls: Class<out Activity>, extra: String, id: String): Activity {
        val before = FootprintTool.fetchFootPrintList().size
        // Counting before the launch lets the wait tell a new footprint from earlier ones. Since a
        // revisit must also grow the list, each visit adds an entry even for the same item.
        return launch(cls, Intent().putExtra(extra, id)).also { waitUntil { FootprintTool.fetchFootPrintList().size > before } }
    }

    private fun opened(a: Activity, cls: Class<*>, extra: String, value: String) {
        // Fails unless an activity was started. A null component fails the class check instead of
        // throwing.
        val i = started(a)!!
        assertEquals(cls.name, i.component?.className)
        assertEquals(value, i.getStringExtra(extra))
    }

    @Test
    fun hotWordsAndKeywordOpenResults() {
        val act = launch(SearchActivity::class.java)
        val rv = act.findViewById<RecyclerView>(R.id.rv_keywords)
        // Hot words load asynchronously. The first is "天柱山", and tapping it searches for that
        // word.
        waitUntil { rv.adapter!!.itemCount > 0 }
        assertEquals("天柱山", row(rv, 0).texts().first())
        row(rv, 0).performClick()
        opened(act, SearchResActivity::class.java, "keyword", "天柱山")

        // The search button is found by its label. With an empty box it only toasts and starts
        // nothing.
        val search = act.window.decorView.withText("搜索")!!
        search.performClick()
        assertEquals("请输入搜索关键词", toast())
        assertEquals(null, started(act))
        act.findViewById<EditText>(R.id.et_keyword).setText("花亭湖")
        search.performClick()
        opened(act, SearchResActivity::class.java, "keyword", "花亭湖")
    }

    @Test
    fun resultsShowTypeIconsAndOpenTheirDetail() {
        val act = launch(SearchResActivity::class.java, Intent().putExtra("keyword", "天柱山")) as SearchResActivity
        // The title is "搜索结果:" followed by the keyword, and three results come back.
        assertEquals("搜索结果:天柱山", act.findViewById<TextView>(R.id.tv_title).text.toString())
        val rv = act.findViewById<RecyclerView>(R.id.rv_search_res)
        waitUntil { rv.adapter!!.itemCount == 3 }
        // Maps each result's type label to the detail screen it must open and the extra key that
        // carries the id.
        val expected = mapOf("景区" to (ScenicDetailActivity::class.java to ScenicDetailActivity.SCENIC_ID),
            "线路" to (RouteDetailActivity::class.java to RouteDetailActivity.ROUTE_ID), "酒店" to (HotelDetailActivity::class.java to HotelDetailActivity.HOTEL_ID))
        act.list.forEachIndexed { i, res ->
            val r = row(rv, i)
            assertTrue(r.texts().contains(res.name))
            // The row's icon must be the very Drawable object held by the result, compared by
            // identity.
            assertTrue(res.typeIcon != null && r.all().any { it is ImageView && it.drawable === res.typeIcon })
            r.performClick()
            // A type with no entry here fails at the !!.
            val (cls, key) = expected[res.type]!!
            opened(act, cls, key, res.id.toString())
        }
    }

    @Test
    fun favouriteBehindLoginFollowsServerAndShowsOnReturn() {
        var act: Activity = launch(ScenicDetailActivity::class.java, Intent().putExtra(ScenicDetailActivity.SCENIC_ID, "3"))
        val fav = { act.findViewById<ImageView>(R.id.iv_fav) }
        // Without a login, tapping favourite toasts and sends the user to the login screen.
        fav().performClick()
        assertEquals("请先登录", toast())
        assertEquals(LoginActivity::class.java.name, started(act)?.component?.className)

        login("13800018101")
        // The first pass saves scenic 3. The second reopens it, waits for the server to report it
        // selected, and then removes it.
        for (saved in listOf(true, false)) {
            act = detail(ScenicDetailActivity::class.java, ScenicDetailActivity.SCENIC_ID, "3")
            if (!saved) waitUntil { shows(fav(), R.drawable.ic_collection_selected) }
            fav().performClick()
            val optimistic = fav().drawable
            assertTrue(shows(fav(), if (saved) R.drawable.ic_collection_selected else R.drawable.ic_collection))
            // The wait holds until the server's answer replaces the drawable object, and the icon
            // must still show the state set by the tap.
            waitUntil { fav().drawable !== optimistic }
            assertTrue(shows(fav(), if (saved) R.drawable.ic_collection_selected else R.drawable.ic_collection))
        }
    }

    @Test
    fun favouritesListOpensEachByType() {
        login("13800018102")
        // Saves two items of different types under a fresh user, so the list holds exactly these.
        for ((cls, extra, id) in listOf(Triple(AgritainmentDetailActivity::class.java, AgritainmentDetailActivity.ID, "2"),
                Triple(SpecialtyStoreActivity::class.java, SpecialtyStoreActivity.ID, "1"))) {
            val iv = detail(cls, extra, id).findViewById<ImageView>(R.id.iv_fav)
            iv.performClick()
            val optimistic = iv.drawable
            waitUntil { iv.drawable !== optimistic }
        }
        val list = launch(FavListActivity::class.java)
        assertEquals("我的收藏", list.findViewById<TextView>(R.id.tv_title).text.toString())
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv.adapter!!.itemCount == 2 }
        val keys = mapOf(AgritainmentDetailActivity::class.java.name to AgritainmentDetailActivity.ID, SpecialtyStoreActivity::class.java.name to SpecialtyStoreActivity.ID)
        // Rows are clicked in list order but compared as a set, so the list's own order does not
        // matter.
        val targets = (0..1).map { row(rv, it).performClick(); started(list)!!.let { i -> i.component!!.className to i.getStringExtra(keys[i.component!!.className]) } }
        assertEquals(setOf(AgritainmentDetailActivity::class.java.name to "2", SpecialtyStoreActivity::class.java.name to "1"), targets.toSet())
    }

    @Test
    fun footprintNewestFirstOnePerItem() {
        // Scenic 1 is visited twice around hotel 1. Because the list shows one row per item with
        // the newest visit first, scenic 1 leads and the hotel comes second.
        detail(ScenicDetailActivity::class.java, ScenicDetailActivity.SCENIC_ID, "1")
        detail(HotelDetailActivity::class.java, HotelDetailActivity.HOTEL_ID, "1")
        detail(ScenicDetailActivity::class.java, ScenicDetailActivity.SCENIC_ID, "1")
        val act = launch(FootPrintActivity::class.java)
        val rv = act.findViewById<RecyclerView>(R.id.rv_footprint)
        // The stored list holds repeats, but the adapter must show one row per distinct
        // type-and-id pair.
        assertEquals(FootprintTool.fetchFootPrintList().map { it.type + it.resId }.distinct().size, rv.adapter!!.itemCount)
        assertTrue(row(rv, 0).texts().contains("天柱山风景区"))
        assertTrue(row(rv, 1).texts().contains("安庆江畔大酒店"))
        row(rv, 1).performClick()
        opened(act, HotelDetailActivity::class.java, HotelDetailActivity.HOTEL_ID, "1")
    }

    @Test
    fun shareToWeChatOrSystemChooser() {
        val act = detail(ScenicDetailActivity::class.java, ScenicDetailActivity.SCENIC_ID, "2")
        // The share sheet's "other" option wraps a send Intent in a system chooser. Its text
        // carries the scenic's share link, which ends in the id.
        act.findViewById<View>(R.id.iv_share).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_share_other).performClick()
        val chooser = started(act)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("http://share.example/travelone-admin/aqzy/scenic/2"))

        act.findViewById<View>(R.id.iv_share).performClick()
        // This option's Intent is started on the application, not on the activity, and only after
        // a delay, so the application's started queue is polled.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_share_wechat_friend).performClick()
        var wx: Intent? = null
        waitUntil { wx = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; wx != null }
        // The Intent targets that app's package and carries the share link in one of its extras,
        // under whatever key.
        assertEquals("com.tencent.mm", wx!!.component!!.packageName)
        assertTrue(wx!!.extras!!.keySet().any { wx!!.extras!!.get(it) == "http://share.example/travelone-admin/aqzy/scenic/2" })
    }
}
