/*
 * Root type; a no-argument call builds default Data and CityInfo, so neither starts null.
 */
package com.elnolio.yjy.weather

data class WeatherResponse(
        var data: Data?=Data(),
        var cityInfo: CityInfo? =CityInfo(),
        var date: String?="",
        var message: String?="",
        var status: Int?=0,
        var time: String?=""
)
