/*
 * Describes one parcelable record of an item, holding its address, hours, pricing, sales, article
 * references, tags and timestamps, and gives it a second name, Cate. @Parcelize generates the
 * Parcelable code, so instances can be passed in Intent extras or Bundles.
 */
package com.elnolio.yjy.cate

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every property is a var with a default, so Food() builds an empty instance to fill field by
 * field. All are nullable except restaurantId, a non-null String.
 */
@Parcelize
data class Food(
    var address: String? = null,
    var branchName: String? = null,
    var businessHour: String? = null,
    var cdate: Long? = null,
    var id: Int? = null,
    var image: String? = null,
    var images: String? = null,
    var modifier: String? = null,
    var name: String? = null,
    var onSale: Boolean? = null,
    var refArticle: String? = null,
    var refHistoryArticle: String? = null,
    var refMakeMethodArticle: String? = null,
    var refTasteArticle: String? = null,
    var special: Boolean? = null,
    var subName: String? = null,
    var suggestReason: String? = null,
    var tags: String? = null,
    var type: String? = null,
    var typeNo: String? = null,
    var udate: Long? = null,
    var unbookType: String? = null,
    var price: Float? = null,
    var sales: Int? = null,
    var restaurantId: String = "",
    var phone: String? = null
) : Parcelable {


}

/**
 * A food deal of a restaurant; Food is the name its screens, footprints and bindings use.
 */
typealias Cate = Food
