/*
 * Shows the detail screen for one order and drives the actions on it. Each onResume fetches the
 * order by the id from the launching intent and stores it in `order`; setUp then fills the views
 * and shows or hides buttons based on status, pay method, delivery method and the first item's
 * type. Pay requests parameters from the server and hands them to Alipay's PayTask or to
 * WxPayUtils, depending on order.payMethod. Cancel, refund and delete post the order id and treat
 * response code 111 as success. Any action that reads `order` works only after a fetch has
 * succeeded.
 */
package com.elnolio.yjy.order

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.address.AddressListResponse
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.comment.CommentSubmitActivity
import com.elnolio.yjy.custom.RoundImageView
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.pay.PayParamResponse
import com.elnolio.yjy.pay.PayWXResponse
import com.elnolio.yjy.pay.PaymentEntity
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.YjyApi.Companion.api
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity
import com.elnolio.yjy.utils.LogUtil
import com.elnolio.yjy.utils.QRCodeUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.toTimeString
import com.elnolio.yjy.wxapi.WxPayUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps the fetched order and the launch values in fields that are shared by the lifecycle
 * callbacks, the network callbacks and the click handlers, all of which run on the main thread
 * apart from the Alipay worker.
 */
class OrderDetailActivity : BaseActivity() {
    /**
     * Set as `what` on the message that launchAlipay's worker thread posts; mHandler never checks
     * it.
     */
    var SDK_PAY_FLAG = 1

    /**
     * A Handler built with no Looper argument binds to the thread that creates it. Activity fields
     * are initialised on the main thread, so payment results posted from the worker thread are
     * handled on the main thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // msg.obj is the result map from payV2 and is only logged. Any change to the order
            // after payment shows on screen only through the refetch in onResume.
            LogUtil.d("ALIPAY", msg.obj.toString())
        }

    }

    /**
     * Holds the intent extra keys and the launcher, so callers and onCreate read the same keys.
     */
    companion object {
        val ID = "";
        var FROM = "from";
        /**
         * `from` defaults to 0. Passing 1 makes leaving this screen rebuild the task with
         * HomeActivity on top. `id` must be non-zero, or onCreate closes the screen.
         */
        fun open(ctx: Activity, id: Int, from: Int = 0) {
            val intent = Intent(ctx, OrderDetailActivity::class.java)
            intent.putExtra(ID, id)
            intent.putExtra(FROM, from)
            ctx.startActivity(intent)
        }
    }

    /**
     * The order id taken from the intent; 0 means it was missing.
     */
    var id = 0;

