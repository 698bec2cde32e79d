package com.elnolio.yjy.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic on prices and distances, through the Floats' decimal text.
 */
object BigDecimalUtil {

    fun multiply(a: Float, b: Int): Float = BigDecimal(a.toString()).multiply(BigDecimal(b)).toFloat()

    fun multiply(a: Float, b: Float): Float = BigDecimal(a.toString()).multiply(BigDecimal(b.toString())).toFloat()

    fun divide(a: Float, b: Float, scale: Int): Float =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), scale, RoundingMode.HALF_UP).toFloat()
}
