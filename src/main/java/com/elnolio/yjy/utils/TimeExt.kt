package com.elnolio.yjy.utils

import com.elnolio.yjy.sys.SimpleHms
import java.text.SimpleDateFormat

/**
 * Formats epoch milliseconds.
 */
fun Long.toTimeString(format: String = "yyyy-MM-dd HH:mm"): String = SimpleDateFormat(format).format(this)

/**
 * Splits milliseconds into whole hours (may exceed 23), minutes and seconds.
 */
fun Long.toSimpleHms(): SimpleHms = SimpleHms((this / 3600000).toInt(), (this / 60000 % 60).toInt(), (this / 1000 % 60).toInt())
