/*
 * Base screen for order submission that keeps price, quantity, discount, postage and payment
 * choice in shared fields and sends them to the order service. The companion open picks a concrete
 * submit screen from whichever entity is non-null and packs every non-null entity into the intent.
 * A subclass calls setInfo after its layout is set; that binds the views, wires payment and
 * quantity listeners, may fetch a VIP discount and reads the referrer. onResume and the quantity
 * and discount callbacks recompute totals through refreshPrice. submitOrder checks the stored
 * token, then submit builds the common entity before asking the subclass for the entity actually
 * posted.
 */
package com.elnolio.yjy.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnolio.aq.R
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.Room
import com.elnolio.yjy.cate.Food
import com.elnolio.yjy.commission.VipBuyActivity
import com.elnolio.yjy.custom.AmountView
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.home.HomeActivity
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.scenic.DatePrice
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.Ticket
import com.elnolio.yjy.specialty.Specialty
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.BigDecimalUtil
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.isVip
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil
import io.paperdb.Paper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 提交订单页面基类
 */
abstract class OrderSubmitBaseActivity : BaseActivity() {

    lateinit var commonOrderSubmitPostEntity: OrderSubmitPostEntity
    var userInfo: UserInfo? = null
    var price = 0f //价格
    var priceTotal = 0f //总价格
    var priceTotalDiscount = 0f //折扣后总价格
    var postage = 0f
    var id = ""
    var count = 1 //购买数量

    //优惠信息设置
    var discount = 1f
    private lateinit var tvDiscountInfo: TextView
    lateinit var title: TextView

    private lateinit var rlAlipay: RelativeLayout
    private lateinit var ivAlipay: ImageView
    private lateinit var rlWechat: RelativeLayout
    private lateinit var ivWechat: ImageView
    private var av: AmountView? = null
    var paymethod = 1 //1: 支付宝 2: 微信
    var deliveryMethod = 1 //1：邮寄（有邮费） 其他：无邮费
    var tvPrice: TextView? = null
    var tvTotalPrice: TextView? = null
    var datePrices = arrayListOf<DatePrice>()
    var refererString = ""
    var phone = ""

    companion object {
        const val SCENIC = "scenic"
        const val TICKET = "ticket"
        const val HOTEL = "hotel"
        const val ROOM = "room"
        const val SPECIALTY = "specialty"
        const val FOOD = "food"
        const val ROUTE = "route"
        const val STOCK = "stock"
        const val REFERER = "referer"

        /**
         * The target class is chosen in the order scenic, hotel, specialty, food, route, so
         * passing both a scenic and a hotel opens the scenic screen; ticket, room or stock alone
         * never pick a screen, and with none of the five the extras go to HomeActivity.
         */
        fun open(
            ctx: Activity,
            scenic: Scenic? = null,
            ticket: Ticket? = null,
            hotel: Hotel? = null,
            room: Room? = null,
            specialty: Specialty? = null,
            food: Food? = null,
            route: Route? = null,
            stock: Stock? = null,
            refererString: String = ""
        ) {
            val intent = Intent(
                ctx,
                when {
                    scenic != null -> OrderSubmitScenicActivity::class.java
                    hotel != null -> OrderSubmitHotelActivity::class.java
                    specialty != null -> OrderSubmitSpecialtyActivity::class.java
                    food != null -> OrderSubmitFoodActivity::class.java
                    route != null -> OrderSubmitRouteActivity::class.java
                    else -> HomeActivity::class.java
                }
            )
            if (scenic != null) {
                intent.putExtra(SCENIC, scenic)
            }
            if (ticket != null) {
                intent.putExtra(TICKET, ticket)
            }
            if (hotel != null) {
                intent.putExtra(HOTEL, hotel)
            }
            if (room != null) {
                intent.putExtra(ROOM, room)
            }
            if (specialty != null) {
                intent.putExtra(SPECIALTY, specialty)
            }
            if (food != null) {
                intent.putExtra(FOOD, food)
            }
            if (route != null) {
                intent.putExtra(ROUTE, route)
            }
            if (stock != null) {
                intent.putExtra(STOCK, stock)
            }
            // REFERER is written only for a non-empty referrer, so setupReferring keeps its empty
            // default otherwise.
            if (refererString.isNotEmpty()) {
                intent.putExtra(REFERER, refererString)
            }
            // This stores the referrer again under the literal key "refererString", even when it
            // is empty. setupReferring() reads only the REFERER key.
            intent.putExtra("refererString", refererString)
            ctx.startActivity(intent)
        }
    }

    /**
     * 设置推荐人
     */
    fun setupReferring() {
        // When the extra is absent, refererString stays at its initial empty value, and submit
        // then sends no referCustomerId.
        val string = intent.getStringExtra(REFERER)
        if (string != null) {
            refererString = string
        }
    }

    /**
     * 生成提交实体
     */
    protected abstract fun generatePostEntity(): OrderSubmitPostEntity

