/*
 * Shows the order form for a single specialty item and builds the order request for it. The item
 * and its chosen stock arrive as the "specialty" and "stock" intent extras. onCreate fills the
 * views and sets count, price and priceTotal from the stock. Each onResume, if the user is logged
 * in, fetches the address list, takes its first entry and, for a stock with positive weight, asks
 * the server for postage. That postage request stores its entity in commonOrderSubmitPostEntity,
 * and generatePostEntity later fills in that same entity. deliveryMethod 1 means delivery to an
 * address and 2 means no express.
 */
package com.elnolio.yjy.order

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elnolio.yjy.R
import com.elnolio.yjy.address.Address
import com.elnolio.yjy.address.AddressListResponse
import com.elnolio.yjy.address.AddressSubmitActivity
import com.elnolio.yjy.custom.RoundImageView
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.specialty.Specialty
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.utils.SoftHideKeyBoardUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.isLogined
import com.elnolio.yjy.utils.requireLogined
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 特产详情 - 订单提交 activity
 */
class OrderSubmitSpecialtyActivity : OrderSubmitBaseActivity() {

    /**
     * Lateinit with no default, so the intent must carry both extras; otherwise reading specialty
     * or stock in onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var specialty: Specialty
    lateinit var stock: Stock
    // 配送地址
    var address: Address? = null

    /**
     * Only delivery mode 1 needs an address. A null address or one with id 0 shows a toast and
     * returns true, which blocks submission.
     */
    override fun hasInvalidItems(): Boolean {
        if (deliveryMethod == 1) {
            if (address == null || address!!.id == 0) {
                ToastUtil.show(ctx, "配送地址为空")
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_submit_specialty)
        SoftHideKeyBoardUtil.assistActivity(this)

        (intent.getParcelableExtra("specialty") as Specialty?)?.run {
            specialty = this
        }
        (intent.getParcelableExtra("stock") as Stock?)?.run {
            stock = this
        }


        findViewById<LinearLayout>(R.id.ll_address).setOnClickListener {
            if (this@OrderSubmitSpecialtyActivity.requireLogined()) {
                AddressSubmitActivity.open(ctx, address)
            }
        }

        specialty.image?.run {
            loadImage(findViewById<RoundImageView>(R.id.iv), this)
        }

        findViewById<TextView>(R.id.tv_name).apply {
            text = specialty.name
        }
        // The quantity is the stock's own count, and `!!` throws if count or price is null. For
        // example, stockCount 3 and price 12.5 give priceTotal 37.5.
        count = stock.stockCount!!
        price = stock.price!!
        priceTotal = price * count

        findViewById<TextView>(R.id.tv_number).text = "x" + count

        setInfo(specialty.id.toString())


        findViewById<ImageView>(R.id.iv_no_express).setOnClickListener {
            // Switches between delivery (1) and no express (2). refreshPrice then redraws the
            // totals and the postage text for the new mode.
            deliveryMethod = if (deliveryMethod == 1) 2 else 1
            refreshPrice()
        }
    }

    override fun refreshPostageText() {
        // The "no express" icon shows as chosen only in mode 2. Postage shows as an amount only in
        // mode 1 and as "无" otherwise.
        findViewById<ImageView>(R.id.iv_no_express).setImageDrawable(ContextCompat.getDrawable(ctx, if (deliveryMethod == 2) R.drawable.ic_choose1 else R.drawable.ic_choose2))
        findViewById<TextView>(R.id.tv_postage).text = if (deliveryMethod == 1) "¥ " + postage + " 元" else "无"
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from AddressSubmitActivity reloads the list. Any
        // earlier address is replaced by the list's first entry.
        if (isLogined()) {
            // 获取地址
            showLoading()
            fetchAddress()
        }
    }

    /**
     * 获取地址信息
     */
    private fun fetchAddress() {
        YjyApi.api.serviceTrans.fetchAddress().enqueue(object : Callback<YjyTransResponse<AddressListResponse>> {
            override fun onFailure(call: Call<YjyTransResponse<AddressListResponse>>, t: Throwable) {
                hideLoading()
            }

            override fun onResponse(call: Call<YjyTransResponse<AddressListResponse>>, response: Response<YjyTransResponse<AddressListResponse>>) {
                hideLoading()
                response.body()?.data?.let { data ->
                    if (data.customerAddressList.isNotEmpty()) {
                        address = data.customerAddressList[0]
                        setupAddress()
                        // A null weight counts as 0. With no weight, postage is not requested and
                        // keeps its current value.
                        if ((stock.weight ?: 0) > 0) calculatePostage()
                    } else {
                        findViewById<TextView>(R.id.tv_address_user).text = "暂无地址信息"
                        findViewById<TextView>(R.id.tv_address_text).text = "点击新建"
                    }
                }
            }
        })
    }


    /**
     * 查询邮费
     */
    private fun calculatePostage() {
        val postEntity = OrderSubmitPostEntity()
        val skuItem = SkuItem()
        skuItem.thumbnail = specialty.image
        skuItem.goodsId = specialty.id
        skuItem.type = "speciality"
        skuItem.name = specialty.name
        skuItem.price = stock.price
        skuItem.quantity = count
        skuItem.standardDesc = stock.standardDesc
        skuItem.weight = stock.weight
        postEntity.items = listOf(skuItem)
        address?.address?.run {
            postEntity.areaName = this
        }
        commonOrderSubmitPostEntity = postEntity
        YjyApi.api.serviceTrans.calculatePostage(commonOrderSubmitPostEntity).enqueue(object : Callback<YjyTransResponse<PostageResponse>> {
            override fun onResponse(call: Call<YjyTransResponse<PostageResponse>>, response: Response<YjyTransResponse<PostageResponse>>) {
                // A missing body, data or ufee yields 0, which hides the postage row. A failed
                // call leaves postage and the row unchanged.
                postage = response.body()?.data?.ufee ?: 0f

                if (postage > 0) {
                    findViewById<LinearLayout>(R.id.ll_postage).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_postage).visibility = View.GONE
                }
                refreshPrice()
            }

            override fun onFailure(call: Call<YjyTransResponse<PostageResponse>>, t: Throwable) {
            }
        })
    }

