/*
 * Walks through the order flow under Robolectric: the submit screens for tickets, hotel rooms,
 * specialties, food and routes, the address editor, the order list, the order detail page and
 * invoices. Most tests log in, open a screen from a bare host Activity with opened, fill fields,
 * call submitOrder, and then wait for a toast or for the OrderDetailActivity intent that detailOf
 * reads. Orders are also created, paid and queried straight through the API with order,
 * server.markPaid and status, so screens can be checked against the server's state. Dates are
 * taken relative to LocalDate.now(), matching the day positions of the date picker.
 */
package com.elnolio.yjy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.Room
import com.elnolio.yjy.address.Address
import com.elnolio.yjy.address.AddressSubmitActivity
import com.elnolio.yjy.cate.Food
import com.elnolio.yjy.commission.VipBuyActivity
import com.elnolio.yjy.custom.date.PeriodSelectedActivity
import com.elnolio.yjy.order.MyInvoiceActivity
import com.elnolio.yjy.order.OrderDetailActivity
import com.elnolio.yjy.order.OrderListActivity
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.order.OrderSubmitPostEntity
import com.elnolio.yjy.order.OrderSubmitFoodActivity
import com.elnolio.yjy.order.OrderSubmitHotelActivity
import com.elnolio.yjy.order.OrderSubmitRouteActivity
import com.elnolio.yjy.order.OrderSubmitScenicActivity
import com.elnolio.yjy.order.OrderSubmitSpecialtyActivity
import com.elnolio.yjy.order.SkuItem
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.Ticket
import com.elnolio.yjy.specialty.Specialty
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.utils.SharedPreferencesUtil
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.LocalDate

class OrderJobsTest : AppTest() {
    private val scenic = Scenic(id = 1, name = "天柱山风景区", phone = "0556-8911111")
    private val ticket = Ticket(1, "成人票", 150f)
    private val route = Route(id = 1, name = "天柱山二日游", travelAgencyId = "1", phone = "0556-5200001")

    /**
     * A bare Activity that serves only as the context the static open helpers start from.
     */
    private fun host() = launch(Activity::class.java)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    /** Starts the screen that [from] asked for, checking its class. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val i = started(from)!!
        assertEquals(cls.name, i.component?.className)
        return launch(cls, i)
    }

    /**
     * Runs a screen's static open helper from a fresh host and launches the screen it asked for,
     * checking its class.
     */
    private fun <T : Activity> opened(cls: Class<T>, open: (Activity) -> Unit): T = host().let { open(it); follow(it, cls) }

    /**
     * Calls submitOrder as the button would, with a throwaway View. When expect is given, it waits
     * for that exact toast.
     */
    private fun submit(a: OrderSubmitBaseActivity, expect: String? = null) {
        a.submitOrder(View(a))
        if (expect != null) waitUntil { toast() == expect }
    }

    /**
     * Waits for the screen to ask for OrderDetailActivity, checks that from is 1, and returns the
     * order id extra that the detail page reads.
     */
    private fun detailOf(a: Activity): Int {
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        val i = started(a)!!
        assertEquals(OrderDetailActivity::class.java.name, i.component?.className)
        assertEquals(1, i.getIntExtra("from", 0))
        return i.getIntExtra("", 0)
    }

