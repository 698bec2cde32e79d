/*
 * Clips the drawn image to a rectangle with 6 dp corners that matches the view's current size.
 */
package com.elnolio.yjy.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is clipped to rounded corners.
 */
class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * 6 dp converted to pixels, for example 18 px at density 3.
     */
    private val radius = 6 * resources.displayMetrics.density
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        // Clipping before super.onDraw makes the image drawing itself rounded.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
