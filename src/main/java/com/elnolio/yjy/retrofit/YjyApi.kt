package com.elnolio.yjy.retrofit

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.YjyApplication
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.weather.WeatherService

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the Retrofit services, all on the base URL of the string resource api_base_url. After
 * login every request carries the saved token in the "token" header.
 */
class YjyApi {

    private val retrofit = Retrofit.Builder()
        .baseUrl(YjyApplication.context.getString(R.string.api_base_url))
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val token = SharedPreferencesUtil.getString("u_token")
            chain.proceed(if (token.isEmpty()) chain.request() else chain.request().newBuilder().header("token", token).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
        .build()

    @JvmField val service: YjyService = retrofit.create(YjyService::class.java)
    @JvmField val serviceTrans: YjyServiceTrans = retrofit.create(YjyServiceTrans::class.java)

    fun getWeatherService(): WeatherService = retrofit.create(WeatherService::class.java)

    companion object {
        @JvmField val api = YjyApi()
    }
}
