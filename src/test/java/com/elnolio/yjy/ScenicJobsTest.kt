/*
 * Drives the scenic-spot screens under Robolectric against the test server's data: the list with
 * its map markers and banner, name search, the detail screen with its tabs, nearby hotels and
 * restaurants, audio guide and footprint, ticket purchase and reviews. ResKit holds the shared
 * helpers. settle advances the main looper by a bounded time, and row forces a RecyclerView to lay
 * out so a row's view exists. texts flattens a view tree's text, and opened captures the Intent
 * that a screen's own static open helper starts. Each test launches a screen, waits for its
 * fetched data, then clicks and checks the next started Intent, toast or dialog.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.MapView
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.order.OrderSubmitScenicActivity
import com.elnolio.yjy.scenic.CommentsFragment
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.ScenicActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.scenic.ScenicSearchListActivity
import com.elnolio.yjy.scenic.Ticket
import com.elnolio.yjy.scenic.TicketFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import com.elnolio.yjy.ResKit.opened
import com.elnolio.yjy.ResKit.row
import com.elnolio.yjy.ResKit.settle
import com.elnolio.yjy.ResKit.texts

/** Helpers of the scenic and hotel job tests. */
internal object ResKit {
    /** Lets posted work and layout passes run (never "forever": banners re-post themselves). */
    fun settle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lays [rv] out and returns the view of row [i]. */
    fun row(rv: RecyclerView, i: Int): View {
        // A RecyclerView with no size binds no rows, so it is measured and laid out at a fixed
        // 1080x1920 first. A row that did not fit has no holder, and the !! then fails the test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Joins the text of every TextView in the tree depth-first with "|", so a row's whole content
     * can be checked with contains. Non-text leaves add empty segments: a row holding an image,
     * then a name text, gives "|name".
     */
    fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("|") { texts(v.getChildAt(it)) }
        else -> ""
    }

    /** The Intent that [open] starts from a plain caller activity. */
    fun opened(open: (Activity) -> Unit): Intent {
        // A bare Activity set up to resumed acts as the caller. The Intent is therefore built by
        // the same open helper the app uses, not by hand.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        open(caller)
        // nextStartedActivity takes the Intent off the caller's started queue. It is null if open
        // started nothing.
        return shadowOf(caller).nextStartedActivity
    }
}

class ScenicJobsTest : AppTest() {
    /**
     * Returns only once the name is filled, that is, once the subject data has been bound. The
     * extra settle lets views bound after that finish laying out.
     */
    private fun detail(id: String): ScenicDetailActivity {
        val a = launch(ScenicDetailActivity::class.java, opened { ScenicDetailActivity.open(it, id) })
        waitUntil { a.findViewById<TextView>(R.id.tv_scenic_name).text.isNotEmpty() }
        settle()
        return a
    }

    @Test
    fun listMapBannerOpenAndSearch() {
        val a = launch(ScenicActivity::class.java)
        // Four scenics are expected from the test data, and each gets a map marker added as an
        // ImageView child of the MapView, which the next check counts.
        waitUntil { a.scenics.size == 4 }
        val rv = a.findViewById<RecyclerView>(R.id.rv_scene)
        assertTrue(texts(row(rv, 0)).contains("天柱山风景区"))
        assertEquals(4, (0 until a.findViewById<MapView>(R.id.mapView).childCount).count { a.findViewById<MapView>(R.id.mapView).getChildAt(it) is ImageView })
        // The banner's first child is taken as its ViewPager, and its three pages match the banner
        // entries.
        val banner = a.findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewPager
        assertEquals(3, banner.adapter!!.count)
        // Clicking the second row opens the detail of scenic 2, passed as the scenicId extra.
        row(rv, 1).performClick()
        val i = started(a)!!
        assertEquals(ScenicDetailActivity::class.java.name, i.component!!.className)
        assertEquals("2", i.getStringExtra("scenicId"))
        // An empty keyword only toasts. The padded " 湖 " then arrives trimmed to "湖".
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        assertEquals("请输入搜索关键字", toast())
        a.findViewById<EditText>(R.id.et_keyword).setText(" 湖 ")
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        assertEquals("湖", started(a)!!.getStringExtra("keyword"))
    }