    /**
     * Launch origin. 0 hides the top menu. 1 sends back navigation to HomeActivity. Any other
     * value shows the menu, and back finishes the screen normally.
     */
    var from: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_order_detail)
        findViewById<TextView>(R.id.tv_title).text = ""
        // getIntExtra returns the default 0 when the extra is absent, so a missing id and an
        // explicit 0 are treated the same.
        id = intent.getIntExtra(ID, 0)
        if (id == 0) {
            ToastUtil.show(ctx, "缺少必要参数")
            // finish() does not return from onCreate, so the listener setup below still runs. The
            // platform then skips onResume for an activity finished in onCreate, so no fetch is
            // made with id 0.
            finish()
        }
        from = intent.getIntExtra(FROM, 0)
        if (from == 0) {
            findViewById<TextView>(R.id.tv_top_menu).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_top_menu).text = ""
        // Routes the top menu through onBackPressed so that `from` decides where the user goes.
        findViewById<TextView>(R.id.tv_top_menu).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // Reads the lateinit `order`, so this needs a completed fetch. setUp makes this button
        // visible only for status 1. A payMethod other than 1 or 2 makes the click do nothing.
        findViewById<TextView>(R.id.tv_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (order.payMethod == 1) {
                    payOrderAlipay()
                } else if (order.payMethod == 2) {
                    payOrderWechat()
                }
            }

        })
    }

    /**
     * Refetching on every resume means that coming back from the payment app, the comment screen
     * or a refund shows the current status. refund() also calls this directly to reload.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        fetchOrderDetail()
    }

    /**
     * Sends the base class's close action through the same `from`-based navigation as the back
     * key.
     */
    override fun finishThis(view: View) {
        onBackPressed()
    }

    /**
     * super.onBackPressed is not called, so both branches must leave the screen themselves.
     */
    override fun onBackPressed() {
        if (from == 1) {
            val intent = Intent(ctx, HomeActivity::class.java)
            // CLEAR_TASK takes effect only together with NEW_TASK. It removes this activity along
            // with the rest of the task, so no finish() call is needed here.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            this.finish()
        }
    }


    /**
     * Asks the server for pay parameters with paymentType 1 and forwards the returned string to
     * launchAlipay. A null body, null data or null param, or a network failure, ends the flow
     * silently. order.id!! throws if the fetched order has no id.
     */
    private fun payOrderAlipay() {
        val payment = PaymentEntity()
        payment.orderId = order.id!!
        payment.paymentType = 1
        api.serviceTrans.fetchPayParam(payment)
                .enqueue(object : Callback<YjyTransResponse<PayParamResponse>> {
                    override fun onResponse(
                        call: Call<YjyTransResponse<PayParamResponse>>,
                        response: Response<YjyTransResponse<PayParamResponse>>
                    ) {
                        val resp = response.body()?.data
                        if (resp?.param != null) {
                            launchAlipay(resp.param)
                        }
                    }

                    override fun onFailure(
                        call: Call<YjyTransResponse<PayParamResponse>>,
                        t: Throwable
                    ) {

                    }
                })
    }

    /**
     * Public entry point that takes the order string exactly as the server returned it.
     */
    fun launchAlipay(orderInfo: String) {

        val payRunnable = Runnable {
            val alipay = PayTask(ctx)
            // payV2 blocks until the payment flow ends, so it runs on the worker thread created
            // below. Its result is passed back only through mHandler.
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Works like payOrderAlipay but with paymentType 2. Here param is JSON text that is parsed
     * into PayWXResponse before the payment call is made.
     */
    private fun payOrderWechat() {
        val payment = PaymentEntity()
        payment.orderId = order.id!!
        payment.paymentType = 2
        api.serviceTrans.fetchPayParam(payment)
                .enqueue(object : Callback<YjyTransResponse<PayParamResponse>> {
                    override fun onResponse(
                        call: Call<YjyTransResponse<PayParamResponse>>,
                        response: Response<YjyTransResponse<PayParamResponse>>
                    ) {
                        val resp = response.body()?.data
                        if (resp?.param != null) {
                            val gson = Gson()
                            // Gson.fromJson returns null for empty text, which the null check
                            // below handles. Malformed JSON throws from here, inside the Retrofit
                            // callback.
                            val wxResp = gson.fromJson(
                                resp.param.trimStart(*charArrayOf()).trimEnd(*charArrayOf()),
                                PayWXResponse::class.java
                            )
                            if (wxResp != null) {
                                // WxPayUtils takes the activity as its context and gets the parsed
                                // parameters unchanged.
                                val wxPay = WxPayUtils(ctx)
                                wxPay.wxPay(wxResp)
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<YjyTransResponse<PayParamResponse>>,
                        t: Throwable
                    ) {

                    }
                })
    }

    /**
     * Assigned only in the success path of fetchOrderDetail. Reading it earlier throws
     * UninitializedPropertyAccessException, which affects every click handler and action method
     * that uses it.
     */
    lateinit var order: Order

    /**
     * Both callbacks close the loading state opened in onResume. On failure, or when the body or
     * data is null, `order` and the views keep their previous contents.
     */
    private fun fetchOrderDetail() {
        api.serviceTrans.fetchOrderDetail(SimpleIdEntity(id))
                .enqueue(object : Callback<YjyTransResponse<Order>> {
                    override fun onFailure(
                        call: Call<YjyTransResponse<Order>>,
                        t: Throwable
                    ) {
                        hideLoading()
                    }

                    override fun onResponse(
                        call: Call<YjyTransResponse<Order>>,
                        response: Response<YjyTransResponse<Order>>
                    ) {
                        hideLoading()
                        // Each successful fetch replaces `order` and rebuilds the whole screen
                        // through setUp.
                        response.body()?.data?.let {
                            order = it
                            setUp()
                        }
                    }
                })
    }

    /**
     * Has the View-parameter signature that an android:onClick handler needs. It deletes without
     * asking for confirmation. On success it always calls plain finish(), whatever `from` is.
     */
    fun deleteOrder(view: View) {
        api.serviceTrans.deleteOrder(SimpleIdEntity(order.id!!)).enqueue(object :
                Callback<YjyTransResponse<String>> {
            override fun onResponse(
                call: Call<YjyTransResponse<String>>,
                response: Response<YjyTransResponse<String>>
            ) {
                // Elvis binds tighter than ==, so this reads (code ?: 0) == 111. A missing body or
                // code counts as 0 and goes to the else branch.
                if (response.body()?.code ?: 0 == 111) {
                    ToastUtil.show(ctx, "")
                    finish()
                } else {
                    ToastUtil.show(ctx, "${response.body()?.msg}")
                }
            }

            // A network failure gives no feedback, and the screen stays open.
            override fun onFailure(call: Call<YjyTransResponse<String>>, t: Throwable) {

            }

        })
    }

    /**
     * Asks for confirmation first. The negative button has no listener, so it only dismisses the
     * dialog. The positive button calls cancel().
     */
    fun cancelOrder(view: View) {
        val builder = AlertDialog.Builder(ctx)
        builder.setMessage("")
            .setCancelable(true)
            .setNegativeButton("", null)
            .setPositiveButton(
                "",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        cancel()
                    }

                })
            .show()
    }

    /**
     * On success this navigates the same way as onBackPressed: with `from` 1 it rebuilds the task
     * with HomeActivity, otherwise it finishes. Any other code shows the server's msg.
     */
    fun cancel() {
        api.serviceTrans.cancelOrder(SimpleIdEntity(order.id!!)).enqueue(object :
                Callback<YjyTransResponse<String>> {
            override fun onResponse(
                call: Call<YjyTransResponse<String>>,
                response: Response<YjyTransResponse<String>>
            ) {
                if (response.body()?.code ?: 0 == 111) {
                    ToastUtil.show(ctx, "")
                    if (from == 1) {
                        val intent = Intent(ctx, HomeActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else {
                        finish()
                    }
                } else {
                    ToastUtil.show(ctx, "${response.body()?.msg}")
                }
            }

            override fun onFailure(call: Call<YjyTransResponse<String>>, t: Throwable) {
                ToastUtil.show(ctx, "")
            }

        })
    }


    /**
     * Everything here is inside a check for a non-empty orderItemList. A null or empty list
     * updates nothing, so the views keep their layout defaults or the values from an earlier
     * setUp. Only item 0 is ever read.
     */
    private fun setUp() {
        if (order.orderItemList?.isEmpty() == false) {
            // A null thumbnail falls through to the ic_card drawable.
            order.orderItemList?.get(0)?.let { item ->
                item.thumbnail?.let {
                    findViewById<RoundImageView>(R.id.iv_order)
                        .loadImage(it)
                } ?: findViewById<RoundImageView>(R.id.iv_order).setImageResource(R.drawable.ic_card)
            }
            findViewById<TextView>(R.id.tv_order_name).text = order.orderDisplayName
            findViewById<TextView>(R.id.tv_order_price).text =
                "" + String.format("", order.realPaymentAmount)
            findViewById<TextView>(R.id.tv_order_no).text = order.sn
            findViewById<TextView>(R.id.tv_order_time).text =
                order.cdate?.toTimeString() ?: ""
            findViewById<TextView>(R.id.tv_order_pay_method).text =
                if (order.payMethod == 1) "" else if (order.payMethod == 2) "" else ""
            // ext is optional JSON. When present, its name and tel take priority over the ship
            // fields below.
            val orderExt: OrderExt? = if (order.ext.isNullOrEmpty()) {
                null
            } else {
                Gson().fromJson(order.ext, OrderExt::class.java)
            }
            if (order.orderItemList?.isEmpty() == false) {
                // Only "speciality" items show the delivery row. A deliveryMethod of 2 sets just
                // the method text. Any other value also reveals the postage row with ufee.
                if (order.orderItemList?.get(0)?.type == "speciality") {
                    val ll = findViewById<LinearLayout>(R.id.ll_delivery_method)
                    ll.visibility = View.VISIBLE
                    if (order.deliveryMethod == 2) {
                        findViewById<TextView>(R.id.tv_delivery_method).setText("")
                    } else {
                        findViewById<TextView>(R.id.tv_delivery_method).setText("")
                        val llp = findViewById<LinearLayout>(R.id.ll_postage)
                        llp.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_postage).setText("${order.ufee}")
                    }
                }
            }
            // Contact rows are filled in priority order: ext value, then ship field, and the row
            // is hidden only when both are empty. For example, an empty ext.tel with a shipTel
            // shows the shipTel.
            if (order.deliveryMethod != 2) {
                if (orderExt?.tel.isNullOrEmpty()) {
                    if (order.shipTel.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_order_phone).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_order_phone).text = "${order.shipTel}"
                    }
                } else {
                    findViewById<TextView>(R.id.tv_order_phone).text = "${orderExt?.tel ?: ""}"
                }
                if (orderExt?.name.isNullOrEmpty()) {
                    if (order.shipConsignee.isNullOrEmpty()) {
                        findViewById<LinearLayout>(R.id.ll_order_user_name).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_order_user_name).text = order.shipConsignee
                    }
                } else {
                    findViewById<TextView>(R.id.tv_order_user_name).text = "${orderExt?.name}"
                }
                // The order holds only the address id; the text comes from the user's addresses.
                api.serviceTrans.fetchAddress().enqueue(object : Callback<YjyTransResponse<AddressListResponse>> {
                    override fun onResponse(
                        call: Call<YjyTransResponse<AddressListResponse>>,
                        response: Response<YjyTransResponse<AddressListResponse>>
                    ) {
                        // Looks up the address whose id equals order.customerAddressId. No match
                        // or a null body gives empty text. A failure leaves the previous text, and
                        // the list is fetched again on every setUp.
                        findViewById<TextView>(R.id.tv_order_address).text = response.body()?.data
                            ?.customerAddressList?.firstOrNull { it.id == order.customerAddressId }?.address ?: ""
                    }

                    override fun onFailure(call: Call<YjyTransResponse<AddressListResponse>>, t: Throwable) {
                    }
                })
            } else {
                // With deliveryMethod 2, all three contact rows are hidden and no address is
                // fetched.
                findViewById<LinearLayout>(R.id.ll_order_phone).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_order_user_name).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_address).visibility = View.GONE
            }
            // A null memo is passed straight to setText, and TextView shows null as blank, so both
            // empty and null memos display nothing.
            findViewById<TextView>(R.id.tv_order_remark).text =
                if (order.memo?.isEmpty() == true) "" else order.memo
            // Only status 1 can be paid. Every other status hides the pay button.
            if (arrayOf(1).contains(order.status)) {
                findViewById<TextView>(R.id.tv_pay).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_pay).visibility = View.GONE
            }
            // Status 1 keeps the button's existing click handling. Statuses 2, 3 and 10 change its
            // text and rewire it to a refund confirmation. All other statuses hide it.
            if (arrayOf(1, 2, 3, 10).contains(order.status)) {
                findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
                if (arrayOf(2, 3, 10).contains(order.status)) {
                    findViewById<TextView>(R.id.tv_cancel).text = ""
                    findViewById<TextView>(R.id.tv_cancel)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val builder = AlertDialog.Builder(ctx)
                                builder.setMessage("")
                                    .setCancelable(true)
                                    .setNegativeButton("", null)
                                    .setPositiveButton(
                                        "",
                                        object : DialogInterface.OnClickListener {
                                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                                refund()
                                            }

                                        })
                                    .show()
                            }
                        })
                    // Membership-card items hide the button again in the refund statuses. A
                    // memberCard order in status 1 still shows it.
                    if (order.orderItemList?.get(0)?.type == "memberCard") {
                        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_status).text = order.getStatusText()
            // A null quantity falls back to 1. For example, quantity 3 shows "x3".
            findViewById<TextView>(R.id.tv_ammount).text =
                "x" + (order.orderItemList?.get(0)?.quantity ?: 1)
            // The QR code is drawn only for status 3 with a non-empty consumeCode, at 600 by 600,
            // with the launcher icon bitmap passed to QRCodeUtil. Status 3 with a null or empty
            // code leaves both views as they were, rather than hiding them.
            if (order.status == 3) {
                order.consumeCode?.let { code ->
                    if (code.isNotEmpty()) {
                        findViewById<ImageView>(R.id.iv_consume_code).setImageBitmap(
                            QRCodeUtil.createQRImage(
                                code,
                                600, 600, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                            )
                        )
                        findViewById<TextView>(R.id.tv_consume_code_title).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_consume_code_title).text = "" + code
                        findViewById<ImageView>(R.id.iv_consume_code).visibility = View.VISIBLE
                    }
                }
            } else {
                findViewById<TextView>(R.id.tv_consume_code_title).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_consume_code).visibility = View.GONE
            }
            // hasComment must be exactly false, so null also hides the button. It is shown only
            // for status 9 or 11.
            if (order.hasComment == false) {
                if (order.status == 9 || order.status == 11) {
                    findViewById<TextView>(R.id.tv_comment).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_comment).visibility = View.GONE
                }
            } else {
                findViewById<TextView>(R.id.tv_comment).visibility = View.GONE
            }
            // The listener is attached whatever the visibility, and it passes the whole order to
            // CommentSubmitActivity.
            findViewById<TextView>(R.id.tv_comment).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    CommentSubmitActivity.open(ctx, null, order)
                }

            })
            // The target depends on the first item's type. "restaurant", "speciality" and
            // "tourRoute" open by goodsId and do nothing when it is null or 0. "hotel" and
            // "scenic" open by sellerId. Any other type does nothing.
            findViewById<LinearLayout>(R.id.ll_order_item)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (order.orderItemList?.isEmpty() == false) {
                            when (order.orderItemList?.get(0)?.type) {
                                "restaurant" -> {
                                    if (order.orderItemList?.get(0)?.goodsId != null && order.orderItemList?.get(0)?.goodsId != 0) {
                                        FoodDetailActivity.open(
                                            ctx,
                                            order.orderItemList?.get(0)?.goodsId.toString()
                                        )
                                    }
                                }
                                "hotel" -> HotelDetailActivity.open(
                                    ctx,
                                    order.sellerId.toString()
                                )
                                "speciality" -> {

                                    if (order.orderItemList?.get(0)?.goodsId != null && order.orderItemList?.get(0)?.goodsId != 0) {
                                        SpecialtyGoodsActivity.open(
                                            ctx,
                                            order.orderItemList?.get(0)?.goodsId.toString()
                                        )
                                    }
                                }
                                "scenic" -> ScenicDetailActivity.open(
                                    ctx,
                                    order.sellerId.toString()
                                )
                                "tourRoute" -> {
                                    if (order.orderItemList?.get(0)?.goodsId != null && order.orderItemList?.get(0)?.goodsId != 0) {
                                        RouteDetailActivity.open(
                                            ctx,
                                            order.orderItemList?.get(0)?.goodsId.toString()
                                        )
                                    }
                                }
                            }
                        }
                    }

                })
        }
    }

    /**
     * On code 111 it shows a toast and calls onResume() directly, which shows loading again and
     * refetches the order so the new status and buttons appear. A failure or any other code leaves
     * the screen unchanged apart from the toast.
     */
    fun refund() {
        showLoading()
        api.serviceTrans.refundOrder(SimpleIdEntity(order.id!!)).enqueue(object : Callback<YjyTransResponse<Any>>{
            override fun onFailure(call: Call<YjyTransResponse<Any>>, t: Throwable) {
                hideLoading()
                ToastUtil.show(ctx, "")
            }

            override fun onResponse(
                call: Call<YjyTransResponse<Any>>,
                response: Response<YjyTransResponse<Any>>
            ) {
                hideLoading()
                if (response.body()?.code ?: 0 == 111) {
                    ToastUtil.show(ctx, "退款申请已提交")
                    onResume()
                } else {
                    ToastUtil.show(ctx, "${response.body()?.msg}")
                }

            }

        })
    }
}
