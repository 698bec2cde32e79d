/*
 * Runs the hotel room order form: it reads a Hotel and a Room from the launching intent, fetches
 * the room's in-stock date prices, takes a stay period back from the date picker and builds one
 * order item per night. The selected day list, hotelDayBeans, holds every day from check-in
 * through check-out, so each per-night calculation drops its last element. onActivityResult fills
 * that list, and refreshPrice and generatePostEntity read it afterwards.
 */
package com.elnolio.yjy.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.Room
import com.elnolio.yjy.custom.date.HotelDayBean
import com.elnolio.yjy.custom.date.PeriodSelectedActivity
import com.elnolio.yjy.custom.date.toDisplayDateString
import com.elnolio.yjy.custom.date.toProperDateString
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.scenic.DatePrice
import com.elnolio.yjy.utils.BigDecimalUtil
import com.elnolio.yjy.utils.SoftHideKeyBoardUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.getValue
import kotlinx.android.synthetic.main.activity_order_submit_hotel.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

class OrderSubmitHotelActivity : OrderSubmitBaseActivity() {
    lateinit var hotel: Hotel

    lateinit var room: Room

    override fun hasInvalidItems(): Boolean {
        // Check-in and check-out are both in the list, so fewer than two entries means not even
        // one night is chosen.
        if (hotelDayBeans.size < 2) {
            ToastUtil.show(ctx, "请选择日期")
            return true
        }

        val customerName = et_customer_name.text.toString()
        if (customerName.trim().isEmpty()) {
            ToastUtil.show(ctx, "请输入订票人姓名")
            return true
        }

        val phone = et_phone.text.toString()
        if (phone.trim().isEmpty()) {
            ToastUtil.show(ctx, "请输入订票人手机号码")
            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_submit_hotel)

        SoftHideKeyBoardUtil.assistActivity(this)

        // hotel and room are lateinit, so a missing extra makes the first read below
        // (room.imageUrl) throw UninitializedPropertyAccessException.
        if (intent.getParcelableExtra<Hotel>("hotel") != null)
            hotel = intent.getParcelableExtra("hotel")
        if (intent.getParcelableExtra<Room>("room") != null)
            room = intent.getParcelableExtra("room")

        // Passes whatever datePrices holds at click time, so a click before fetchDatePrice's
        // callback runs sends the earlier value.
        iv_choose_date.setOnClickListener {
            PeriodSelectedActivity.open(ctx, datePrices)
        }

        room.imageUrl?.let { iv.loadImage(it) }

        fetchDatePrice()

        tv_name.text = room.name
        tv_desc.text = hotel.name
        // Until dates are picked, the unit price is the room's average price, or 0 when that is
        // null.
        price = room.avgPrice ?: 0f
        setInfo(room.id.toString())
    }

    override fun generatePostEntity(): OrderSubmitPostEntity {
        val common: OrderSubmitPostEntity = commonOrderSubmitPostEntity

        phone = et_phone.getValue()

        common.sellerId = hotel.id.toString()
        common.sellerPhone = hotel.phone
        //最后一天不包括在内
        common.items = hotelDayBeans.subList(0, hotelDayBeans.size - 1).map {
            SkuItem().apply {
                thumbnail = room.imageUrl
                goodsId = room.id
                type = "hotel"
                name = room.name
                price = it.price
                quantity = count
                standardDesc = it.toProperDateString()
            }
        }
        return common
    }

    private fun fetchDatePrice() {
        // Today's date, e.g. 2024-05-01, is quoted into queryParam after the 'hotel' type and the
        // room id.
        val yy_MM_dd = SimpleDateFormat("yyyy-MM-dd").format(Date())
        YjyApi.api.service.fetchDatePrice(SubjectPostEntity().apply {
            subjectAlias = "goods_stock_price_api"
            queryParam = "'hotel',${room.id},'${yy_MM_dd}'"
        }).enqueue(object : Callback<YjyResponse<ArrayList<DatePrice>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<DatePrice>>>, t: Throwable) {
                ToastUtil.show(ctx, "数据错误，请稍后重试")
            }

            override fun onResponse(
                call: Call<YjyResponse<ArrayList<DatePrice>>>,
                response: Response<YjyResponse<ArrayList<DatePrice>>>
            ) {
                // A null body or null res leaves datePrices unchanged without any message; only
                // onFailure shows a toast.
                response.body()?.let { res ->
                    res.res?.let { list ->

                        //只保留有库存的日期
                        datePrices = list.filter { (it.stockCount ?: 0) > 0 }
                            .run { ArrayList(this) }
                    }
                }
            }
        })
    }

    var hotelDayBeans = ArrayList<HotelDayBean>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK && data != null) {

                // The unchecked cast trusts the picker to return HotelDayBean items under
                // "PRICE_DAYS".
                data.getSerializableExtra("PRICE_DAYS")?.let {
                    if (it is ArrayList<*>) {
                        hotelDayBeans = it as ArrayList<HotelDayBean>

                        tv_start_date.text = hotelDayBeans.first().toDisplayDateString()
                        tv_end_date.text = hotelDayBeans.last().toDisplayDateString()
                        // Nights are days minus one, e.g. three days show 共2晚.
                        tv_house_day.text = "共${hotelDayBeans.size - 1}晚"

                        refreshPrice()
                    }
                }
            }
        }
    }

    override fun refreshPrice() {
        super.refreshPrice()

        // Sums every day's price except the check-out day, e.g. 300, 320, 350 gives 620. Null
        // prices count as 0, and a single day gives 0.
        price = if (hotelDayBeans.isNotEmpty()) hotelDayBeans.subList(
            0,
            hotelDayBeans.size - 1
        ).fold(0.0) { sum, element -> sum + (element.price?.toDouble() ?: 0.0) }.toFloat()
        else room.avgPrice ?: 0f

        tv_price.text = String.format("¥ %.2f", price)

        // The night total times count, then scaled by discount through BigDecimalUtil.
        priceTotal = BigDecimalUtil.multiply(price * count, discount)
        tv_price_total.text = String.format("¥ %.2f", priceTotal)

    }
}
