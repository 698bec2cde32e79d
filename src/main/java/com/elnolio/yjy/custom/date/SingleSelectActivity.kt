package com.elnolio.yjy.custom.date

import android.app.Activity
import android.content.Intent
import com.elnolio.yjy.scenic.DatePrice

/**
 * One-day picker: returns the tapped day (with its price, if any) as "DATE" for request code 1.
 */
class SingleSelectActivity : PeriodSelectedActivity() {

    companion object {
        fun open(ctx: Activity, datePrices: ArrayList<DatePrice>) {
            start(ctx, SingleSelectActivity::class.java, datePrices)
        }
    }

    override val screenTitle = "选择日期"

    override fun onDayClick(bean: HotelDayBean) {
        bean.state = 1
        setResult(RESULT_OK, Intent().putExtra("DATE", bean))
        finish()
    }
}
