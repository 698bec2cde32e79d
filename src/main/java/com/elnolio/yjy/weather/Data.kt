/*
 * Nested under WeatherResponse.data; all defaults are non-null, including an empty forecast list
 * and a fresh Yesterday.
 */
package com.elnolio.yjy.weather

data class Data(
        var forecast: List<Forecast>? = listOf(),
        var ganmao: String?="",
        var pm10: Int?=0,
        var pm25: Int?=0,
        var quality: String?="",
        var shidu: String?="",
        var wendu: String?="",
        var yesterday: Yesterday?=Yesterday()
)
