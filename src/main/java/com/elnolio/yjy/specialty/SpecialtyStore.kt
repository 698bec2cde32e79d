/*
 * Holds one specialty store's record as a mutable data class with a nested Destination; generated
 * equals, hashCode, toString and copy cover every constructor property.
 */
package com.elnolio.yjy.specialty

import com.elnolio.yjy.scenic.Destination

/**
 * Every property has a default, so it can be built with no arguments. Only collectCount is
 * non-null. hotel and scenic default to fresh Any() objects, which compare by identity, so two
 * default-built instances are not equal.
 */
data class SpecialtyStore(
    var address: String? = "",
    var businessImages: String? = "",
    var businessStr: String? = "",
    var cdate: String? = "",
    var city: String? = "",
    var county: String? = "",
    var coverImage: String? = "",
    var creditCodeImage: String? = "",
    var creditScore: Float? = null,
    var description: String? = "",
    var destination: Destination? = null,
    var fax: String? = "",
    var features: String? = "",
    var h5Image: String? = "",
    var hotel: Any? = Any(),
    var id: Int? = 0,
    var images: String? = "",
    var isCreditMember: Boolean? = false,
    var ischeckIn: Boolean? = false,
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
    var lowestPrice: Float? = null,
    var modifier: String? = "",
    var name: String? = "",
    var phone: String? = "",
    var postalCode: String? = "",
    var province: String? = "",
    var scenic: Any? = Any(),
    var scoreRate: Double? = 0.0,
    var selfFlag: Int? = 0,
    var sortNum: Int? = 0,
    var status: Boolean? = false,
    var tags: String? = "",
    var topnotch: Boolean? = false,
    var type: String? = "",
    var udate: String? = "",
    var userName: String? = "",
    var collectCount: Int = 0
)
