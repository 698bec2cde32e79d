/*
 * A mutable record for one toilet; every field is nullable and defaults to empty text or zero.
 */
package com.elnolio.yjy.tour

data class Toilet(
    var address: String? = "",
    var distance: Int? = 0,
    var id: Int? = 0,
    var image: String? = "",
    var latitude: Double? = 0.0,
    var longitude: Double? = 0.0,
    var name: String? = ""
)
