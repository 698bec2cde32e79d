/*
 * One viewed-item record; icon is transient, so it is set after loading, not stored.
 */
package com.elnolio.yjy.footprint

import android.graphics.drawable.Drawable

data class Footprint(
	var type: String = "",
    var title: String = "",
    var timestamp: Long? = null,
    var resId: String? = null,
	var extra: String = "",
	@Transient var icon: Drawable? = null
)
