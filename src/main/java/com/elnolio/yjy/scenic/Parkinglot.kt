/*
 * Holds one parking lot's location, coordinates, images and record details, with every field
 * nullable and given an empty or zero default.
 */
package com.elnolio.yjy.scenic

data class Parkinglot(
    var address: String? = "",
    var cdate: Long? = 0,
    var description: String? = "",
    var id: Int? = 0,
    var image: String? = "",
    var images: String? = "",
    var latitude: Double? = .0,
    var longitude: Double? = .0,
    var modifier: String? = "",
    var name: String? = "",
    var poiType: String? = "",
    var refArticle: String? = "",
    var resId: Int? = 0,
    var resType: String? = "",
    var udate: Long? = 0
)
