package com.elnolio.yjy.order

/**
 * All fields are text with empty defaults, including price and quantity.
 */
data class OrderExt(
    var name: String = "", //名称
    var price: String = "", //单价
    var quantity: String = "", //数量
    var tel: String = "" //电话
)
