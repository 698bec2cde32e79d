/*
 * Four nullable strings, each defaulting to empty rather than null.
 */
package com.elnolio.yjy.weather

data class CityInfo(
        var city: String?="",
        var citykey: String?="",
        var parent: String?="",
        var updateTime: String?=""
)