    /**
     * The order of steps matters: id is stored before fetchVipDiscount uses it as the query
     * parameter, and the lateinit views are assigned before setTitle and switchPaymentMethod touch
     * them. Any member that reads those views before this runs throws
     * UninitializedPropertyAccessException.
     */
    fun setInfo(rId: String) {
        id = rId
        title = findViewById<TextView>(R.id.tv_title)
        rlAlipay = findViewById<RelativeLayout>(com.elnolio.yjy.R.id.rl_alipay)
        ivAlipay = findViewById<ImageView>(com.elnolio.yjy.R.id.iv_alipay)
        rlWechat = findViewById<RelativeLayout>(com.elnolio.yjy.R.id.rl_wechat)
        ivWechat = findViewById<ImageView>(com.elnolio.yjy.R.id.iv_wechat)
        tvDiscountInfo = findViewById<TextView>(com.elnolio.yjy.R.id.tv_vip_discount_info)
        tvDiscountInfo.run {
            setOnClickListener {
                // The Elvis operator binds tighter than the comparison, so a null user counts as
                // rank 0 and opens the VIP purchase screen.
                if (userInfo?.memberRank ?: 0 > 0) {
                    return@setOnClickListener
                }
                VipBuyActivity.open(ctx)
            }
        }
        av = findViewById(com.elnolio.yjy.R.id.av)
        tvPrice = findViewById(R.id.tv_price)
        tvTotalPrice = findViewById(R.id.tv_price_total)
        setTitle()
        switchPaymentMethod()
        // Layouts without the amount view skip this listener, and count then stays at 1.
        av?.run {
            goods_storage = 1000
            setOnAmountChangeListener(object : AmountView.OnAmountChangeListener {
                override fun onAmountChange(v: View?, amount: Int) {
                    count = amount
                    refreshPrice()
                }
            })
        }
        // The discount fetch runs only when the cached group config has a trigger_hui_yuan entry
        // whose value is "1"; otherwise discount stays 1 and the discounted total equals
        // priceTotal.
        if (Paper.book().read<ArrayList<GroupConfig>>("group_config")
                ?.find { it.paraKey == "trigger_hui_yuan" }
                ?.paraKeyValue == "1"
        ) {
            // 获取产品的折扣
            fetchVipDiscount()
        }
        setupReferring()
    }

    override fun onResume() {
        super.onResume()
        // User info is re-read on every resume, so returning from the login screen opened by
        // submitOrder picks up the new user.
        userInfo = Paper.book().read("userInfo")
        userInfo?.run {
            findViewById<EditText>(R.id.et_customer_name)?.run {
                // Name and phone are filled in only while the fields are empty, so text the user
                // typed is not overwritten.
                if (getValue().isEmpty() && nickName.isNotEmpty()) {
                    setText(nickName)
                }
            }
            findViewById<EditText>(R.id.et_phone)?.run {
                if (getValue().isEmpty() && !mobile.isNullOrEmpty()) {
                    setText(mobile)
                }
            }
        }
        refreshPrice()
    }

    /**
     * For example, with price 99.5, count 2, discount 0.9, deliveryMethod 1 and postage 10, the
     * discounted total is 179.1 and the total label reads "¥ 189.10". The price label always shows
     * the undiscounted unit price.
     */
    protected open fun refreshPrice() {
        priceTotal = BigDecimalUtil.multiply(price, count)
        priceTotalDiscount =
            BigDecimalUtil.multiply(count * price, discount)
        tvPrice?.run { text = String.format("¥ %.2f", this@OrderSubmitBaseActivity.price) }
        tvTotalPrice?.run {
            text = String.format(
                "¥ %.2f",
                priceTotalDiscount + if (deliveryMethod == 1) postage else 0f
            )
        }
        refreshPostageText()
    }

    /**
     * Hook run at the end of every refreshPrice; the base version does nothing.
     */
    open fun refreshPostageText() {

    }

    private fun setTitle() {
        title.text = "提交订单"
    }

    /**
     * When this returns true, submit stops before showing the loading state, so no request is
     * sent.
     */
    protected abstract fun hasInvalidItems(): Boolean

    /**
     * 选择支付方式
     */
    private fun switchPaymentMethod() {
        rlAlipay.setOnClickListener {
            paymethod = 1
            ivAlipay.setImageDrawable(ContextCompat.getDrawable(ctx, com.elnolio.yjy.R.drawable.ic_choose1))
            ivWechat.setImageDrawable(ContextCompat.getDrawable(ctx, com.elnolio.yjy.R.drawable.ic_choose2))
        }
        rlWechat.setOnClickListener {
            paymethod = 2
            ivAlipay.setImageDrawable(ContextCompat.getDrawable(ctx, com.elnolio.yjy.R.drawable.ic_choose2))
            ivWechat.setImageDrawable(ContextCompat.getDrawable(ctx, com.elnolio.yjy.R.drawable.ic_choose1))
        }
        // Clicking the WeChat row here makes paymethod 2 the starting choice and sets both icons
        // to match, replacing the field's initial 1.
        rlWechat.performClick()
    }

