/*
 * Gives today's date as yyyy-MM-dd text in the default time zone.
 */
package com.elnolio.yjy.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateTimeUtil {

    fun getCurrentTimeString(): String = SimpleDateFormat("yyyy-MM-dd").format(Date())
}