	/**
	 * 设置地址
	 */
    private fun setupAddress() {
        address?.let {
            findViewById<TextView>(R.id.tv_address_user).text = it.consignee + "    " + it.phone
            findViewById<TextView>(R.id.tv_address_text).text = it.address
        }
    }

    /**
     * Fills in the entity last stored by calculatePostage, replacing its single item and its area
     * name.
     */
    override fun generatePostEntity(): OrderSubmitPostEntity {
        val postEntity = commonOrderSubmitPostEntity
        postEntity.sellerId = specialty.specialityId.toString()
        postEntity.sellerPhone = specialty.phone
        postEntity.deliveryMethod = deliveryMethod
        address?.let {
            // customerAddressId is set only when both the address and its id are non-null.
            it.id?.let { id ->
                postEntity.customerAddressId = id
            }
        }


        val skuItem = SkuItem()
        skuItem.thumbnail = specialty.image
        skuItem.goodsId = specialty.id
        skuItem.type = "speciality"
        skuItem.name = specialty.name
        skuItem.price = stock.price
        skuItem.quantity = count
        skuItem.standardDesc = stock.standardDesc
        skuItem.weight = stock.weight
        postEntity.items = listOf(skuItem)


        // Postage is charged only for delivery mode 1. For example, postage 8 in mode 2 is sent as
        // 0.
        postEntity.ufee = if (postEntity.deliveryMethod == 1) postage else 0f

        // 地址
        postEntity.areaName = address?.address ?: ""

        return postEntity
    }

}
