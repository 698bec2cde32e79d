/*
 * Holds one entry's data in seventeen properties, all nullable with defaults, so it can be built
 * with no arguments; as a data class, equality, hashing and copy cover every property.
 */
package com.elnolio.yjy.home

data class FastEntrance(
    var cdate: Long? = 0,
    var description: String? = "",
    var id: Int? = 0,
    var images: String? = "",
    var label: String? = "",
    var link: String? = "",
    var modifier: String? = "",
    var name: String? = "",
    var price: String? = "",
    var resId: String? = "",
    var score: String? = "",
    var sortNum: Int? = 0,
    var tag: String? = "",
    var topnotch: Boolean? = false,
    var type: String? = "",
    var udate: Long? = 0,
    var video: String? = ""
)