    @Test
    fun returningRefetchesWithoutStackingMarkers() {
        // Built with a controller rather than launch so the same activity can be paused and
        // resumed in place.
        val c = Robolectric.buildActivity(ScenicActivity::class.java).setup()
        val map = c.get().findViewById<MapView>(R.id.mapView)
        val markers = { (0 until map.childCount).count { map.getChildAt(it) is ImageView } }
        waitUntil { c.get().scenics.size == 4 && markers() == 4 }
        // Resuming starts a new fetch behind a loading dialog. A count of 4 rather than 8 once it
        // closes shows that markers are replaced on reload, not stacked.
        c.pause().resume()
        val loading = ShadowDialog.getLatestDialog()
        waitUntil { !loading.isShowing }
        assertEquals(4, markers())
    }

    @Test
    fun searchByNameAndMissingKeyword() {
        // The keyword "湖" matches two names, returned in this order. The first row opens scenic 3.
        val a = launch(ScenicSearchListActivity::class.java, opened { ScenicSearchListActivity.open(it, "湖") })
        waitUntil { a.scenics.size == 2 }
        assertEquals(listOf("花亭湖风景区", "菱湖风景区"), a.scenics.map { it.name })
        row(a.findViewById(R.id.rv_scenic_list), 0).performClick()
        assertEquals("3", started(a)!!.getStringExtra("scenicId"))

        // Launched without a keyword extra, the screen toasts a missing-parameter message and
        // finishes itself.
        val bare = launch(ScenicSearchListActivity::class.java)
        assertEquals("缺少必要参数", toast())
        assertTrue(bare.isFinishing)
    }

