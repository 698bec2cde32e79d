/*
 * Holds one venue record as a mutable data class with no logic: location, contact, pricing, rating
 * and status fields plus a nested Destination. Every property is nullable and has a default, so an
 * instance can be built with no arguments and filled in later.
 */
package com.elnolio.yjy.agritainment

import com.elnolio.yjy.scenic.Destination

/**
 * The generated equals, hashCode and copy cover all properties. Each Any-typed field defaults to a
 * new Any(), which compares by identity, so two default-built instances are unequal. copy shares
 * the same Destination reference.
 */
data class Agritainment(
     var address: String? = "",
     var averageCost: Int? = 0,
     var busiTime: String? = "",
     var businessImages: String? = "",
     var businessStr: String? = "",
     var city: String? = "",
     var collectCount: Int? = 0,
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
     var isCreditMember: Any? = Any(),
     var ischeckIn: Any? = Any(),
     var latitude: Double? = 0.0,
     var longitude: Double? = 0.0,
     var lowestPrice: Int? = 0,
     var modifier: String? = "",
     var name: String? = "",
     var phone: String? = "",
     var postalCode: String? = "",
     var province: String? = "",
     var refArticle: String? = "",
     var scenic: Any? = Any(),
     var scoreRate: Float? = 0f,
     var sortNum: Int? = 0,
     var starRate: Float? = 0f,
     var status: Boolean? = false,
     var suggestReason: String? = "",
     var tags: String? = "",
     var topnotch: Boolean? = false,
     var type: String? = "",
     var udate: String? = "",
     var userName: String? = ""
)
