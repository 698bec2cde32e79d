/*
 * Tests the commission features against the StubServer. It covers the commission centre's login
 * gate and account page, and the share-code entry on a scenic detail screen. It also covers the
 * commission records, withdrawal checks and listing, the VIP card purchase, and a card list with
 * no default. earnCommission builds the common state: one account buys a route that another
 * referred, and the order is marked paid. Each test uses its own phone numbers, which keeps
 * accounts apart on the shared server.
 */
package com.elnolio.yjy

import android.content.ClipboardManager
import android.content.Context
import android.util.Base64
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.elnolio.yjy.commission.CommissionActivity
import com.elnolio.yjy.commission.CommissionRecordActivity
import com.elnolio.yjy.commission.VipBuyActivity
import com.elnolio.yjy.commission.WithDrawActivity
import com.elnolio.yjy.commission.WithdrawRecordActivity
import com.elnolio.yjy.home.HomeFragment
import com.elnolio.yjy.home.HomeMineFragment
import com.elnolio.yjy.order.OrderDetailActivity
import com.elnolio.yjy.order.OrderSubmitPostEntity
import com.elnolio.yjy.order.SkuItem
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.web.WebViewBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class CommissionJobsTest : UiSteps() {
    /** [referrer] earns 8.00 when [buyer] pays a route they referred; ends logged in as [referrer]. */
    private fun earnCommission(referrer: String, buyer: String) {
        login(referrer)
        // The referrer's id is read from preferences right after its login, before the buyer's
        // login replaces it.
        val id = SharedPreferencesUtil.getString("user_id").toInt()
        login(buyer)
        val item = SkuItem(goodsId = 2, type = "tourRoute", quantity = 1, standardDesc = "")
        // referCustomerId ties the order to the referrer.
        val order = YjyApi.api.serviceTrans.orderSubmit(OrderSubmitPostEntity(items = listOf(item), referCustomerId = id)).execute().body()!!.data!!
        // Payment is marked directly on the server; this payment is what earns the referrer's
        // commission.
        server.markPaid(order.id.toString())
        login(referrer)
    }

    @Test
    fun commissionCentreIsBehindLoginAndShowsUserBalanceAndHotItems() {
        val home = home()
        val entry = home.frag<HomeFragment>().requireView().findViewById<View>(R.id.v_commission)
        // The first click, before any login, must lead to LoginActivity.
        entry.performClick()
        assertEquals("LoginActivity", startedName(home))
        assertEquals("请先登录", toast())
        earnCommission("13910100001", "13910100002")
        // The same entry view is clicked again once the user is logged in.
        entry.performClick()
        val c = launch(CommissionActivity::class.java, opened(home))
        waitUntil { c.res.isNotEmpty() }
        assertEquals("8.00", c.findViewById<TextView>(R.id.tv_account_amount).text.toString())
        // Expected detail screen for each hot item type; every item the centre loaded is clicked
        // in turn.
        val opens = mapOf("qmyx_scenic" to "ScenicDetailActivity", "qmyx_hotel" to "HotelDetailActivity", "qmyx_tourRoute" to "RouteDetailActivity",
            "qmyx_restaurant" to "FoodDetailActivity", "qmyx_speciality" to "SpecialtyGoodsActivity")
        c.res.forEachIndexed { i, r ->
            clickRow(c.findViewById(R.id.rv_commission_hot), i)
            assertEquals(opens[r.type], startedName(c))
        }
        c.findViewById<View>(R.id.ll_strategy).performClick()
        assertEquals("http://portal.example//travelone-admin/article/tpl/517", opened(c)?.getStringExtra(WebViewBaseActivity.WEB_URL))
        c.findViewById<View>(R.id.ll_commission_order).performClick()
        assertEquals("CommissionRecordActivity", startedName(c))
        c.findViewById<View>(R.id.tv_withdraw_record).performClick()
        assertEquals("WithdrawRecordActivity", startedName(c))
        c.window.decorView.tap("提现")
        assertEquals("WithDrawActivity", startedName(c))
    }

    @Test
    fun detailScreenSharesACodeWhenConfigAndReturnPriceAllow() {
        val home = home()
        // For scenic 4 the commission entry ends up GONE; the wait covers the detail load.
        ScenicDetailActivity.open(home, "4")
        val none = launch(ScenicDetailActivity::class.java, opened(home))
        waitUntil { none.findViewById<View>(R.id.ll_commission).visibility == View.GONE }

        ScenicDetailActivity.open(home, "1")
        val detail = launch(ScenicDetailActivity::class.java, opened(home))
        waitUntil { detail.findViewById<TextView>(R.id.tv_commission_info).text.toString() == "分享得佣金：最高8.0 元" }
        waitUntil { runCatching { detail.scenic }.isSuccess } // the entry shares the loaded scenic
        val entry = detail.findViewById<View>(R.id.ll_commission)
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        // Sharing first asks for a login.
        assertEquals("LoginActivity", startedName(detail))
        login("13910100003")
        entry.performClick()
        // The share dialog's copy button places the code on the clipboard.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_copy).performClick()
        assertEquals("已复制，快去粘贴发送给好友吧！", toast())
        val clip = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        val code = "1:1/r:${SharedPreferencesUtil.getString("user_id")}/e:0"
        // The part of the clip after '#' is Base64, and it must decode to the code built from the
        // logged-in user id.
        assertEquals(code, String(Base64.decode(clip.split('#')[1], Base64.NO_WRAP)))
    }

    @Test
    fun commissionRecordsListTheReferredPurchase() {
        earnCommission("13910100004", "13910100005")
        val c = launch(CommissionActivity::class.java)
        c.findViewById<View>(R.id.ll_commission_order).performClick()
        val records = launch(CommissionRecordActivity::class.java, opened(c))
        // The records load asynchronously, so the data is awaited before the screen is settled and
        // searched.
        waitUntil { records.list.isNotEmpty() }
        assertEquals("安庆古城一日游", records.list.single().goodsName)
        settle()
        assertTrue(records.findViewById<RecyclerView>(R.id.rv).withText("安庆古城一日游") != null)
    }

    @Test
    fun withdrawChecksInputAndServerAndTheNewWithdrawalIsListed() {
        earnCommission("13910100006", "13910100007")
        val c = launch(CommissionActivity::class.java)
        c.findViewById<View>(R.id.tv_withdraw_record).performClick()
        val before = launch(WithdrawRecordActivity::class.java, opened(c))
        // The record screen shows a dialog while it loads; the dialog closing marks the load as
        // done.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        // With no withdrawals yet, the blank view is shown.
        assertEquals(View.VISIBLE, before.findViewById<View>(R.id.tv_blank).visibility)

        c.window.decorView.tap("提现")
        val w = launch(WithDrawActivity::class.java, opened(c))
        // The 8.00 earned in earnCommission is the whole balance.
        assertEquals("可提现金额：¥8.00", w.findViewById<TextView>(R.id.tv_balance).text.toString())
        // Fills all three fields before each tap, so each call checks one rule while the earlier
        // fields are set.
        fun submit(account: String, name: String, amount: String) {
            w.findViewById<EditText>(R.id.et_account).setText(account)
            w.findViewById<EditText>(R.id.et_name).setText(name)
            w.findViewById<EditText>(R.id.et_amount).setText(amount)
            w.window.decorView.tap("提现到支付宝")
        }
        // Checks run in field order, account, then name, then amount, each with its own toast.
        submit("", "", "")
        assertEquals("请输入支付宝账号", toast())
        submit("pay@example.com", "", "")
        assertEquals("请输入真实姓名", toast())
        submit("pay@example.com", "李雷", "")
        assertEquals("请输入提现金额", toast())
        // An amount above the balance is refused, so the toast is awaited and the screen stays
        // open.
        submit("pay@example.com", "李雷", "100")
        waitToast("提现金额超出可提现余额")
        assertTrue(!w.isFinishing)
        // A valid amount of 5 is accepted and the screen closes.
        submit("pay@example.com", "李雷", "5")
        waitToast("提现申请已提交")
        assertTrue(w.isFinishing)

        val after = launch(WithdrawRecordActivity::class.java, opened(c))
        waitUntil { after.list.isNotEmpty() }
        // The new withdrawal is the only record and carries the amount sent.
        assertEquals(5f, after.list.single().amount)
        assertEquals(View.GONE, after.findViewById<View>(R.id.tv_blank).visibility)
    }

    @Test
    fun withdrawRecordsStopLoadingWhenTheServerFails() {
        login("13914025003")
        // Any request to the withdraw log path gets a 500; the test passes once the loading dialog
        // closes despite the failure.
        server.fail("/api/pay/customerWithdrawLogPage", 500, "")
        launch(WithdrawRecordActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
    }

    @Test
    fun vipCardNeedsTheTickThenIsOrderedAndPaid() {
        login("13910100008")
        val home = home()
        // Position 4 of the bottom navigation shows the mine tab, whose card row opens the VIP
        // screen.
        home.findViewById<AHBottomNavigation>(R.id.bottomNavigation).getViewAtPosition(4).performClick()
        home.frag<HomeMineFragment>().requireView().findViewById<View>(R.id.rl_card).performClick()
        // Kept as a controller so that the activity can be paused and resumed later.
        val controller = Robolectric.buildActivity(VipBuyActivity::class.java, opened(home)).setup()
        val vip = controller.get()
        waitUntil { vip.membercard != null }
        val buy = vip.findViewById<TextView>(R.id.btn_buy)
        assertEquals("199.0/", buy.text.toString())
        buy.performClick()
        // Buying without the agreement tick only shows a toast.
        assertEquals("请勾选已阅读并同意服务协议", toast())
        vip.findViewById<CheckBox>(R.id.cb).isChecked = true
        buy.performClick()
        // With the tick, an order is created and the payment sheet opens.
        waitUntil { vip.order != null && ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        assertEquals("199.0", sheet.findViewById<TextView>(R.id.tv_price).text.toString())
        sheet.findViewById<View>(R.id.btn_buy).performClick()
        // The default payment button is matched on part of its toast text; then WeChat is chosen
        // and refused because it is not installed.
        waitToast("resultStatus=", part = true)
        sheet.findViewById<View>(R.id.rl_wechat).performClick()
        sheet.findViewById<View>(R.id.btn_buy).performClick()
        waitToast("未安装微信")
        // After both attempts, the order's status on the server still reads 1.
        assertEquals(1, YjyApi.api.serviceTrans.fetchOrderDetail(SimpleIdEntity(vip.order!!.id!!)).execute().body()!!.data!!.status)

        server.markPaid(vip.order!!.id.toString())
        // Pausing and resuming makes the screen see the payment now marked and finish.
        controller.pause().resume()
        waitToast("支付成功，感谢您的购买！")
        assertTrue(vip.isFinishing)

        OrderDetailActivity.open(vip, vip.order!!.id!!)
        val detail = launch(OrderDetailActivity::class.java, opened(vip))
        waitUntil { detail.findViewById<TextView>(R.id.tv_status).text.isNotEmpty() }
        // The detail of the paid order shows no cancel button.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.tv_cancel).visibility)
    }

    @Test
    fun vipWithoutACardFromTheServerIsADataError() {
        // The first card's defaultFlag is turned off for this test and restored in finally,
        // because the server is shared with later tests.
        val cards = rows("memberCard")
        cards[0].addProperty("defaultFlag", false)
        try {
            login("13910100009")
            val vip = launch(VipBuyActivity::class.java)
            // Fixed sleeps followed by settle let the card request and the click's follow-up
            // finish; no condition is awaited here.
            Thread.sleep(500)
            settle()
            vip.findViewById<CheckBox>(R.id.cb).isChecked = true
            vip.findViewById<View>(R.id.btn_buy).performClick()
            assertEquals("数据错误", toast())
            assertTrue(vip.isFinishing)
            Thread.sleep(500)
            settle()
            // No order is created when there is no card.
            assertEquals(null, vip.order)
        } finally {
            cards[0].addProperty("defaultFlag", true)
        }
    }
}
