/*
 * Retrofit interface for a GET on weather/api; it returns a Call that has not been run.
 */
package com.elnolio.yjy.weather

import retrofit2.Call
import retrofit2.http.GET

interface WeatherService {
    @GET("weather/api")
    fun fetchWeather(): Call<WeatherResponse>
}
