@file:JvmName("HotelDayBeanKt")

package com.elnolio.yjy.custom.date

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
