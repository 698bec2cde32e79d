/*
 * Counts whole seconds on the view's own message queue. setTime sets and shows the total, start
 * posts a tick each second, and detaching the view stops the ticks.
 */
package com.elnolio.yjy.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elnolio.yjy.framework.ResDetailActivity

/**
 * Shows the time left as HH:MM:SS, counting down each second; at zero it tells the activity.
 */
class CountDownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    var activity: ResDetailActivity? = null
    private var seconds = 0L

    private val tick = object : Runnable {
        override fun run() {
            seconds--
            showTime()
            // Reposts itself while time remains; at zero it stops and calls onCountDownFinished.
            if (seconds > 0) postDelayed(this, 1000) else activity?.onCountDownFinished()
        }
    }

    fun setTime(hour: Int, minute: Int, second: Int) {
        // For example, 1 h 2 min 3 s gives 3723 seconds, shown as 01:02:03.
        seconds = hour * 3600L + minute * 60 + second
        showTime()
    }

    fun start() {
        // Removing a pending tick first keeps repeated start calls from running two countdowns.
        removeCallbacks(tick)
        postDelayed(tick, 1000)
    }

    private fun showTime() {
        text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
