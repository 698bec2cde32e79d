package com.elnolio.yjy.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * Holds the map inside a scroll view: while a finger is on the map, the scroll view may not take
 * the gesture, so dragging moves the map instead of the page.
 */
class MapRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    var scrollView: ViewGroup? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        scrollView?.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        return false
    }
}
