/*
 * A mutable item with an id, a title, two icon drawables and a checked flag, all defaulted.
 */
package com.elnolio.yjy.tour

import android.graphics.drawable.Drawable

data class TravelResType(
    var id: Int = 0,
    var icon: Drawable? = null,
    var iconInActive: Drawable? = null,
    var title: String = "",
    var isChecked: Boolean = false
)
