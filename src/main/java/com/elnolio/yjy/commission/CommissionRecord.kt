/*
 * Holds one commission record's fields; each property is mutable, nullable and defaults to zero or
 * an empty string, so the class can be built without arguments.
 */
package com.elnolio.yjy.commission

data class CommissionRecord(
    var cdate: String? = "",
    var customerId: Int? = 0,
    var description: String? = "",
    var goodsId: String? = "",
    var goodsName: String? = "",
    var id: Int? = 0,
    var modifier: String? = "",
    var nickName: String? = "",
    var orderId: Int? = 0,
    var quantity: Int? = 0,
    var returnPrice: Double? = 0.0,
    var shopId: String? = "",
    var shopName: String? = "",
    var type: String? = "",
    var udate: String? = "",
    var userId: String? = ""
)
