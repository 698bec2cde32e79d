/*
 * Plain data holder of eleven string fields and one Int; each is a nullable var defaulting to an
 * empty string or 0, so an instance can be built without arguments and filled field by field.
 */
package com.elnolio.yjy.weather

data class Yesterday(var aqi: Int? = 0,
                     var date: String? = "",
                     var fl: String? = "",
                     var fx: String? = "",
                     var high: String? = "",
                     var low: String? = "",
                     var notice: String? = "",
                     var sunrise: String? = "",
                     var sunset: String? = "",
                     var type: String? = "",
                     var week: String? = "",
                     var ymd: String? = ""
)
