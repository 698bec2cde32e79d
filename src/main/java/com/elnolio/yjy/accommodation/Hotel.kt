package com.elnolio.yjy.accommodation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * facilities is a comma separated list of Facility ids and insideImages a comma separated list
 * of pictures; refArticle is the id of the hotel's article.
 */
@Parcelize
data class Hotel(
    var id: Int? = null,
    var name: String = "",
    var coverImage: String = "",
    var description: String = "",
    var address: String? = null,
    var phone: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var starRate: Int? = null,
    var lowestPrice: Double? = null,
    var facilities: String? = null,
    var insideImages: String? = null,
    var refArticle: String? = null
) : Parcelable

@Parcelize
data class Room(var id: Int? = null, var name: String? = null, var imageUrl: String? = null, var avgPrice: Float? = null) : Parcelable

/**
 * Parcelable so the cached list can be stored by Paper.
 */
@Parcelize
data class Facility(var id: Int? = null, var name: String? = null, var image: String? = null) : Parcelable
