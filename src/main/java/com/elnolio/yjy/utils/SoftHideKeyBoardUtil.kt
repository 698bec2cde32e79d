package com.elnolio.yjy.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * With the layout drawn under a transparent status bar, adjustResize does not shrink the content
 * when the soft keyboard shows; this shrinks it to the visible part instead.
 */
class SoftHideKeyBoardUtil private constructor(activity: Activity) {

    private val child: View = (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        child.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val r = Rect()
        child.getWindowVisibleDisplayFrame(r)
        val usableHeightNow = r.bottom
        if (usableHeightNow != usableHeightPrevious) {
            val fullHeight = child.rootView.height
            // A change of more than a quarter of the screen is the keyboard.
            child.layoutParams.height = if (fullHeight - usableHeightNow > fullHeight / 4) usableHeightNow else ViewGroup.LayoutParams.MATCH_PARENT
            child.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        fun assistActivity(activity: Activity) {
            SoftHideKeyBoardUtil(activity)
        }
    }
}
