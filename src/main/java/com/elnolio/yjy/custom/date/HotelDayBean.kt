@file:JvmName("HotelDayBeanKt")

package com.elnolio.yjy.custom.date

/**
 * A day cell of the date pickers. month is zero-based, day 0 marks an empty padding cell, and
 * state 1, 2 or 6 means selected.
 */
class HotelDayBean(var year: Int = 0, var month: Int = 0, var day: Int = 0, var state: Int = 0) : HotelDateBean()

fun HotelDayBean.toProperDateString(): String {
    // month is zero-based and zero-padded after adding one. For example, month 0 and day 5 give
    // year followed by "-01-05".
    return "$year-${if (month + 1 < 10) "0${month + 1}" else month + 1}-${
        if (day < 10) "0$day" else day
    }"
}

fun HotelDayBean.toDisplayDateString(): String {
    // Unpadded. The same values as above give "1-5".
    return "${month + 1}-${day}"
}
