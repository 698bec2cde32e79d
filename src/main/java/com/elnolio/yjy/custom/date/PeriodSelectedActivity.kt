/*
 * Builds one HotelDayBean per day for 60 days from today, lets BizUtil.setPrice attach prices from
 * the DatePrice list passed in, and shows the days in a four-column grid. Each tap goes to
 * onDayClick and then redraws the whole grid, because one tap can change the state of many days.
 * screenTitle and onDayClick are open, so SingleSelectActivity reuses the grid for a one-day
 * choice.
 */
package com.elnolio.yjy.custom.date

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.scenic.DatePrice
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.ToastUtil
import java.util.Calendar

/**
 * Check-in/check-out picker over the coming 60 days, priced from the given DatePrices. Returns the
 * days from check-in to check-out as "PRICE_DAYS" for request code 1.
 */
open class PeriodSelectedActivity : BaseActivity() {

    companion object {
        const val DATE_PRICES = "date_prices"

        fun open(ctx: Activity, datePrices: ArrayList<DatePrice>) {
            start(ctx, PeriodSelectedActivity::class.java, datePrices)
        }

        fun start(ctx: Activity, cls: Class<*>, datePrices: ArrayList<DatePrice>) {
            // Both pickers reply with request code 1, so a caller tells the results apart by their
            // extras.
            ctx.startActivityForResult(Intent(ctx, cls).putExtra(DATE_PRICES, datePrices), 1)
        }
    }

    /**
     * onCreate adds only HotelDayBean entries, and the casts below rely on that.
     */
    val days = ArrayList<HotelDateBean>()

    open val screenTitle = "选择入住和离店日期"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_date_select)
        findViewById<TextView>(R.id.tv_title).text = screenTitle
        val c = Calendar.getInstance()
        repeat(60) {
            // Calendar.add rolls over month and year ends; MONTH is zero-based, as HotelDayBean
            // expects.
            days.add(HotelDayBean(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)))
            c.add(Calendar.DAY_OF_MONTH, 1)
        }
        @Suppress("UNCHECKED_CAST")
        BizUtil.setPrice(days, intent.getSerializableExtra(DATE_PRICES) as? ArrayList<DatePrice> ?: arrayListOf())
        val rv = findViewById<RecyclerView>(R.id.rv_days)
        rv.layoutManager = GridLayoutManager(this, 4)
        rv.adapter = DayAdapter()
    }

    /**
     * The first tap is check-in (state 1), a later day is check-out (state 2, days between 6);
     * an earlier day starts over.
     */
    open fun onDayClick(bean: HotelDayBean) {
        val start = days.indexOfFirst { it is HotelDayBean && it.state == 1 }
        val end = days.indexOf(bean)
        // With no check-in yet, or with a tap on or before it, every day is cleared and the tapped
        // day becomes the new check-in; tapping the check-in day again keeps it as the only
        // selection.
        if (start < 0 || end <= start) {
            days.forEach { (it as HotelDayBean).state = 0 }
            bean.state = 1
            return
        }
        // For example, a check-in at index 3 and a tap at index 7 mark indices 4 to 6 as 6 and
        // index 7 as 2.
        for (i in start + 1 until end) (days[i] as HotelDayBean).state = 6
        bean.state = 2
        val selected = BizUtil.getSelectedDays(days)
        if (BizUtil.isSelectDaysValid(selected)) {
            setResult(RESULT_OK, Intent().putExtra("PRICE_DAYS", selected))
            finish()
        } else {
            ToastUtil.show(ctx, "所选日期有无房日期，请重新选择")
            // A rejected range clears every day, the check-in included, so the next tap starts
            // over.
            days.forEach { (it as HotelDayBean).state = 0 }
        }
    }

    inner class DayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context)
            tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tv.gravity = Gravity.CENTER
            tv.setPadding(0, 24, 0, 24)
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = days[position] as HotelDayBean
            val tv = holder.itemView as TextView
            // Month 0, day 5 with price 199 shows as 1-5 with ¥199.00 on the next line; a day
            // without a price shows only the date.
            tv.text = bean.toDisplayDateString() + "\n" + (bean.price?.let { "¥%.2f".format(it) } ?: "")
            // Every non-zero state (check-in, between or check-out) gets the same highlight.
            val selected = bean.state != 0
            tv.setBackgroundColor(if (selected) ContextCompat.getColor(ctx, R.color.blue) else 0)
            tv.setTextColor(ContextCompat.getColor(ctx, if (selected) R.color.white else R.color.gray_dark))
            tv.setOnClickListener {
                onDayClick(bean)
                notifyDataSetChanged()
            }
        }

        override fun getItemCount() = days.size
    }
}
