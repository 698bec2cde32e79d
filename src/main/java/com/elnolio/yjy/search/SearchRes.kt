/*
 * One search result entry; the Drawable `typeIcon` is @Transient, so field serialization skips it.
 */
package com.elnolio.yjy.search

import android.graphics.drawable.Drawable

data class SearchRes(
    var collectCount: Int? = 0,
    var description: String = "",
    var grade: Int = 0,
    var id: Int? = 0,
    var image: String? = "",
    var name: String? = "",
    var type: String? = "",
    @Transient var typeIcon: Drawable? = null
)
