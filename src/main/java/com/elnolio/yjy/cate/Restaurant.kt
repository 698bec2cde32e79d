/*
 * Holds one restaurant record as a mutable data class, linked to a Destination from the scenic
 * package. Every constructor parameter has a default, so a Restaurant can be built with no
 * arguments and filled in field by field.
 */
package com.elnolio.yjy.cate

import com.elnolio.yjy.scenic.Destination

/**
 * The generated equals, hashCode and copy use every constructor property. hotel and scenic each
 * default to a fresh Any(), which equals only itself, so Restaurant() == Restaurant() is false.
 * Every property except collectCount is nullable, so readers must allow for null even where a
 * default is set.
 */
data class Restaurant(
    var address: String? = "",
    var averageCost: Float? = null,
    var busiTime: String? = "",
    var businessImages: String? = "",
    var businessStr: String? = "",
    var city: String? = "",
    var county: String? = "",
    var coverimage: String? = "",
    var creditCodeImage: String? = "",
    var creditScore: Int? = 0,
    var description: String? = "",
    var destination: Destination? = null,
    var fax: String? = "",
    var flavor: String? = "",
    var h5Image: String? = "",
    var hotel: Any? = Any(),
    var id: Int? = 0,
    var images: String? = "",
    var isCreditMember: Boolean? = false,
    var ischeckIn: Boolean? = false,
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
    var lowestPrice: Float? = 0f,
    var modifier: String? = "",
    var name: String? = "",
    var phone: String? = "",
    var postalCode: String? = "",
    var province: String? = "",
    var refArticle: String? = "",
    var scenic: Any? = Any(),
    var scoreRate: Float? = 0f,
    var sortNum: Int? = 0,
    var starRate: Int? = 0,
    var status: Boolean? = false,
    var suggestReason: String? = "",
    var tags: String? = "",
    var topnotch: Boolean? = false,
    var type: String? = "",
    var udate: String? = "",
    var userName: String? = "",
    var collectCount: Int = 0
)
