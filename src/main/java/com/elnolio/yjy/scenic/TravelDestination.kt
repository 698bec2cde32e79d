/*
 * Models one travel destination as a Parcelable data class with every field nullable and mutable,
 * so it can be passed between Android components in a Bundle or Intent; Destination is an alias
 * for the same type.
 */
package com.elnolio.yjy.scenic

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TravelDestination(
    var abbr: String?,
    var address: String?,
    var brief: String?,
    var city: String?,
    var county: String?,
    var description: String?,
    var display: Boolean?,
    var eabbr: String?,
    var ebrief: String?,
    var ename: String?,
    var id: Int?,
    var image: String?,
    var latitude: Double?,
    var longitude: Double?,
    var modifier: String?,
    var name: String?,
    var pid: Int?,
    var province: String?,
    var refArticle: String?,
    var refArticles: String?,
    var refArticlesCelebrity: String?,
    var refArticlesCulture: String?,
    var refArticlesTraffic: String?,
    var scale: Int?,
    var slogan: String?,
    var sortNum: Int?,
    var status: Boolean?,
    var type: String?,
    var udate: String?,
    var video: String?,
    var village: String?
) : Parcelable

/**
 * The destination a resource belongs to.
 */
typealias Destination = TravelDestination
