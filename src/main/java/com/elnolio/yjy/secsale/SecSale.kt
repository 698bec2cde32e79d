package com.elnolio.yjy.secsale

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * startTime and endTime are epoch milliseconds of the sale window.
 */
@Parcelize
data class SecSale(
    var name: String? = null,
    var image: String? = null,
    var resType: String? = null,
    var resId: String? = null,
    var startTime: Long? = null,
    var endTime: Long? = null
) : Parcelable
