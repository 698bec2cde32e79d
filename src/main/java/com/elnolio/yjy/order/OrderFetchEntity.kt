/*
 * Request body for the order list: paging, status and comment filter.
 */
package com.elnolio.yjy.order

data class OrderFetchEntity(
        var limit: Int? = 100, //（非必填）
        var page: Int? = 1, //（非必填）当前页
        var status: Int? = 0, //订单状态
        var hasComment: Int? = null
)