    @Test
    fun detailNearbyTabsAudioFootprint() {
        val a = detail("1")
        // These texts are scenic 1's test data as bound to the header views.
        assertEquals("国家AAAAA风景区", a.findViewById<TextView>(R.id.tv_scenic_grade).text)
        assertEquals("4.8分", a.findViewById<TextView>(R.id.tv_scenic_score).text)
        assertEquals("安庆市潜山市天柱山镇", a.findViewById<TextView>(R.id.tv_scenic_address).text)
        assertEquals("07:00-17:30|春秋两季|1-2天", listOf(R.id.tv_scenic_time, R.id.tv_scenic_season, R.id.tv_scenic_duration)
            .joinToString("|") { a.findViewById<TextView>(it).text })
        val vp = a.findViewById<ViewPager>(R.id.vp_scenic)
        assertEquals(listOf("景区介绍", "门票预订", "评价"), (0..2).map { vp.adapter!!.getPageTitle(it) })
        // The ticket tab, at index 1, is selected on open.
        assertEquals(1, vp.currentItem)
        // The footprint is recorded by the time the data is shown, keyed by type "Scenic" and id
        // "1".
        assertTrue(FootprintTool.fetchFootPrintList().any { it.type == "Scenic" && it.resId == "1" })

        // Nearby hotels and restaurants arrive after the detail, so both lists are awaited before
        // their rows are clicked.
        waitUntil { a.nHotels.isNotEmpty() && a.nRestaurants.isNotEmpty() }
        row(a.findViewById(R.id.rv_nearby_hotel), 0).performClick()
        val h = started(a)!!
        assertEquals(HotelDetailActivity::class.java.name, h.component!!.className)
        assertEquals("2", h.getStringExtra("hotelId"))
        row(a.findViewById(R.id.rv_nearby_restaurant), 0).performClick()
        assertEquals(RestaurantDetailActivity::class.java.name, started(a)!!.component!!.className)

        // ShadowMediaPlayer needs media info registered for a source before it can prepare it.
        // This one is a 60-second clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/audio/scenic/tzs.mp3"), ShadowMediaPlayer.MediaInfo(60000, 0))
        val play = a.findViewById<ImageView>(R.id.iv_interpretation)
        // The first click plays and shows the pause icon, and the second pauses and restores the
        // play icon. Each is checked through the drawable's resource id.
        play.performClick()
        settle()
        assertEquals(R.drawable.ic_pause, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)

        // No audio guide (empty rcode): its row is hidden.
        assertEquals(View.GONE, detail("3").findViewById<View>(R.id.ll_interpretation).visibility)
        // A player error shows "播放失败".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://files.example/audio/scenic/lh.mp3"),
            ShadowMediaPlayer.MediaInfo(60000, 0).apply { scheduleErrorAtOffset(100, 1, 0) })
        // Scenic 4's clip is scheduled to raise error (1, 0) 100 ms into playback. settle(500)
        // runs past that point, so the error toast appears.
        detail("4").findViewById<View>(R.id.iv_interpretation).performClick()
        settle(500)
        assertEquals("播放失败", toast())
    }

    @Test
    fun tapsBeforeLoadAndNavigationWithoutCoordinatesDoNothing() {
        login()
        // With the subject request failing, the scenic never loads. None of these taps, including
        // the address row that would navigate, may start an activity.
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val a = launch(ScenicDetailActivity::class.java, opened { ScenicDetailActivity.open(it, "1") })
        for (id in listOf(R.id.ll_commission, R.id.iv_fav, R.id.iv_share)) a.findViewById<View>(id).performClick()
        (a.findViewById<View>(R.id.tv_scenic_address).parent as View).performClick()
        assertNull(started(a))

        // The subject now returns a scenic with only an id and a name, so it has no coordinates,
        // and its address row must still start nothing.
        server.fail("/travelone-query/api/dataQuery/subject", 200, "{\"res\":[{\"id\":1,\"name\":\"无坐标景区\"}]}")
        val b = detail("1")
        (b.findViewById<View>(R.id.tv_scenic_address).parent as View).performClick()
        assertNull(started(b))
    }

    @Test
    fun ticketSheetThenBuy() {
        val a = detail("1")
        // fragments is indexed like the tabs: 1 is the ticket tab and 2 the reviews tab.
        val f = a.fragments[1] as TicketFragment
        waitUntil { f.tickets.size == 2 }
        // Tapping a ticket row opens a sheet showing that ticket's name, its price with two
        // decimals, its notes and its policy.
        row(f.requireView().findViewById(R.id.rv_ticket), 0).performClick()
        val d = ShadowDialog.getLatestDialog()
        assertEquals("成人票", d.findViewById<TextView>(R.id.tv_ticket_name).text)
        assertEquals("¥150.00", d.findViewById<TextView>(R.id.tv_ticket_price).text)
        assertEquals("1.2米以下儿童免票；凭有效证件入园。", d.findViewById<TextView>(R.id.tv_need).text)
        assertEquals("请至少提前一天预订。", d.findViewById<TextView>(R.id.tv_policy).text)
        // Buy passes the loaded Scenic and the chosen Ticket as Parcelables to the order screen
        // and dismisses the sheet.
        d.findViewById<View>(R.id.rl_buy).performClick()
        val i = started(a)!!
        assertEquals(OrderSubmitScenicActivity::class.java.name, i.component!!.className)
        assertEquals("天柱山风景区", i.getParcelableExtra<Scenic>(OrderSubmitBaseActivity.SCENIC)!!.name)
        assertEquals("成人票", i.getParcelableExtra<Ticket>(OrderSubmitBaseActivity.TICKET)!!.name)
        assertTrue(!d.isShowing)
    }

    @Test
    fun reviewsTabListsServerComments() {
        val a = detail("1")
        val f = a.fragments[2] as CommentsFragment
        // The fragment fetches its own comments. The single server comment is checked both in the
        // data and as shown in the first row.
        waitUntil { f.comments.isNotEmpty() }
        assertEquals(listOf("山势奇险，云海太美了，值得再来。"), f.comments.map { it.message })
        assertTrue(texts(row(f.requireView().findViewById(R.id.rv_comment), 0)).contains("山势奇险"))
    }
}