    fun submit() {
        if (hasInvalidItems()) {
            return
        }
        // Every callback path below calls hideLoading first, so the loading state ends on both
        // failure and response.
        showLoading()
        val entity = OrderSubmitPostEntity()
        entity.amount = priceTotal
        entity.realPaymentAmount = priceTotalDiscount
        entity.payMethod = paymethod
        entity.memo = findViewById<EditText>(com.elnolio.yjy.R.id.et_remark).getValue()
        entity.customerAddressId = 0//用户地址
        if (refererString.isNotEmpty()) {
            entity.referCustomerId = refererString.toInt()
        }

        // The ext block is attached only when the layout has both the name and phone fields.
        if (findViewById<EditText>(R.id.et_customer_name) != null && findViewById<EditText>(R.id.et_phone) != null) {
            val ext = OrderSubmitExt()
            ext.name = findViewById<EditText>(R.id.et_customer_name).getValue()
            ext.tel = findViewById<EditText>(R.id.et_phone).getValue()
            entity.ext = ext
        }
        // The common entity is stored before generatePostEntity is called, so an implementation
        // can read it; the value posted is whatever that method returns.
        commonOrderSubmitPostEntity = entity

        YjyApi.api.serviceTrans.orderSubmit(generatePostEntity()).enqueue(object :
            Callback<YjyTransResponse<Order>> {
            override fun onFailure(call: Call<YjyTransResponse<Order>>, t: Throwable) {
                hideLoading()
                ToastUtil.show(ctx, "提交失败")
            }

            override fun onResponse(
                call: Call<YjyTransResponse<Order>>,
                response: Response<YjyTransResponse<Order>>
            ) {
                hideLoading()
                // The Elvis operator binds tighter than ==, so a missing body counts as code 0 and
                // falls through to the 205 check and then the generic failure toast.
                if (response.body()?.code ?: 0 == 111) {
                    // If code is 111 but data is null, nothing follows hideLoading. Inside run,
                    // the returned order is the receiver, so its members take precedence over the
                    // activity's id field.
                    response.body()?.data?.run {
                        if (id == null) {
                            ToastUtil.show(ctx, "提交失败$memo")
                            return
                        }
                        OrderDetailActivity.open(ctx, id, 1)
                    }
                } else if (response.body()?.code == 205) {
                    ToastUtil.show(ctx, "登录超过有效期，请重新登录")
                    // A 205 code logs the user out locally before opening the login screen.
                    BizUtil.logout()
                    LoginActivity.open(ctx)
                } else {
                    ToastUtil.show(ctx, "提交失败${response.body()?.msg}")
                }
            }

        })
    }

    /**
     * The View parameter gives this the signature used for a click handler; an empty stored token
     * sends the user to login instead of submitting.
     */
    fun submitOrder(view: View) {
        val token = SharedPreferencesUtil.getString("u_token")
        if (token.isEmpty()) {
            LoginActivity.open(ctx, true)
        } else {
            submit()
        }
    }

    /**
     * 获取VIP优惠
     */
    private fun fetchVipDiscount() {
        val entity = SubjectPostEntity()
        entity.subjectAlias = "goods_member_card_discount"
        entity.queryParam = id
        // Any failure here, whether from the network or from a non-"111" code, shows a toast and
        // closes the whole screen.
        YjyApi.api.service.fetchVipDiscount(entity).enqueue(object :
            Callback<YjyResponse<ArrayList<SimpleIdEntity>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<SimpleIdEntity>>>, t: Throwable) {
                ToastUtil.show(ctx, "数据错误，请稍后重试")
                finish()
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<SimpleIdEntity>>>,
                response: Response<YjyResponse<ArrayList<SimpleIdEntity>>>
            ) {
                // This endpoint's code is compared as a string, and a missing body becomes "" and
                // so counts as an error.
                if (response.body()?.code ?: "" != "111") {
                    ToastUtil.show(ctx, "数据错误，请稍后重试")
                    finish()
                    return
                }
                // takeIf guards the get(0) call, so an empty result list yields null and leaves
                // the discount unchanged.
                val discount = response.body()?.res?.takeIf { it.size > 0 }?.get(0)?.discount
                // Only values strictly between 0 and 1 are accepted. The price changes only for
                // VIP users, but the info text is shown to everyone; for example, 0.85 gives a
                // text built from 8.5.
                if (discount != null && discount > 0 && discount < 1) {
                    if (isVip(this@OrderSubmitBaseActivity)) {
                        this@OrderSubmitBaseActivity.discount = discount
                    }
                    tvDiscountInfo.text =
                        "(VIP会员享${BigDecimalUtil.multiply(discount, 10f)} 折优惠)"
                    refreshPrice()
                }
            }

        })
    }
}
