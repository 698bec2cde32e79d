/*
 * Order submission screen for one scenic-spot ticket, built on OrderSubmitBaseActivity's shared
 * price, count, datePrices and ctx. onCreate reads the Scenic and Ticket extras, shows them, and
 * starts a background request that fills datePrices. Picking a date opens SingleSelectActivity,
 * and its result (request code 1) stores hotelDay and replaces the price. hasInvalidItems requires
 * a date, a name and a phone, and generatePostEntity turns scenic, ticket, price, count and the
 * chosen day into a single-item order.
 */
package com.elnolio.yjy.order

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elnolio.yjy.R
import com.elnolio.yjy.custom.RoundImageView
import com.elnolio.yjy.custom.date.HotelDayBean
import com.elnolio.yjy.custom.date.SingleSelectActivity
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.scenic.DatePrice
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.Ticket
import com.elnolio.yjy.utils.DateTimeUtil
import com.elnolio.yjy.utils.SoftHideKeyBoardUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.getValue
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderSubmitScenicActivity : OrderSubmitBaseActivity() {

    /**
     * Both are filled only from intent extras in onCreate and are read right after, so callers
     * must always supply "scenic" and "ticket".
     */
    lateinit var scenic: Scenic
    lateinit var ticket: Ticket
    /**
     * Stays null until the date picker returns, and hasInvalidItems blocks submission while it is
     * null.
     */
    var hotelDay: HotelDayBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_submit_scenic)
        SoftHideKeyBoardUtil.assistActivity(this)

        findViewById<TextView>(R.id.tv_title).setText("提交订单")

        intent.getParcelableExtra<Scenic>("scenic")?.let { scenic = it }
        intent.getParcelableExtra<Ticket>("ticket")?.let { ticket = it }

        // The picker gets whatever datePrices holds at tap time, which may still be empty if the
        // fetch has not returned yet.
        findViewById<ImageView>(R.id.iv_choose_date).setOnClickListener {
            SingleSelectActivity.open(ctx, datePrices)
        }

        scenic.image?.let {
            findViewById<RoundImageView>(R.id.iv).loadImage(it)
        }
        findViewById<TextView>(R.id.tv_name).text = "${ticket.name}"
        // Starts from the ticket's usual price, or 0 when it is null; a chosen day's price
        // replaces it later.
        price = ticket.usualPrice ?: 0f
        setInfo("${ticket.id}")

        fetchDatePrice()
    }

    override fun generatePostEntity(): OrderSubmitPostEntity {
        val entity = commonOrderSubmitPostEntity
        entity.sellerId = "${scenic.id}"
        entity.sellerPhone = scenic.phone
        val ext = OrderSubmitExt()
        ext.name = findViewById<EditText>(R.id.et_customer_name).getValue()
        ext.tel = findViewById<EditText>(R.id.et_phone).getValue()
        entity.ext = ext
        val item = SkuItem()
        item.type = "scenic"
        item.thumbnail = scenic.image
        item.goodsId = ticket.id
        item.name = ticket.name
        item.price = price
        item.quantity = count
        hotelDay?.let {
            // The month is stored zero-based, so one is added, and month and day are padded to two
            // digits: a month value of 8 becomes 09, and a day of 12 stays 12.
            item.standardDesc = "${it.year}-${if(it.month + 1 < 10) "0${it.month + 1}" else "${it.month + 1}"}-${if(it.day < 10) "0${it.day}" else "${it.day}"}"
        }
        entity.items = listOf(item)
        return entity
    }

    /**
     * Checks run in order (date, then name, then phone); the first failure shows its toast and
     * returns true. Blank or whitespace-only input counts as empty.
     */
    override fun hasInvalidItems(): Boolean {
        if (hotelDay == null) {
            ToastUtil.show(ctx, "请选择门票日期")
            return true
        } else if (findViewById<EditText>(R.id.et_customer_name).text.toString().trim().isEmpty()) {
            ToastUtil.show(ctx, "请输入订票人姓名")
            return true
        } else if (findViewById<EditText>(R.id.et_phone).text.toString().trim().isEmpty()) {
            ToastUtil.show(ctx, "请输入订票人手机号码")
            return true
        }
        return false
    }

    private fun fetchDatePrice() {
        val service = YjyApi.api.service
        val entity = SubjectPostEntity()
        entity.subjectAlias = "goods_stock_price_api"
        // The query is one comma-separated string: the quoted type 'scenic', the unquoted ticket
        // id, then the quoted current time.
        entity.queryParam = "'scenic'," + "${ticket.id}" + ",'" + DateTimeUtil.getCurrentTimeString() + "'"
        service.fetchDatePrice(entity).enqueue(object : Callback<YjyResponse<ArrayList<DatePrice>>> {
            override fun onResponse(call: Call<YjyResponse<ArrayList<DatePrice>>>, response: Response<YjyResponse<ArrayList<DatePrice>>>) {
                // Only a non-null body with a non-null res replaces datePrices; a failure leaves
                // the earlier list as it was.
                response.body()?.res?.let { datePrices = it }
            }
            override fun onFailure(call: Call<YjyResponse<ArrayList<DatePrice>>>, t: Throwable) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-null DATE extra that is not a HotelDayBean turns into null through the as? cast
        // and clears hotelDay.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val date = data.getSerializableExtra("DATE")
                    if (date != null) {
                        hotelDay = date as? HotelDayBean
                        hotelDay?.let { bean ->
                            bean.price?.let {
                                this.price = it
                                refreshPrice()
                            }
                            // Shown as month-day without zero padding, with the month shifted back
                            // to one-based.
                            findViewById<TextView>(R.id.tv_date).text = "${bean.month + 1}-${bean.day}"
                        }
                    }
                }
            }
        }
    }

    /**
     * The View parameter fits an XML onClick handler; the dialog opens with its action row hidden.
     */
    fun showTicketRule(view: View) {
        showTicketDialog(ticket, scenic, false)
    }

    /**
     * The lookup key uses the raw fields with no padding and no month shift, and the result is
     * null when no entry matches.
     */
    fun HotelDayBean.calculatePrice(): Float? {
        val datePrice = datePrices.find { it.applyDateStr == "$year-$month-$day" }
        return datePrice?.price
    }

    /**
     * Shows the ticket name, price and the scenic notes and policies in a dialog; passing false
     * for showButton hides the action row.
     */
    fun showTicketDialog(ticket: Ticket, scenic: Scenic, showButton: Boolean = true) {
        val ticketDialog = LayoutInflater.from(this).inflate(R.layout.layout_ticket_dialog, null)
        val dialog = Dialog(ctx, R.style.style_dialog)
        dialog.setContentView(ticketDialog)
        if (!showButton) {
            ticketDialog.findViewById<LinearLayout>(R.id.ll_ticket_action).visibility = View.GONE
        }
        ticketDialog.findViewById<TextView>(R.id.tv_ticket_name).text = ticket.name
        ticketDialog.findViewById<TextView>(R.id.tv_ticket_price).text = "¥${ticket.usualPrice}"
        // Empty text is shown as "无"
        ticketDialog.findViewById<TextView>(R.id.tv_need).text = "${scenic.ticketNotes}".let { if (it.isEmpty()) "无" else it }
        ticketDialog.findViewById<TextView>(R.id.tv_policy).text = "${scenic.prePolicy}".let { if (it.isEmpty()) "无" else it }
        ticketDialog.findViewById<TextView>(R.id.tv_refund).text = "${scenic.refundPolicy}".let { if (it.isEmpty()) "无" else it }
        ticketDialog.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dialog.dismiss() }
        // After show, the window is pinned to the bottom, its decor padding is removed, and it is
        // sized to full width and content height.
        dialog.show()
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }
}
