/*
 * Order submission screen for one restaurant food item. It reads the Food and Stock parcelables
 * from the launching intent and shows the name, image and business hours. It then sets the unit
 * price and total before passing the food id to setInfo. Validation needs a non-blank buyer name
 * and phone. The post entity extends the base class's common entity with a single restaurant item.
 */
package com.elnolio.yjy.order

import android.os.Bundle
import com.elnolio.yjy.R
import com.elnolio.yjy.cate.Food
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.specialty.Stock
import com.elnolio.yjy.utils.SoftHideKeyBoardUtil
import com.elnolio.yjy.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_order_submit_food.*

open class OrderSubmitFoodActivity : OrderSubmitBaseActivity() {
    lateinit var food: Food
    lateinit var stock: Stock

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen()

        setContentView(R.layout.activity_order_submit_food)

        SoftHideKeyBoardUtil.assistActivity(this)

        // Both extras are required: if either is absent the lateinit property stays unset, and the
        // first read below throws.
        intent.getParcelableExtra<Food>("food")?.let {
            food = it
        }
        intent.getParcelableExtra<Stock>("stock")?.let {
            stock = it
        }

        tv_name.text = food.name
        food.image?.let {
            iv.loadImage(it)
        }
        tv_desc.text = food.businessHour
        // A missing stock price becomes 0; a price of 25 with a count of 2 gives a total of 50.
        price = stock.price ?: 0f
        priceTotal = price * count
        setInfo("${food.id}")
    }

    // Returns true after toasting about the first blank field only, so at most one message appears
    // per check.
    override fun hasInvalidItems(): Boolean {
        if (et_customer_name.text.toString().trim().isEmpty()) {
            ToastUtil.show(ctx, "请输购买人姓名")
            return true
        }
        if (et_phone.text.toString().trim().isEmpty()) {
            ToastUtil.show(ctx, "请输入购买人手机号码")
            return true
        }
        return false
    }

    override fun generatePostEntity(): OrderSubmitPostEntity {
        val entity = commonOrderSubmitPostEntity

        entity.sellerId = food.restaurantId
        entity.sellerPhone = food.phone

        // Exactly one item, typed "restaurant", which getTypeText maps to its label.
        entity.items = listOf(SkuItem().apply {
            thumbnail = food.image
            goodsId = food.id
            type = "restaurant"
            name = food.name
            price = stock.price
            quantity = count
            standardDesc = stock.standardDesc

        })

        return entity
    }
}
