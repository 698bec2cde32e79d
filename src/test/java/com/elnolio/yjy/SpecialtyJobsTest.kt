/*
 * Drives the local-specialty screens and seckill sales end to end under Robolectric, using the
 * launch, wait, toast and row-click helpers from the base class together with the test server's
 * data. Each test launches a screen and waits for its remote content to show. It then taps through
 * and checks the toasts or the intent extras handed to the next screen. Seckill cases build a
 * SecSale whose window is set relative to the current wall clock, so the countdown and purchase
 * rules are tested before, during and after the sale.
 */
package com.elnolio.yjy

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnolio.yjy.order.OrderSubmitScenicActivity
import com.elnolio.yjy.order.OrderSubmitSpecialtyActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.secsale.SecSaleActivity
import com.elnolio.yjy.specialty.Specialty
import com.elnolio.yjy.specialty.SpecialtyActivity
import com.elnolio.yjy.specialty.SpecialtyDetailActivity
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity
import com.elnolio.yjy.specialty.SpecialtyStoreActivity
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.utils.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class SpecialtyJobsTest : DetailJobsTest() {
    @Test
    fun specialtiesSearchAndOpen() {
        val a = launch(SpecialtyActivity::class.java)
        // The list must show all three specialties before searching, so later taps act on the
        // searched list and not on data still loading.
        waitUntil { a.rv(R.id.rv_specialty).adapter!!.itemCount == 3 }
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        // A search with an empty keyword is refused with a toast asking for one.
        assertEquals("请输入关键词", toast())
        a.findViewById<EditText>(R.id.et_keyword).setText("墨子")
        a.findViewById<View>(R.id.iv_search_bar_search).performClick()
        // After the keyword search, a plain tap on row 0 opens the detail screen and a long press
        // opens the goods screen, both for the matching specialty with id 2.
        a.clickRow(a.rv(R.id.rv_specialty), 1, 0)
        assertEquals("2", a.next(SpecialtyDetailActivity::class.java).getStringExtra("specialtyId"))
        a.clickRow(a.rv(R.id.rv_specialty), 1, 0, long = true)
        assertEquals("2", a.next(SpecialtyGoodsActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun specialtyAndItsStores() {
        val a = launch(SpecialtyDetailActivity::class.java, Intent().putExtra("specialtyId", "1"))
        a.waitText(R.id.tv_s_name, "岳西翠兰")
        assertEquals("¥128.00", a.text(R.id.tv_s_price))
        a.layOut()
        // Tapping a row of the store list opens that store's page, here the store with id 2.
        a.clickRow(a.rv(R.id.rv_specialty_store), 2, 0)
        assertEquals("2", a.next(SpecialtyStoreActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun specialtyGoodsBuyWithChosenSpecification() {
        val a = launch(SpecialtyGoodsActivity::class.java, Intent().putExtra("id", "1"))
        a.waitText(R.id.tv_store_name, "岳西山货铺")
        // The goods screen puts a space after the currency sign, unlike the detail screen's price.
        assertEquals("¥ 128.00", a.text(R.id.tv_s_price))
        assertEquals("已售 420", a.text(R.id.tv_s_sold))
        a.window.decorView.byText("立即购买")!!.performClick()
        // The buy button opens the specification sheet as a dialog, and the latest dialog is only
        // read once it is showing.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = ShadowDialog.getLatestDialog()
        assertEquals("库存 50件", d.findViewById<TextView>(R.id.tv_stock_count).text.toString())
        (d.findViewById<View>(R.id.tfl_specification) as android.view.ViewGroup).getChildAt(1).performClick()
        // Choosing the second specification chip swaps the sheet's values: 50 in stock becomes 20,
        // and the price becomes 238.0, printed without two decimals.
        assertEquals("¥ 238.0", d.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("库存 20件", d.findViewById<TextView>(R.id.tv_stock_count).text.toString())
        // The amount of 30 is more than the 20 in stock, yet the order gets a Stock with
        // stockCount 20. In the next test an amount of 3 arrives as 3, so stockCount carries the
        // chosen quantity capped at the stock.
        d.findViewById<EditText>(R.id.etAmount).setText("30")
        d.findViewById<View>(R.id.btn_submit).performClick()
        val order = a.next(OrderSubmitSpecialtyActivity::class.java)
        assertEquals("岳西翠兰", order.getParcelableExtra<Specialty>("specialty")!!.name)
        val stock = order.getParcelableExtra<Stock>("stock")!!
        assertEquals("500g 礼盒", stock.standardDesc)
        assertEquals(20, stock.stockCount)
        // The goods screen stays open behind the order screen, so its store row can still be
        // tapped; goods 1 belongs to store 2.
        a.findViewById<View>(R.id.ll_store).performClick()
        assertEquals("2", a.next(SpecialtyStoreActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun reopenedSpecificationKeepsChoiceAndStock() {
        val a = launch(SpecialtyGoodsActivity::class.java, Intent().putExtra("id", "1"))
        a.waitText(R.id.tv_store_name, "岳西山货铺")
        // Opens the sheet anew each call by tapping buy, and returns the dialog shown last.
        fun sheet(): Dialog {
            a.window.decorView.byText("立即购买")!!.performClick()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            return ShadowDialog.getLatestDialog()
        }
        val d = sheet()
        (d.findViewById<View>(R.id.tfl_specification) as android.view.ViewGroup).getChildAt(1).performClick()
        d.findViewById<EditText>(R.id.etAmount).setText("3")
        d.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(3, a.next(OrderSubmitSpecialtyActivity::class.java).getParcelableExtra<Stock>("stock")!!.stockCount)
        // Closing and reopening the sheet must keep the second specification chosen: price and
        // stock show its values, and the stock reads 20 again rather than the ordered 3.
        d.findViewById<View>(R.id.iv_close).performClick()
        val again = sheet()
        assertEquals("¥ 238.0", again.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals("库存 20件", again.findViewById<TextView>(R.id.tv_stock_count).text.toString())
    }

    @Test
    fun soldOutAndMissingGoods() {
        // Buying goods id 99 must end in a sold-out toast.
        val a = launch(SpecialtyGoodsActivity::class.java, Intent().putExtra("id", "99"))
        a.window.decorView.byText("立即购买")!!.performClick()
        waitUntil { toast() == "此商品已售罄" }
        // Launching without the id extra makes the screen toast that a required parameter is
        // missing and finish at once, checked without waiting.
        val b = launch(SpecialtyGoodsActivity::class.java)
        assertEquals("缺少必要参数", toast())
        assertTrue(b.isFinishing)
    }

    @Test
    fun failedDetailClosesAndShareRewardWaitsForIt() {
        login("13914025004")
        // An HTTP 200 with an empty body on the subject query makes the goods screen toast a data
        // error and close.
        server.fail("/travelone-query/api/dataQuery/subject", 200, "")
        val a = launch(SpecialtyGoodsActivity::class.java, Intent().putExtra("id", "1"))
        waitUntil { toast() == "数据错误" && a.isFinishing }
        // Commission, favourite and share are tapped on a closing screen that never got its
        // detail; the test only requires these taps not to throw.
        for (id in listOf(R.id.ll_commission, R.id.iv_fav, R.id.iv_share)) a.findViewById<View>(id).performClick()
        // The programmed failure is replaced by HTTP 500, and the screen must close in that case
        // too.
        server.fail("/travelone-query/api/dataQuery/subject", 500, "")
        val b = launch(SpecialtyGoodsActivity::class.java, Intent().putExtra("id", "1"))
        waitUntil { b.isFinishing }
    }

    @Test
    fun storeGoodsShareAndFavourite() {
        val a = launch(SpecialtyStoreActivity::class.java, Intent().putExtra("id", "1"))
        a.waitText(R.id.tv_shop_name, "宜城特产专营店")
        assertEquals("安庆市迎江区人民路200号", a.text(R.id.tv_address))
        assertEquals("0556-5600001", a.text(R.id.tv_phone))
        a.clickRow(a.rv(R.id.rv), 3, 0)
        assertEquals("3", a.next(SpecialtyGoodsActivity::class.java).getStringExtra("id"))
        a.findViewById<View>(R.id.iv_share).performClick()
        // The share dialog's other-apps option starts a chooser. Its target intent sits in
        // EXTRA_INTENT and carries the shop name and the store's share link as text.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_share_other).performClick()
        val share = started(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("宜城特产专营店 推荐给您： http://share.example/travelone-admin/aqzy/speciality_store/1"))
        a.fav("13812130004")
        favListOpens(SpecialtyStoreActivity::class.java, "id", "1")
    }

    @Test
    fun favouriteRefusedByServer() {
        val a = launch(SpecialtyStoreActivity::class.java, Intent().putExtra("id", "2"))
        a.waitText(R.id.tv_shop_name, "岳西山货铺")
        // Overwriting the stored token with a value the server rejects makes the favourite request
        // fail with a failure toast.
        SharedPreferencesUtil.setString("u_token", "expired-token")
        a.findViewById<View>(R.id.iv_fav).performClick()
        waitUntil { toast() == "操作失败" }
    }

    @Test
    fun seckillOpensDetailsByType() {
        val a = launch(SecSaleActivity::class.java)
        assertEquals("特价秒杀", a.text(R.id.tv_title))
        // Each seckill row opens the screen for its type. The scenic sale opens scenic detail with
        // scenicId and the SecSale; the goods sale opens the goods screen with id and resId both
        // 2.
        a.clickRow(a.rv(R.id.rv_secsale), 2, 0)
        val scenic = a.next(ScenicDetailActivity::class.java)
        assertEquals("1", scenic.getStringExtra("scenicId"))
        assertEquals("天柱山成人票限时秒杀", scenic.getParcelableExtra<SecSale>("secsale")!!.name)
        a.clickRow(a.rv(R.id.rv_secsale), 2, 1)
        val goods = a.next(SpecialtyGoodsActivity::class.java)
        assertEquals("2", goods.getStringExtra("id"))
        assertEquals("2", goods.getParcelableExtra<SecSale>("secsale")!!.resId)
    }

    /**
     * Launches goods 2 with a SecSale whose window starts startIn ms and ends endIn ms after the
     * current wall-clock time; negative values put a bound in the past.
     */
    private fun goodsOnSale(startIn: Long, endIn: Long): SpecialtyGoodsActivity {
        val now = System.currentTimeMillis()
        val sale = SecSale("墨子酥 10枚装 秒杀", null, "specialityStore", "2", now + startIn, now + endIn)
        return launch(SpecialtyGoodsActivity::class.java, Intent().putExtra("id", "2").putExtra("secsale", sale))
    }

    @Test
    fun seckillCountdownBeforeDuringAndAfter() {
        // The sale started a minute ago and ends a minute from now, so the label says time
        // remains. The countdown shows 00:01:00 or 00:00:59, depending on how much time has passed
        // since now was read.
        val during = goodsOnSale(-60_000, 60_000)
        assertEquals("秒杀剩余时间", during.text(R.id.tv_time))
        assertEquals(View.VISIBLE, during.findViewById<View>(R.id.cdv).visibility)
        assertTrue(during.text(R.id.cdv).matches(Regex("00:0[01]:\\d\\d")))
        // Advancing the main looper 61 seconds runs the countdown past the end, so the label
        // switches to the ended text and the countdown hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("秒杀已结束", during.text(R.id.tv_time))
        assertEquals(View.GONE, during.findViewById<View>(R.id.cdv).visibility)
        // With just under 75 hours left, the countdown is pinned to start with 59: rather than an
        // hour count of 74.
        assertTrue(goodsOnSale(-60_000, 75 * 3_600_000L).text(R.id.cdv).startsWith("59:"))
        // The sale starts in one hour, so the not-started text shows and the countdown stays
        // hidden.
        val before = goodsOnSale(3_600_000, 7_200_000)
        assertEquals("秒杀还未开始", before.text(R.id.tv_time))
        assertEquals(View.GONE, before.findViewById<View>(R.id.cdv).visibility)
        // A window that ended an hour ago shows the ended text straight away.
        assertEquals("秒杀已结束", goodsOnSale(-7_200_000, -3_600_000).text(R.id.tv_time))
    }

    /** Taps buy in the ticket sheet of a scenic spot opened from a seckill; the order screen it starts, if any. */
    private fun ticketBuy(startIn: Long, endIn: Long): Intent? {
        val now = System.currentTimeMillis()
        val sale = SecSale("天柱山成人票限时秒杀", null, "scenic", "1", now + startIn, now + endIn)
        val a = launch(ScenicDetailActivity::class.java, Intent().putExtra("scenicId", "1").putExtra("secsale", sale))
        // layOut runs on every poll so that the ticket list exists and holds both tickets before a
        // row is tapped. The safe calls tolerate a missing list or adapter until then.
        waitUntil { a.layOut(); a.findViewById<RecyclerView>(R.id.rv_ticket)?.adapter?.itemCount == 2 }
        a.clickRow(a.rv(R.id.rv_ticket), 2, 0)
        // Tapping a ticket opens a sheet whose buy row is tapped; started(a) then gives the screen
        // it launched, or null.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_buy).performClick()
        return started(a)
    }

    @Test
    fun seckillBuyBeforeDuringAndAfter() {
        // Buying is allowed before and during the sale, both reaching the scenic order screen, but
        // a sale that has ended starts nothing.
        assertEquals(OrderSubmitScenicActivity::class.java.name, ticketBuy(3_600_000, 7_200_000)?.component?.className)
        assertEquals(OrderSubmitScenicActivity::class.java.name, ticketBuy(-60_000, 3_600_000)?.component?.className)
        assertNull(ticketBuy(-7_200_000, -3_600_000))
    }
}
