package com.elnolio.yjy.utils

import com.elnolio.yjy.secsale.SecSale

/**
 * Milliseconds left in the sale window; -2 before it starts, -3 after it ends, 0 without a sale.
 */
fun SecSale?.getRestTime(): Long {
    if (this == null) return 0L
    val now = System.currentTimeMillis()
    return when {
        now < (startTime ?: 0L) -> -2L
        now >= (endTime ?: 0L) -> -3L
        else -> (endTime ?: 0L) - now
    }
}

fun SecSale.getStatusString(): String = when (getRestTime()) {
    -2L -> "秒杀还未开始"
    -3L -> "秒杀已结束"
    else -> "秒杀剩余时间"
}

/**
 * True for a flash sale outside its window. With yuYueQingGou (booking ahead) a sale that has not
 * started yet still counts as in time.
 */
fun SecSale?.inSecSaleAndOutOfTime(yuYueQingGou: Boolean = false): Boolean =
    this != null && getRestTime().let { it == -3L || (it == -2L && !yuYueQingGou) }
