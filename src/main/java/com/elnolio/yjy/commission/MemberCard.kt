package com.elnolio.yjy.commission

/**
 * Unlike CommissionRecord, cdate and udate are Long values here, not strings.
 */
data class MemberCard (
    var cdate: Long? = 0,
    var defaultFlag: Boolean? = false,
    var description: String? = "",
    var discount: Float? = 0.toFloat(),
    var id: Int? = 0,
    var modifier: String? = "",
    var name: String? = "",
    var price: Float? = 0.toFloat(),
    var type: String? = "",
    var udate: Long? = 0
)
