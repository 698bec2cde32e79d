/*
 * Lets a logged-in user buy a membership card: it loads the default card, shows its price over a
 * background image from the server, submits an order, and pays for it through Alipay or WeChat.
 * Control runs from onCreate to fetchVipCardPrice, which fills membercard and then calls setupUI
 * and fetchBgImage. A buy tap goes through buyV, which creates the order once and opens the
 * payment dialog. The dialog's button calls payVipWx or payOrderAlipay depending on paymethod.
 * Each onResume re-reads the stored order and closes the screen once its status shows it as paid.
 */
package com.elnolio.yjy.commission

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.order.Order
import com.elnolio.yjy.order.OrderSubmitPostEntity
import com.elnolio.yjy.order.SkuItem
import com.elnolio.yjy.pay.PayParamResponse
import com.elnolio.yjy.pay.PayWXResponse
import com.elnolio.yjy.pay.PaymentEntity
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.utils.LogUtil
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebActivity
import com.elnolio.yjy.wxapi.WxPayUtils

import kotlinx.android.synthetic.main.activity_vip_buy.*
import kotlinx.android.synthetic.main.layout_pay_dialog.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The callbacks share three fields: membercard is set by the card fetch, order by the first
 * successful submit, and paymethod by the dialog rows.
 */
class VipBuyActivity: BaseActivity() {
    var membercard: MemberCard? = null
    /**
     * Stays null until the server returns an order with a non-zero id; after that buyV reuses it
     * instead of submitting again.
     */
    var order: Order? = null
    /**
     * 1 selects Alipay and 2 selects WeChat; the dialog rows change it and the dialog's buy button
     * reads it.
     */
    var paymethod = 1
    
