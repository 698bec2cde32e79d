/*
 * Holds the details of one nearby place, such as address, coordinates, distance, prices, ratings,
 * contact data and image strings, as one mutable record.
 */
package com.elnolio.yjy.accommodation

/**
 * Every property has a default, so NearbyRes() can be built with no arguments. Each property is
 * still nullable, so readers must handle null as well as the defaults of empty string, zero or
 * false. As a data class, its equals, hashCode and copy cover all its properties.
 */
data class NearbyRes (
    var address: String? ="",
    var averageCost: Double? =0.0,
    var busiTime: String? ="",
    var businessImages: String? ="",
    var city: String? ="",
    var collectCount: Int? =0,
    var county: String? ="",
    var coverImage: String? ="",
    var creditCodeImage: String? ="",
    var creditScore: Double? =0.0,
    var description: String? ="",
    var destinationId: Int? =0,
    var distance: Float? =0f,
    var fax: String? ="",
    var flavor: String? ="",
    var h5Image: String? ="",
    var id: Int? =0,
    var images: String? ="",
    var ischeckIn: Boolean? =false,
    var latitude: Double? =0.0,
    var longitude: Double? =0.0,
    var lowestPrice: Double? =0.0,
    var modifier: String? ="",
    var name: String? ="",
    var phone: String? ="",
    var postalCode: String? ="",
    var province: String? ="",
    var refArticle: String? ="",
    var scenicId: Int? =0,
    var scoreRate: Double? =0.0,
    var sortNum: Int? =0,
    var starRate: Int? =0,
    var status: Boolean? =false,
    var tags: String? ="",
    var topnotch: Boolean? =false,
    var type: String? ="",
    var udate: Long? =0,
    var userName: String? ="",
    var image: String? ="",)
