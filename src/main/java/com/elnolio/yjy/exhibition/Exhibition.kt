/*
 * Holds one exhibition record as a flat set of mutable, nullable properties, one of which nests a
 * Destination from the scenic package.
 */
package com.elnolio.yjy.exhibition

import com.elnolio.yjy.scenic.Destination

/**
 * Every property has a default, so Exhibition() builds with no arguments, and as a data class its
 * equals, hashCode, copy and toString cover all listed properties. The four Any? fields each
 * default to a fresh Any(), which compares only by identity, so two separately built Exhibition()
 * instances are not equal, while copy() keeps the same Any objects and so stays equal to its
 * source.
 */
data class Exhibition(
    var abbr: String? = "",
    var address: String? = "",
    var averageCost: Int? = 0,
    var bestTour: String? = "",
    var brief: String? = "",
    var busiDate: String? = "",
    var busiTime: String? = "",
    var businessImages: String? = "",
    var businessStr: String? = "",
    var city: String? = "",
    var county: String? = "",
    var creditCodeImage: String? = "",
    var creditMember: Boolean? = false,
    var creditScore: Double? = 0.0,
    var description: String? = "",
    var destination: Destination? = null,
    var eabbr: String? = "",
    var ebrief: String? = "",
    var ename: String? = "",
    var existGoods: Any? = Any(),
    var grade: Int? = 0,
    var h5Image: String? = "",
    var hasAudio: Any? = Any(),
    var id: Int? = 0,
    var image: String? = "",
    var images: String? = "",
    var isCreditMember: Any? = Any(),
    var ischeckIn: Any? = Any(),
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
    var lowestPrice: Int? = 0,
    var map720: String? = "",
    var modifier: String? = "",
    var name: String? = "",
    var phone: String? = "",
    var prePolicy: String? = "",
    var province: String? = "",
    var refArticle: String? = "",
    var refundPolicy: String? = "",
    var scale: Int? = 0,
    var scoreRate: Float? = 0F,
    var slogan: String? = "",
    var sortNum: Int? = 0,
    var status: Boolean? = false,
    var tags: String? = "",
    var ticketNotes: String? = "",
    var tourGuide: String? = "",
    var traGuide: String? = "",
    var type: String? = "",
    var udate: String? = "",
    var userName: String? = "",
    var video: String? = "",
    var visitDays: String? = "",
    var website: String? = ""

)