    companion object {
        /**
         * Opens the screen only when requireLogined passes on the calling activity.
         */
        fun open(ctx: Activity) {
            if(ctx.requireLogined()) ctx.startActivity(Intent(ctx, VipBuyActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_buy)

        val ivBg = findViewById<ImageView>(R.id.iv_bg)
        // Sizes the background to a default 750 by 1478 ratio before the real image size is known;
        // a 1080-wide screen gets a height of 2128.
        ivBg.layoutParams.height = (PhoneUtils.getWidth(ctx) * 1478 / 750).toInt()

        tv_agreement.setOnClickListener { WebActivity.open(ctx, "http://portal.example//travelone-admin/article/tpl/595") }

        // The buy button has no price text until this asynchronous fetch finishes.
        fetchVipCardPrice()
    }

    private fun fetchVipCardPrice() {
        val service = YjyApi.api.service
        val req = SubjectPostEntity()
        req.subjectAlias = "get_default_member_card"
        service.fetchMemberCardInfo(req).enqueue(object : Callback<YjyResponse<ArrayList<MemberCard>>>{
            override fun onResponse(call: Call<YjyResponse<ArrayList<MemberCard>>>, response: Response<YjyResponse<ArrayList<MemberCard>>>) {
                if(response.body()?.code != "111") dataFatalError()
                // Only the first card in the list is used; an empty or missing list leaves
                // membercard null, and buyV then reports dataFatalError.
                if(response.body()?.res?.size?:0 > 0) {
                    membercard = response.body()?.res?.get(0)
                    setupUI()
                    fetchBgImage(membercard?.id.toString())
                }
            }

            override fun onFailure(call: Call<YjyResponse<ArrayList<MemberCard>>>, t: Throwable) {
                dataFatalError()
            }
        })
    }
    private fun fetchBgImage(id:String){
        val service = YjyApi.api.service
        val req = SubjectPostEntity()
        req.subjectAlias = "operation_spot"
        // Builds a query such as "vip5,1" when the card id is 5.
        req.queryParam = "vip" + id+","+1
        service.fetchMemberCardImage(req).enqueue(object : Callback<YjyResponse<ArrayList<MemberCardImage>>>{
            override fun onResponse(call: Call<YjyResponse<ArrayList<MemberCardImage>>>, response: Response<YjyResponse<ArrayList<MemberCardImage>>>) {
                if(response.body()?.res?.size?:0 > 0) {
                    // description holds the image size as "width,height"
                    val params = response.body()?.res?.get(0)?.description?.split(",")
                    // The height is recomputed from the reported size, so "750,1500" on a
                    // 1080-wide screen gives 2160; any other number of parts keeps the default
                    // height.
                    if(params?.size == 2){
                        val ivBg = findViewById<ImageView>(R.id.iv_bg)
                        ivBg.layoutParams.height = (PhoneUtils.getWidth(ctx) * params[1].toFloat() / params[0].toFloat()).toInt()
                    }
                    val info = response.body()?.res?.get(0)?.images
                    if(info != null) {
                        val ivBg = findViewById<ImageView>(R.id.iv_bg)
                        // R.drawable.vip_bg is passed to loadImage along with the fetched image.
                        ivBg.loadImage(info, R.drawable.vip_bg)
                    }
                }
            }

            // A failed image fetch keeps the default size and drawable.
            override fun onFailure(call: Call<YjyResponse<ArrayList<MemberCardImage>>>, t: Throwable) {
            }
        })
    }

    private fun setupUI() {
        val price = membercard?.price
        if(price != null) {
            val type = when(membercard?.type) {
                "year" -> ""
                "month" -> ""
                "quarter" -> ""
                "day" -> ""
                else -> ""
            }
            // Writes the price and the period label onto the buy button; when price is null the
            // button keeps its layout text.
            btn_buy.text = "${price}/${type}"
        }
    }

    fun buyV(view: View) {
        
        // The agreement checkbox must be ticked before anything else happens.
        if(!cb.isChecked) {
            ToastUtil.show(ctx, "请勾选已阅读并同意服务协议")
            return
        }
        if(membercard == null) { dataFatalError(); return }
        // An order that already exists goes straight to payment, so repeated taps never create a
        // second order.
        if (order != null) {
            showPayDialog()
            return
        }
        
        showLoading()
        val service = YjyApi.api.serviceTrans
        val req = OrderSubmitPostEntity()
        req.amount = membercard?.price
        req.realPaymentAmount = membercard?.price
        // The order is a single member-card item whose amount, paid amount and item price all
        // equal the card price, with address id 0.
        req.customerAddressId = 0
        val item = SkuItem()
        item.goodsId = 1
        item.type = "memberCard"
        item.name = ""
        item.price = membercard?.price
        item.quantity = 1
        item.standardDesc = ""

        req.items = listOf(item)

        service.orderSubmit(req).enqueue(object : Callback<YjyTransResponse<Order>> {
            override fun onResponse(call: Call<YjyTransResponse<Order>>, response: Response<YjyTransResponse<Order>>) {
                hideLoading()
                val res = response.body()?.data
                if (res != null) {
                    // A body whose order id is null or 0 counts as a failure, and its server
                    // message is shown instead.
                    if(res.id != null && res.id != 0) {
                        order = res ; showPayDialog()
                        return
                    }
                    ToastUtil.show(response.body()?.msg.toString())
                }
            }

            override fun onFailure(call: Call<YjyTransResponse<Order>>, t: Throwable) {
                hideLoading()
                ToastUtil.show(ctx, "")
            }
        })
    }
    /**
     * Each call inflates a new bottom-sheet dialog; only the order and paymethod fields carry over
     * between dialogs.
     */
    private fun showPayDialog() {
        val payView = LayoutInflater.from(this).inflate(R.layout.layout_pay_dialog, null, false)
        val payDialog = Dialog(ctx, R.style.style_dialog)
        payDialog.setContentView(payView)
        payView.btn_buy.setOnClickListener {
            if(paymethod == 2){
                payVipWx()
            }else{
                payOrderAlipay()
            }
        }
        payView.iv_close.setOnClickListener { payDialog.dismiss() }
        // The shown amount comes from the saved order, not from membercard.
        payView.findViewById<TextView>(R.id.tv_price).text = "${order!!.amount}"

        // Tapping a row changes paymethod and swaps the two check icons, so the icons show which
        // branch the buy button will take.
        payView.rl_alipay.setOnClickListener {
            paymethod =1
            payView.iv_alipay.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_choose1))
            payView.iv_wechat.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_choose2))
        }

        payView.rl_wechat.setOnClickListener {
            paymethod =2
            payView.iv_alipay.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_choose2))
            payView.iv_wechat.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_choose1))
        }

        // The window settings are applied after show(); zero decor padding and a MATCH_PARENT
        // width make the sheet span the screen edge to edge at the bottom.
        payDialog.show()
        val window = payDialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }


    private fun payVipWx() {
        val service = YjyApi.api.serviceTrans
        val req = PaymentEntity()
        req.orderId = order?.id!!
        // paymethod is 2 whenever this runs, so the server is asked for WeChat parameters.
        req.paymentType = paymethod
        service.fetchPayParam(req).enqueue(object : Callback<YjyTransResponse<PayParamResponse>> {
            override fun onResponse(call: Call<YjyTransResponse<PayParamResponse>>, response: Response<YjyTransResponse<PayParamResponse>>) {
                val payInfo = response.body()?.data?.param
                if (payInfo != null) {
                    // The param string holds JSON, which Gson turns into the object WxPayUtils
                    // needs; a null result skips the payment.
                    val payWXResponse = Gson().fromJson(payInfo.trimStart(*charArrayOf()).trimEnd(*charArrayOf()), PayWXResponse::class.java)
                    if (payWXResponse != null) WxPayUtils(ctx).wxPay(payWXResponse)
                }
            }

            override fun onFailure(call: Call<YjyTransResponse<PayParamResponse>>, t: Throwable) {
            }
        })
    }
    /**
     * Sent as Message.what with every Alipay result; handleMessage never checks it.
     */
    var SDK_PAY_FLAG = 1
    override fun onResume() {
        super.onResume()
        // Returning from a payment app resumes this activity, so the paid check runs then; before
        // any order exists it does nothing.
        fetchOrderDetail()
    }

    // After returning from a payment app, check whether the pending order has been paid
    private fun fetchOrderDetail() {
        if (order != null) {
        val service = YjyApi.api.serviceTrans
        service.fetchOrderDetail(SimpleIdEntity(order!!.id!!.toInt())).enqueue(object : Callback<YjyTransResponse<Order>> {
            override fun onResponse(call: Call<YjyTransResponse<Order>>, response: Response<YjyTransResponse<Order>>) {
                // Status 2 is treated as paid, which shows a thanks toast and closes the screen.
                if (response.body()?.data?.status != null && response.body()?.data?.status == 2) {
                    ToastUtil.show(ctx, "支付成功，感谢您的购买！")
                    finish()
                }
            }

            override fun onFailure(call: Call<YjyTransResponse<Order>>, t: Throwable) {
            }
        }
        )
        }
    }
    private fun payOrderAlipay() {
        val service = YjyApi.api.serviceTrans
        val req = PaymentEntity()
        req.orderId = order!!.id!!.toInt()
        // The type is fixed at 1 whatever paymethod holds.
        req.paymentType = 1
        service.fetchPayParam(req).enqueue(object : Callback<YjyTransResponse<PayParamResponse>> {
            override fun onResponse(call: Call<YjyTransResponse<PayParamResponse>>, response: Response<YjyTransResponse<PayParamResponse>>) {
                val orderInfo = response.body()?.data?.param
                if (orderInfo != null) {
                    launchAlipay(orderInfo)
                }
            }

            override fun onFailure(call: Call<YjyTransResponse<PayParamResponse>>, t: Throwable) {
            }
        }
        )
    }
    /**
     * Created while the activity is built on the main thread, so results from the payment thread
     * are handled there and can touch the UI.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // The raw Alipay result is logged and shown as it is, whatever its outcome.
            val payResult = msg.obj.toString()
            LogUtil.d("ALIPAY", payResult)
            ToastUtil.show(ctx, "$payResult")
        }
    }

    fun launchAlipay(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(ctx)
            // payV2 blocks until the Alipay flow ends, so it runs off the main thread and passes
            // its result back through mHandler.
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

}
