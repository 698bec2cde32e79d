/*
 * Handles order submission for a tour route. onCreate reads the Route and Stock from the intent,
 * shows the route and sets the price fields. hasInvalidItems blocks submission until the booker's
 * name and phone are filled. generatePostEntity builds the request from the shared base entity
 * with one route item.
 */
package com.elnolio.yjy.order

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.elnolio.yjy.R
import com.elnolio.yjy.custom.RoundImageView
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.utils.SoftHideKeyBoardUtil
import com.elnolio.yjy.utils.ToastUtil

open class OrderSubmitRouteActivity : OrderSubmitBaseActivity() {

    lateinit var route: Route
    lateinit var stock: Stock

    /**
     * Checks run in order and stop at the first blank field, so only one toast shows;
     * whitespace-only input counts as blank.
     */
    override fun hasInvalidItems(): Boolean {
        val customerName = findViewById<EditText>(R.id.et_customer_name).text.toString()
        if (customerName.trim().isEmpty()) {
            ToastUtil.show(ctx, "请输入订票人姓名")
            return true
        }
        val customerPhone = findViewById<EditText>(R.id.et_phone).text.toString()
        if (customerPhone.trim().isEmpty()) {
            ToastUtil.show(ctx, "请输入订票人手机号码")
            return true
        }
        return false
    }


    //线路提交信息
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_submit_route)
        SoftHideKeyBoardUtil.assistActivity(this)

        // Both extras must be present: if either is missing, its lateinit field stays unset and
        // the reads below throw.
        intent.getParcelableExtra<Route>("route")?.let { route = it }
        intent.getParcelableExtra<Stock>("stock")?.let { stock = it }

        route.coverImage?.let {
            findViewById<RoundImageView>(R.id.iv).loadImage(it)
        }
        findViewById<TextView>(R.id.tv_name).text = route.name.toString()
        // A null stock price becomes 0, and the total starts at one unit's price.
        price = stock.price ?: 0F
        priceTotal = price
        setInfo(route.id.toString())
    }

    override fun generatePostEntity(): OrderSubmitPostEntity {
        val baseOrderSubmitPostEntity = commonOrderSubmitPostEntity
        baseOrderSubmitPostEntity.sellerId = route.travelAgencyId
        baseOrderSubmitPostEntity.sellerPhone = route.phone
        // The order carries exactly one item, typed "tourRoute", with the current count as
        // quantity and the stock price as unit price.
        val skuItem = SkuItem()
        skuItem.thumbnail = route.coverImage
        skuItem.goodsId = route.id
        skuItem.type = "tourRoute"
        skuItem.name = route.name
        skuItem.price = stock.price
        skuItem.quantity = count
        skuItem.standardDesc = ""
        baseOrderSubmitPostEntity.items = listOf(skuItem)
        return baseOrderSubmitPostEntity
    }
}
