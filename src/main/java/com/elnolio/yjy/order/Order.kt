/*
 * Extension functions that turn an order's first item type and its numeric status into display
 * labels; unmatched values give an empty string or the fallback label.
 */
package com.elnolio.yjy.order

fun Order.getTypeText(): String {
    var str = ""
    // An empty list returns early; a null list also yields the empty string, because the safe call
    // gives null and no branch matches.
    if (orderItemList != null && orderItemList!!.size == 0) return str
    when (orderItemList?.get(0)?.type) {
        "scenic" -> str = "景区门票"
        "speciality" -> str = "特产"
        "tourRoute" -> str = "线路"
        "restaurant" -> str = "美食"
        "hotel" -> str = "酒店房间"
    }
    return str
}

fun Order.getStatusText() = when (status) {
        1 -> "待付款"
        2 -> "已支付"
        3 -> "预订成功"
        4 -> "已取消"
        5 -> "已过期"
        6 -> "退款受理中"
        7 -> "退款成功"
        8 -> "已发货"
        9 -> "已完成"
        10 -> "已付款待确认"
        11 -> "已收货"
        12 -> "商户已确认退款"
        13 -> "商户已拒绝退款"
        else -> "未知状态"
    }
