/*
 * Element of Data.forecast; aqi is an Int defaulting to 0, the other eleven fields are strings
 * defaulting to empty.
 */
package com.elnolio.yjy.weather

data class Forecast(
        var aqi: Int?=0,
        var date: String?="",
        var fl: String?="",
        var fx: String?="",
        var high: String?="",
        var low: String?="",
        var notice: String?="",
        var sunrise: String?="",
        var sunset: String?="",
        var type: String?="",
        var week: String?="",
        var ymd: String?=""
)
