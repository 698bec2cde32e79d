/*
 * Drives the hotel screens under Robolectric: the accommodation home, the filtered hotel list, the
 * hotel detail page with its room tab, and the step into a hotel order. Each test launches a
 * screen, waits with waitUntil until the data it loads appears, clicks views and reads back the
 * intents the screen asked to start through started. The detail and choose helpers wrap the two
 * set-ups that take several steps. detail caches the facility list before opening a detail page,
 * and choose picks a spinner entry and waits for the list to refetch. Some tests change the
 * replies the app gets, with server.fail or by swapping the API service, so only the requests made
 * after that see the new answers.
 */
package com.elnolio.yjy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elnolio.yjy.accommodation.AccommodationActivity
import com.elnolio.yjy.accommodation.AccommodationListActivity
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.accommodation.Room
import com.elnolio.yjy.accommodation.RoomFragment
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.order.OrderSubmitHotelActivity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyService
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.elnolio.yjy.ResKit.opened
import com.elnolio.yjy.ResKit.row
import com.elnolio.yjy.ResKit.settle
import com.elnolio.yjy.ResKit.texts
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HotelJobsTest : AppTest() {
    /**
     * Opens the detail page for hotel id and returns it once the name field is filled and settle
     * has run. The facilities are fetched from the API synchronously and written under the Paper
     * key facilities first, because the page shows them from that cache instead of requesting
     * them. The !! calls make the helper throw if that fetch has no body or no res.
     */
    private fun detail(id: String): HotelDetailActivity {
        // The facility list is cached by the home screen from hotel_facilities_api.
        Paper.book().write("facilities", YjyApi.api.service.fetchFacilities(SubjectPostEntity().apply {
            subjectAlias = "hotel_facilities_api"
        }).execute().body()!!.res!!)
        val a = launch(HotelDetailActivity::class.java, opened { HotelDetailActivity.open(it, id) })
        waitUntil { a.findViewById<TextView>(R.id.tv_hotel_name).text.isNotEmpty() }
        settle()
        return a
    }

    /**
     * Clicks a spinner, taps the item at index in the alert dialog it shows, and waits until the
     * list holds count hotels after the refetch. The wait on the size is how each filter result is
     * checked.
     */
    private fun choose(a: AccommodationListActivity, spinner: Int, index: Int, count: Int) {
        a.findViewById<View>(spinner).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index)
        waitUntil { a.hotels.size == count }
    }

    @Test
    fun recommendedSwitchLocateSearch() {
        val a = launch(AccommodationActivity::class.java)
        // Three recommended hotels load, and tapping the first row asks to open hotel id 1.
        waitUntil { a.hotels.size == 3 }
        row(a.findViewById(R.id.rv_hotel), 0).performClick()
        assertEquals("1", started(a)!!.getStringExtra("hotelId"))

        a.findViewById<View>(R.id.tv_locate).performClick()
        // Tapping locate must request only coarse location, with request code 100. The grant is
        // set on the shadow application and then fed back through onRequestPermissionsResult,
        // because Robolectric does not call that callback by itself.
        val req = shadowOf(a).lastRequestedPermission
        assertEquals(100, req.requestCode)
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), req.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        a.onRequestPermissionsResult(100, req.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        // The location stand-in reports 鼓楼区, 福州市: the district is shown, then the "not in the city" message.
        assertTrue(ShadowToast.showedToast("鼓楼区"))
        assertEquals("您当前不在安庆市", toast())

        // With the homestay tab chosen, a keyword with spaces around it must arrive trimmed in the
        // list intent, with isHomeStay true and county 安庆.
        a.findViewById<View>(R.id.tv_homestay).performClick()
        a.findViewById<EditText>(R.id.et_hotel_keyword).setText(" 渔家 ")
        a.searchHotel(a.findViewById(R.id.et_hotel_keyword))
        val i = started(a)!!
        assertEquals(AccommodationListActivity::class.java.name, i.component!!.className)
        assertEquals("渔家", i.getStringExtra("keyword"))
        assertEquals(true, i.getBooleanExtra("isHomeStay", false))
        assertEquals("安庆", i.getStringExtra("county"))
    }

    @Test
    fun spinnersRefetchAndFailure() {
        val a = launch(AccommodationListActivity::class.java, opened { AccommodationListActivity.open(it, "", false) })
        // Opened with an empty keyword and not homestay, the list starts with 2 hotels. Each
        // choose gives the count after its refetch: item 3 of sp_2 leaves 1, item 1 of sp_3 leaves
        // 0, and item 5 of sp_3 brings back 1, whose row opens hotel 2.
        waitUntil { a.hotels.size == 2 }
        choose(a, R.id.sp_2, 3, 1)
        assertEquals("天柱山云舍度假酒店", a.hotels[0].name)
        choose(a, R.id.sp_3, 1, 0)
        choose(a, R.id.sp_3, 5, 1)
        row(a.findViewById(R.id.rv_hotels), 0).performClick()
        assertEquals("2", started(a)!!.getStringExtra("hotelId"))

        // A request that gets no answer (nothing listens on the port) shows the failure message.
        val field = YjyApi::class.java.getDeclaredField("service").apply { isAccessible = true }
        val service = field.get(YjyApi.api)
        field.set(YjyApi.api, Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.addConverterFactory(GsonConverterFactory.create()).build().create(YjyService::class.java))
        try {
            a.findViewById<View>(R.id.iv_search_bar_search).performClick()
            waitUntil { toast() == "请求失败，请稍后重试" }
        } finally {
            field.set(YjyApi.api, service)
        }
    }

    @Test
    fun loadingEndsOnAnErrorAnswer() {
        // A 500 with an empty body and a 200 with an empty JSON object on the entity query must
        // both close the loading dialog. The dialog is taken right after launch, while it is still
        // the latest one shown.
        for ((status, body) in listOf(500 to "", 200 to "{}")) {
            server.fail("/travelone-query/api/dataQuery/entity", status, body)
            launch(AccommodationListActivity::class.java, opened { AccommodationListActivity.open(it, "", false) })
            val loading = ShadowDialog.getLatestDialog()
            waitUntil { !loading.isShowing }
        }
    }

    @Test
    fun detailCallNaviTabsAndMissingId() {
        // For hotel 1 the page shows the text fields, the five cached facility names, two banner
        // pages and three tabs, with the room tab at index 1 selected at start.
        val a = detail("1")
        assertEquals("安庆江畔大酒店", a.findViewById<TextView>(R.id.tv_hotel_name).text)
        assertEquals("0556-5888888", a.findViewById<TextView>(R.id.tv_hotel_phone).text)
        assertEquals("安庆市迎江区沿江东路88号", a.findViewById<TextView>(R.id.tv_hotel_address).text)
        assertEquals("五星级酒店", a.findViewById<TextView>(R.id.tv_hotel_grade).text)
        assertEquals(listOf("免费WiFi", "停车场", "餐厅", "健身房", "会议室"), a.facilities.map { it.name })
        assertEquals(2, ((a.findViewById<ViewGroup>(R.id.banner)).getChildAt(0) as ViewPager).adapter!!.count)
        val vp = a.findViewById<ViewPager>(R.id.vp)
        assertEquals(listOf("酒店介绍", "客房预订", "评价"), (0..2).map { vp.adapter!!.getPageTitle(it) })
        assertTrue(a.fragments[1] is RoomFragment && vp.currentItem == 1)

        // The phone row starts a dial intent with the number shown, and the parent of the address
        // view starts an ACTION_VIEW intent.
        a.findViewById<View>(R.id.ll_tel).performClick()
        val call = started(a)!!
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:0556-5888888", call.dataString)
        (a.findViewById<View>(R.id.tv_hotel_address).parent as View).performClick()
        assertEquals(Intent.ACTION_VIEW, started(a)!!.action)

        // Launched with no hotel id, the page toasts 数据不完整 and finishes.
        val bare = launch(HotelDetailActivity::class.java)
        assertEquals("数据不完整", toast())
        assertTrue(bare.isFinishing)
    }

    @Test
    fun tapsBeforeLoadAndNavigationWithoutCoordinatesDoNothing() {
        // While the subject query answers 500 no hotel loads, so commission, phone, favourite,
        // share and address taps must start nothing. The second reply gives a hotel with only an
        // id and a name, and the address tap still starts nothing.
        login()
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val a = launch(HotelDetailActivity::class.java, opened { HotelDetailActivity.open(it, "1") })
        for (id in listOf(R.id.ll_commission, R.id.ll_tel, R.id.iv_fav, R.id.iv_share)) a.findViewById<View>(id).performClick()
        (a.findViewById<View>(R.id.tv_hotel_address).parent as View).performClick()
        assertNull(started(a))

        server.fail("/travelone-query/api/dataQuery/subject", 200, "{\"res\":[{\"id\":1,\"name\":\"无坐标酒店\"}]}")
        val b = launch(HotelDetailActivity::class.java, opened { HotelDetailActivity.open(it, "1") })
        waitUntil { b.findViewById<TextView>(R.id.tv_hotel_name).text.isNotEmpty() }
        (b.findViewById<View>(R.id.tv_hotel_address).parent as View).performClick()
        assertNull(started(b))
    }

    @Test
    fun bookRoomOpensHotelOrder() {
        val a = detail("1")
        val f = a.fragments[1] as RoomFragment
        // The room tab must list two rooms. The booking button of the first row is found by its
        // text 预订 instead of by an id.
        waitUntil { f.rooms.size == 2 }
        val r = row(f.requireView().findViewById<RecyclerView>(R.id.rv_room), 0)
        assertTrue(texts(r).contains("豪华江景大床房"))
        // Depth-first search returns the first TextView reading 预订, checking children in index
        // order, or null if none is found.
        fun find(v: View): View? = if (v is TextView && v.text == "预订") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(r)!!.performClick()
        val i = started(a)!!
        assertEquals(OrderSubmitHotelActivity::class.java.name, i.component!!.className)
        assertEquals("安庆江畔大酒店", i.getParcelableExtra<Hotel>(OrderSubmitBaseActivity.HOTEL)!!.name)
        assertEquals("豪华江景大床房", i.getParcelableExtra<Room>(OrderSubmitBaseActivity.ROOM)!!.name)
    }
}