    /** Taps the date icon, taps [days] in the picker it opens and hands its answer back. */
    private fun pick(a: OrderSubmitBaseActivity, vararg days: Int) {
        // datePrices must be loaded before the picker opens. Positions in rv_days count from
        // today, so position 1 is tomorrow. Each position is scrolled to and idled so its view
        // holder exists before the click. The picker's result code and intent are then delivered
        // to the submit screen as its activity result.
        waitUntil { a.datePrices.isNotEmpty() }
        a.findViewById<View>(R.id.iv_choose_date).performClick()
        val req = started(a)!!
        // The picker class comes from the intent and is cast to PeriodSelectedActivity so it can
        // be launched.
        @Suppress("UNCHECKED_CAST")
        val picker = launch(Class.forName(req.component!!.className) as Class<PeriodSelectedActivity>, req)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_days)
        for (d in days) {
            rv.scrollToPosition(d)
            idle()
            rv.findViewHolderForAdapterPosition(d)!!.itemView.performClick()
            idle()
        }
        shadowOf(a).receiveResult(req, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Submits a one-item order straight through the API and returns its id. In the detail tests,
     * pay 1 leads to the Alipay path and pay 2 to WeChat.
     */
    private fun order(type: String, goodsId: Int, desc: String = "", pay: Int = 1): Int = YjyApi.api.serviceTrans.orderSubmit(
        OrderSubmitPostEntity(payMethod = pay, items = listOf(SkuItem(type = type, goodsId = goodsId, quantity = 1, standardDesc = desc)))
    ).execute().body()!!.data!!.id!!

    private fun tomorrow() = LocalDate.now().plusDays(1).toString()

    /**
     * Returns null once the order is deleted.
     */
    private fun status(id: Int) = YjyApi.api.serviceTrans.fetchOrderDetail(SimpleIdEntity(id)).execute().body()!!.data?.status

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Opens the detail page for an order id and waits until the order number is shown.
     */
    private fun detail(id: Int): OrderDetailActivity {
        val a = opened(OrderDetailActivity::class.java) { OrderDetailActivity.open(it, id) }
        waitUntil { text(a, R.id.tv_order_no).isNotEmpty() }
        return a
    }

    @Test
    fun loginGateAndExpiredLogin() {
        // While logged out, a submit toasts 请先登录 and opens login. After the token expires on the
        // server, a submit gets the expiry toast, the saved u_token is cleared to an empty string,
        // and login opens again.
        val a = opened(OrderSubmitRouteActivity::class.java) { OrderSubmitBaseActivity.open(it, route = route, stock = Stock(price = 599f)) }
        type(a, R.id.et_customer_name, "张三")
        type(a, R.id.et_phone, "13914000001")
        submit(a, "请先登录")
        assertEquals(LoginActivity::class.java.name, started(a)?.component?.className)

        login("13914000002")
        server.expire(SharedPreferencesUtil.getString("u_token"))
        submit(a, "登录超过有效期，请重新登录")
        assertEquals("", SharedPreferencesUtil.getString("u_token"))
        assertEquals(LoginActivity::class.java.name, started(a)?.component?.className)
    }

    @Test
    fun vipDiscountShownToAllAppliedForVip() {
        // With trigger_hui_yuan set to 1, the submit screen shows the VIP offer to every user. A
        // non-member still pays the full 150.00, and the offer opens VipBuyActivity. After a paid
        // memberCard order and a fresh login, the same ticket totals 127.50, that is 150 × 0.85.
        Paper.book().write("group_config", arrayListOf(GroupConfig(paraKey = "trigger_hui_yuan", paraKeyValue = "1")))
        login("13914000003")
        val plain = opened(OrderSubmitScenicActivity::class.java) { OrderSubmitBaseActivity.open(it, scenic, ticket) }
        waitUntil { text(plain, R.id.tv_vip_discount_info) == "(VIP会员享8.5 折优惠)" }
        assertEquals("¥ 150.00", text(plain, R.id.tv_price_total))
        plain.findViewById<View>(R.id.tv_vip_discount_info).performClick()
        assertEquals(VipBuyActivity::class.java.name, started(plain)?.component?.className)

        server.markPaid("${order("memberCard", 1)}")
        login("13914000003")
        val vip = opened(OrderSubmitScenicActivity::class.java) { OrderSubmitBaseActivity.open(it, scenic, ticket) }
        waitUntil { text(vip, R.id.tv_price_total) == "¥ 127.50" }
    }

    @Test
    fun ticketOrderWithPickedDate() {
        login("13914000004")
        val a = opened(OrderSubmitScenicActivity::class.java) { OrderSubmitBaseActivity.open(it, scenic, ticket) }
        // The phone field is prefilled with the login number. Submitting without a date gives
        // 请选择门票日期.
        assertEquals("13914000004", text(a, R.id.et_phone))
        submit(a, "请选择门票日期")
        // Position 1 sets tomorrow, shown as month-day without padding, for example 3-7. The price
        // shown is that day's entry in datePrices, formatted to two decimals.
        pick(a, 1)
        val day = LocalDate.now().plusDays(1)
        assertEquals("${day.monthValue}-${day.dayOfMonth}", text(a, R.id.tv_date))
        val price = a.datePrices.first { it.applyDateStr == day.toString() }.price
        assertEquals(String.format("¥ %.2f", price), text(a, R.id.tv_price))
        type(a, R.id.et_customer_name, "李四")
        submit(a)
        // The detail page is launched directly with the returned id and from 1, and a new order
        // shows 待付款.
        val d = launch(OrderDetailActivity::class.java, Intent().putExtra("", detailOf(a)).putExtra("from", 1))
        waitUntil { text(d, R.id.tv_order_name) == "天柱山风景区 成人票" }
        assertEquals("待付款", text(d, R.id.tv_status))
    }

    @Test
    fun nameAndPhoneRequiredAndServerRefusesFarDate() {
        login("13914000005")
        val a = opened(OrderSubmitScenicActivity::class.java) { OrderSubmitBaseActivity.open(it, scenic, ticket) }
        // The date 45 days ahead passes the screen's own checks. The name is checked first, then
        // the phone, where a single space counts as empty. Finally the server refuses the date
        // with a message that names it.
        pick(a, 45)
        submit(a, "请输入订票人姓名")
        type(a, R.id.et_customer_name, "王五")
        type(a, R.id.et_phone, " ")
        submit(a, "请输入订票人手机号码")
        type(a, R.id.et_phone, "13914000005")
        submit(a, "提交失败${LocalDate.now().plusDays(45)} 不可预订")
    }

    @Test
    fun hotelStayPricedByNights() {
        login("13914000006")
        val a = opened(OrderSubmitHotelActivity::class.java) {
            OrderSubmitBaseActivity.open(it, hotel = Hotel(id = 1, name = "安庆江畔大酒店"), room = Room(1, "豪华江景大床房", avgPrice = 428f))
        }
        submit(a, "请选择日期")
        // Positions 1 and 3 are check-in and check-out, so the stay covers the nights of day 1 and
        // day 2. That gives 共2晚, priced as the sum of those two datePrices entries.
        pick(a, 1, 3)
        assertEquals("共2晚", text(a, R.id.tv_house_day))
        val nights = (1..2).map { n -> a.datePrices.first { it.applyDateStr == LocalDate.now().plusDays(n.toLong()).toString() }.price!! }.sum()
        assertEquals(String.format("¥ %.2f", nights), text(a, R.id.tv_price))
        type(a, R.id.et_customer_name, "赵六")
        submit(a)
        detailOf(a)
    }

    @Test
    fun specialtyMailedToNewAddress() {
        login("13914000007")
        // Built with a controller instead of launch, so the screen can be paused and resumed once
        // the address editor closes. With no saved address the screen shows 点击新建, and a submit
        // gives 配送地址为空.
        val c = Robolectric.buildActivity(OrderSubmitSpecialtyActivity::class.java, host().let {
            OrderSubmitBaseActivity.open(it, specialty = Specialty(1, "岳西翠兰", specialityId = 2), stock = Stock(price = 128f, standardDesc = "250g 罐装", stockCount = 2, weight = 400))
            started(it)
        }).setup()
        val a = c.get()
        waitUntil { text(a, R.id.tv_address_text) == "点击新建" }
        assertEquals("暂无地址信息", text(a, R.id.tv_address_user))
        submit(a, "配送地址为空")
        a.findViewById<View>(R.id.ll_address).performClick()
        val edit = follow(a, AddressSubmitActivity::class.java)
        type(edit, R.id.et_address_person, "钱七")
        type(edit, R.id.et_address_loc, "安徽省安庆市迎江区人民路1号")
        type(edit, R.id.et_phone, "13914000007")
        edit.saveAddress(View(edit))
        waitUntil { edit.isFinishing }
        // pause().resume() returns to the screen, which must pick up the new address. The user
        // line joins the name and the phone with four spaces.
        c.pause().resume()
        waitUntil { text(a, R.id.tv_address_user) == "钱七    13914000007" }
        waitUntil { a.findViewById<View>(R.id.ll_postage).visibility == View.VISIBLE }
        // Postage of 8.0 appears once there is an address, and the total of 264.00 is 256.00 plus
        // that postage. The detail page must show the same postage and address.
        assertEquals("¥ 8.0 元", text(a, R.id.tv_postage))
        assertEquals("¥ 264.00", text(a, R.id.tv_price_total))
        submit(a)
        val d = detail(detailOf(a))
        assertEquals("8.0", text(d, R.id.tv_postage))
        waitUntil { text(d, R.id.tv_order_address) == "安徽省安庆市迎江区人民路1号" }
    }

    @Test
    fun foodOrder() {
        login("13914000008")
        val a = opened(OrderSubmitFoodActivity::class.java) {
            OrderSubmitBaseActivity.open(it, food = Food(id = 1, name = "江鲜双人套餐", restaurantId = "1"), stock = Stock(price = 198f, standardDesc = "2人餐"))
        }
        // The food screen uses its own wording for the missing name and phone. An empty phone is
        // refused, and the order then opens a detail titled with the food name.
        submit(a, "请输购买人姓名")
        type(a, R.id.et_customer_name, "孙八")
        type(a, R.id.et_phone, "")
        submit(a, "请输入购买人手机号码")
        type(a, R.id.et_phone, "13914000008")
        submit(a)
        assertEquals("江鲜双人套餐", text(detail(detailOf(a)), R.id.tv_order_name))
    }

    @Test
    fun routeOrder() {
        login("13914000009")
        val a = opened(OrderSubmitRouteActivity::class.java) { OrderSubmitBaseActivity.open(it, route = route, stock = Stock(price = 599f)) }
        // The same checks as food but with the ticket wording. The detail is titled with the route
        // name.
        submit(a, "请输入订票人姓名")
        type(a, R.id.et_customer_name, "周九")
        type(a, R.id.et_phone, "")
        submit(a, "请输入订票人手机号码")
        type(a, R.id.et_phone, "13914000009")
        submit(a)
        assertEquals("天柱山二日游", text(detail(detailOf(a)), R.id.tv_order_name))
    }

    @Test
    fun addressRequiredFieldsAndEdit() {
        login("13914000010")
        val a = opened(AddressSubmitActivity::class.java) { AddressSubmitActivity.open(it) }
        assertEquals("新建收货地址", text(a, R.id.tv_title))
        // Fields are checked in the order consignee, address, phone, each with its own toast. A
        // full save toasts 保存成功 and finishes. Opening the editor with the saved address switches
        // the title to 编辑收货地址 and fills the fields.
        a.saveAddress(View(a))
        assertEquals("收货人不能为空", toast())
        type(a, R.id.et_address_person, "吴十")
        a.saveAddress(View(a))
        assertEquals("地址不能为空", toast())
        type(a, R.id.et_address_loc, "新疆乌鲁木齐")
        a.saveAddress(View(a))
        assertEquals("电话不能为空", toast())
        type(a, R.id.et_phone, "13914000010")
        a.saveAddress(View(a))
        waitUntil { toast() == "保存成功" && a.isFinishing }
        val saved = YjyApi.api.serviceTrans.fetchAddress().execute().body()!!.data!!.customerAddressList[0]
        assertEquals("新疆乌鲁木齐", saved.address)
        val e = opened(AddressSubmitActivity::class.java) { AddressSubmitActivity.open(it, saved) }
        assertEquals("编辑收货地址", text(e, R.id.tv_title))
        assertEquals("吴十", text(e, R.id.et_address_person))
    }

    @Test
    fun addressEditUpdatesItAndAFailedSaveStaysOpen() {
        login("13914025001")
        // An address saved through the API is edited. A 500 on save keeps the editor open with
        // 保存失败. After server.fail(null, 0, null) the next save succeeds, and the list holds one
        // entry, with the same id and the new address.
        val saved = YjyApi.api.serviceTrans.saveAddress(Address(consignee = "郑一", phone = "13914025001", address = "安庆市大观区")).execute().body()!!.data!!
        val e = opened(AddressSubmitActivity::class.java) { AddressSubmitActivity.open(it, saved) }
        type(e, R.id.et_address_loc, "安庆市宜秀区")
        server.fail("/api/customeraddress/save", 500, "")
        e.saveAddress(View(e))
        waitUntil { toast() == "保存失败" }
        assertFalse(e.isFinishing)
        server.fail(null, 0, null)
        e.saveAddress(View(e))
        waitUntil { toast() == "保存成功" && e.isFinishing }
        val list = YjyApi.api.serviceTrans.fetchAddress().execute().body()!!.data!!.customerAddressList
        assertEquals(listOf(saved.id to "安庆市宜秀区"), list.map { it.id to it.address })
    }

    @Test
    fun myOrdersByTab() {
        // While logged out, OrderListActivity.open asks for login instead.
        assertEquals(LoginActivity::class.java.name, host().let { OrderListActivity.open(it); started(it)?.component?.className })
        login("13914000011")
        val first = order("tourRoute", 1)
        val a = opened(OrderListActivity::class.java) { OrderListActivity.open(it) }
        assertEquals("我的订单", text(a, R.id.tv_title))
        val vp = a.findViewById<ViewPager>(R.id.vp)
        fun page() = (a as OrderListActivity).fragments[vp.currentItem].requireView()
        fun rv() = page().findViewById<RecyclerView>(R.id.rv)
        waitUntil { rv().adapter!!.itemCount == 1 && rv().findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, page().findViewById<View>(R.id.tv_no_data).visibility)
        order("restaurant", 3)
        val swipe = page().findViewById<SwipeRefreshLayout>(R.id.swipe)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { rv().adapter!!.itemCount == 2 && rv().findViewHolderForAdapterPosition(1) != null }
        // After the refresh, the first route order is in row 1 and labelled 线路, and tapping it
        // opens that order's detail.
        val row = rv().findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(row.withText("线路") != null)
        row.performClick()
        assertEquals(first, started(a)!!.getIntExtra("", 0))
        // Tab 2 has no matching orders, so its empty view becomes visible.
        vp.currentItem = 2
        waitUntil { page().findViewById<View>(R.id.tv_no_data).visibility == View.VISIBLE }
    }

    @Test
    fun unpaidOrderPayStaysUnpaidThenCancel() {
        login("13914000012")
        // An unpaid Alipay order shows pay, no consume code and no comment button. Its pay tap is
        // only checked through a log under ALIPAY. The WeChat order toasts 未安装微信 and leaves no
        // sendReq log.
        val ali = order("scenic", 1, tomorrow(), pay = 1)
        val a = detail(ali)
        assertEquals("待付款", text(a, R.id.tv_status))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_pay).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.iv_consume_code).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_comment).visibility)
        a.findViewById<View>(R.id.tv_pay).performClick()
        waitUntil { ShadowLog.getLogsForTag("ALIPAY").isNotEmpty() }
        val wxId = order("restaurant", 1, pay = 2)
        detail(wxId).findViewById<View>(R.id.tv_pay).performClick()
        waitUntil { toast() == "未安装微信" }
        assertFalse(ShadowLog.getLogs().any { it.msg.startsWith("sendReq") })
        // Both orders remain at status 1. Confirming cancel on the first one finishes the page and
        // moves it to status 4.
        assertEquals(listOf(1, 1), listOf(status(ali), status(wxId)))
        a.findViewById<View>(R.id.tv_cancel).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { a.isFinishing }
        assertEquals(4, status(ali))
        // An id of 0 makes the detail page toast 缺少必要参数 and finish.
        val gone = launch(OrderDetailActivity::class.java, Intent().putExtra("", 0))
        assertEquals("缺少必要参数", toast())
        assertTrue(gone.isFinishing)
    }

    @Test
    fun paidOrderCodeRefundItemAndDelete() {
        login("13914000013")
        val id = order("scenic", 1, tomorrow())
        // A paid ticket shows 预订成功 and a consume code, and its item opens the scenic detail.
        // Cancelling it submits a refund request and the status text moves to 退款受理中. deleteOrder
        // then removes the order, so status reads null.
        server.markPaid("$id")
        val a = detail(id)
        assertEquals("预订成功", text(a, R.id.tv_status))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.iv_consume_code).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_pay).visibility)
        a.findViewById<View>(R.id.ll_order_item).performClick()
        val item = started(a)!!
        assertEquals(ScenicDetailActivity::class.java.name, item.component?.className)
        a.findViewById<View>(R.id.tv_cancel).performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { toast() == "退款申请已提交" }
        waitUntil { text(a, R.id.tv_status) == "退款受理中" }
        a.deleteOrder(View(a))
        waitUntil { a.isFinishing }
        assertEquals(null, status(id))
    }

    @Test
    fun deleteRefusedByServerKeepsTheOrder() {
        login("13914025002")
        val id = order("scenic", 1, tomorrow())
        val a = detail(id)
        // The server answers HTTP 200 with code 201 and a message. The page shows that message and
        // stays open.
        server.fail("/api/order/delete", 200, "{\"code\":201,\"msg\":\"订单不能删除\"}")
        a.deleteOrder(View(a))
        waitUntil { toast() == "订单不能删除" }
        assertFalse(a.isFinishing)
    }

    @Test
    fun invoicesDialSeller() {
        login("13914000014")
        order("scenic", 1, tomorrow())
        val a = opened(MyInvoiceActivity::class.java) { MyInvoiceActivity.open(it) }
        assertEquals("我的发票", text(a, R.id.tv_title))
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // The invoice row opens a dialog holding the seller's phone. After the positive button and
        // an idle, a dial intent for that number is started.
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val d = dialog()
        assertEquals("0556-8911111", d.findViewById<TextView>(android.R.id.message)!!.text.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val call = started(a)!!
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:0556-8911111", call.dataString)
    }
}
