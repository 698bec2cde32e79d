/*
 * Holds one record as a mutable data class whose every property is nullable but defaults to a
 * non-null value, so a no-argument instance can be built and then filled field by field.
 */
package com.elnolio.yjy.commission

/**
 * Generated equals, hashCode and copy cover all eighteen properties, so two instances with the
 * same values compare equal.
 */
data class MemberCardImage(
        var cdate: Long? = 0L,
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
        var status: Boolean? = false,
        var tag: String? = "",
        var topnotch: Boolean? = false,
        var type: String? = "",
        var udate: Long? = 0L,
        var video: String? = ""
)
