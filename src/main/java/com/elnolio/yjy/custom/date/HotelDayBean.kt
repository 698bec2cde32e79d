package com.elnolio.yjy.custom.date

/**
 * A day cell of the date pickers. month is zero-based, day 0 marks an empty padding cell, and
 * state 1, 2 or 6 means selected.
 */
class HotelDayBean(var year: Int = 0, var month: Int = 0, var day: Int = 0, var state: Int = 0) : HotelDateBean()
