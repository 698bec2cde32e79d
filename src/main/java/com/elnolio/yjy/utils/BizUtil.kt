/*
 * Holds app-wide helpers built on SharedPreferencesUtil flags, a Paper book and Gson.
 * saveLoginResponse stores the token and customer id that isLoginedByToken and addLoginToken read,
 * and logout blanks them. The generate* methods turn the last element of a loosely parsed list
 * into a typed model by writing it back to JSON and parsing it again. The remaining helpers work
 * on the hotel calendar beans, map third-party profiles to UserRegisterEntity and build display
 * strings for nearby results.
 */
package com.elnolio.yjy.utils

import android.app.Activity
import android.content.Context

import com.amap.api.maps.model.LatLng
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.elnolio.aq.wxapi.WxUserInfo
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.NearbyRes
import com.elnolio.yjy.agency.TravelAgency
import com.elnolio.yjy.cate.Restaurant
import com.elnolio.yjy.custom.date.HotelDateBean
import com.elnolio.yjy.custom.date.HotelDayBean
import com.elnolio.yjy.order.Order
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.scenic.DatePrice
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.LoginResponse
import com.elnolio.yjy.user.QQUserInfo
import com.elnolio.yjy.user.UserRegisterEntity
import com.elnolio.yjy.weibo.WeiboInfo

import io.paperdb.Paper

import java.text.SimpleDateFormat

import retrofit2.Response

@Suppress("HasPlatformType")
object BizUtil {

    /**
     * Stays true until setPrivacyShown stores false under the same "privacy" key.
     */
    @JvmStatic fun shouldShowPrivacy() : Boolean {
        return shouldShowThis("privacy")
    }

    @JvmStatic fun setPrivacyShown() {
        SharedPreferencesUtil.setBoolean("privacy", false)
    }

    /**
     * A key that was never stored reads as true, so every flag shows on first run.
     */
    @JvmStatic fun shouldShowThis(key: String) : Boolean {
        return SharedPreferencesUtil.getBoolean(key, true)
    }

    /**
     * Keeps only HotelDayBean entries with state 1, 2 or 6 and a non-zero day; all other beans are
     * dropped.
     */
    @JvmStatic fun getSelectedDays(items: List<HotelDateBean>) : ArrayList<HotelDayBean> = items.filter {
            it is HotelDayBean &&
                    ((it.state == 1 || it.state == 2 || it.state == 6) && it.day != 0)}
            as ArrayList<HotelDayBean>

    /**
     * Reads only the last element. If it is a LinkedTreeMap, the shape Gson gives untyped JSON
     * objects, it is serialized back to JSON and parsed as Scenic; any other element yields null.
     * An empty list throws IndexOutOfBoundsException.
     */
    @JvmStatic fun generateScenic(ltms: ArrayList<Any>?): Scenic? {
        if (ltms == null) return null
        val lts = ltms[ltms.size - 1]
        if (lts is LinkedTreeMap<*, *>) {
            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
            return gson.fromJson<Scenic>(gson.toJson(lts), Scenic::class.java)
        } else return null
    }

    /**
     * Same last-element conversion as generateScenic, targeting Hotel.
     */
    @JvmStatic fun generateHotel(ltms: ArrayList<Any>?): Hotel? {
        if (ltms == null) return null
        val lts = ltms[ltms.size - 1]
        if (lts is LinkedTreeMap<*, *>) {
            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
            return gson.fromJson<Hotel>(gson.toJson(lts), Hotel::class.java)
        } else return null
    }

    /**
     * Same last-element conversion as generateScenic, targeting Restaurant.
     */
    @JvmStatic fun generateRestaurant(ltms: ArrayList<Any>?): Restaurant? {
        if (ltms == null) return null
        val lts = ltms[ltms.size - 1]
        if (lts is LinkedTreeMap<*, *>) {
            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
            return gson.fromJson<Restaurant>(gson.toJson(lts), Restaurant::class.java)
        } else return null
    }

    /**
     * Generic form of the generate* methods; being inline with a reified T, it can be called only
     * from Kotlin.
     */
    inline fun <reified T> generateRes(ltms: ArrayList<Any>?): T? {
        if (ltms == null) return null
        val lts = ltms[ltms.size - 1]
        if (lts is LinkedTreeMap<*, *>) {
            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
            val json = gson.toJson(lts)
            return gson.fromJson<T>(json, T::class.java)
        } else return null
    }

    /**
     * Same last-element conversion as generateScenic, targeting TravelAgency.
     */
    @JvmStatic fun generateAgency(ltms: ArrayList<Any>?): TravelAgency? {
        if (ltms == null) return null
        val lts = ltms[ltms.size - 1]
        if (lts is LinkedTreeMap<*, *>) {
            val gson = GsonBuilder().enableComplexMapKeySerialization().create()
            return gson.fromJson<TravelAgency>(gson.toJson(lts), TravelAgency::class.java)
        } else return null
    }

    /**
     * Expects "lat,lon", e.g. "30.5,114.3" gives LatLng(30.5, 114.3); text without a comma or with
     * non-numeric parts throws.
     */
    @JvmStatic fun latlonFromText(text: String): LatLng {
        val slat = text.split(",")[0]
        val slon = text.split(",")[1]
        val lat = slat.toDouble()
        val lon = slon.toDouble()
        return LatLng(lat, lon)
    }

    /**
     * Mutates the beans in place: each day bean takes the price of the first DatePrice whose
     * applyDateStr matches its date, and beans with no match keep their current price.
     */
    @JvmStatic fun setPrice(hotelDateBeans: ArrayList<HotelDateBean>, prices: ArrayList<DatePrice>) {
        for (itm in hotelDateBeans) {
            if (itm !is HotelDayBean) continue
            val price = prices.find {
                val d = it.applyDateStr
                // Builds a zero-padded year-month-day key with the month shifted by one, so month
                // 2 and day 5 give "<year>-03-05".
                val t = "${itm.year}-${ if (itm.month + 1 < 10) { "0" + "${itm.month + 1}"} else {"${itm.month + 1}"} }-${ if (itm.day < 10) { "0" + "${itm.day}"} else {"${itm.day}"} }"
                d == t
            }
            if (price == null) continue
            itm.price = price.price
            LogUtil.d(">>>>>>>>>>>>>>>>>>>>>>>", itm.toString())
        }
    }

    /**
     * Double and Long are formatted as epoch milliseconds, with a Double truncated by toLong. Any
     * other type falls back to toString, and null gives "".
     */
    @JvmStatic
    @JvmOverloads
    fun timeStampToDateString(timestamp: Any?, format: String = "MM-dd") : String {
        if (timestamp != null) {
            return if (timestamp is Double) {
                SimpleDateFormat(format).format(timestamp.toLong())
            } else if (timestamp is Long) {
                SimpleDateFormat(format).format(timestamp)
            } else timestamp.toString()
        } else return ""
    }

    /**
     * Works on a shallow clone so the caller's list keeps its items. After day-0 entries are
     * removed, the last remaining day is excluded before every other day is required to have a
     * non-null price. An empty list counts as valid.
     */
    @JvmStatic fun isSelectDaysValid(selectedDays: ArrayList<HotelDayBean>): Boolean {
        (selectedDays.clone() as? ArrayList<HotelDayBean>)?.also {
            if (it.size > 0) {
                it.removeAll{
                    it.day == 0
                }
                it.removeAt(it.size - 1)
            }
            return if (it.isNotEmpty()) { it.find { it.price == null } == null } else true
        }
        throw NullPointerException()
    }

    /**
     * Returns "" when the item list is null or empty, or when the first item or its thumbnail is
     * null.
     */
    @JvmStatic fun getOrderImage(order: Order): String {
        return order.orderItemList?.let {
            if (it.isNotEmpty()) it[0]?.thumbnail ?: "" else ""
        } ?: ""
    }

    /**
     * Blanks the values rather than removing them; isLoginedByToken treats an empty token as
     * logged out.
     */
    @JvmStatic fun logout() {
        SharedPreferencesUtil.setString("u_token", "")
        SharedPreferencesUtil.setString("user_id", "")
    }

    @JvmStatic
    fun isLoginedByToken(ctx: Activity, force: Boolean = false): Boolean {
        (SharedPreferencesUtil.getString("u_token")).also {
            return if (it.isEmpty()) {
                if (force) LoginActivity.open(ctx, true)
                false
            } else true
        }
    }

    /**
     * Token and id are saved only when body, data and token are all present; the customer is
     * written to "userInfo" independently.
     */
    @JvmStatic fun saveLoginResponse(response: Response<YjyTransResponse<LoginResponse>>) {
        response.body()?.data?.token?.also {
            SharedPreferencesUtil.setString("u_token", it.token)
            SharedPreferencesUtil.setString("user_id", "${it.customerid}")
        }
        response.body()?.data?.customer?.also {
            Paper.book().write("userInfo", it)
        }
    }

    /**
     * thirdPartType is "1" here, "3" for WeiboInfo and "2" for QQUserInfo.
     */
    @JvmStatic fun generateUserInfoFromWx(info: WxUserInfo) : UserRegisterEntity {
        val urq = UserRegisterEntity()
        urq.thirdPartId = info.openid
        urq.thirdPartType = "1"
        urq.city = info.city
        urq.province = info.province
        urq.country = info.country
        urq.nickName = info.nickname
        urq.photo = info.headimgurl
        urq.sex = info.sex
        return urq
    }

    /**
     * The numeric id becomes a string, and gender "m" maps to 1 while any other value maps to 0.
     */
    @JvmStatic fun generateUserInfoFromWb(info: WeiboInfo) : UserRegisterEntity {
        val urq = UserRegisterEntity()
        urq.thirdPartId = "${info.id}"
        urq.thirdPartType = "3"
        urq.city = info.city
        urq.province = info.province
        urq.nickName = info.name
        urq.photo = info.avatar_large
        urq.sex = if (info.gender == "m") 1 else 0
        return urq
    }

    @JvmStatic fun generateUserInfoFromQQ(info: QQUserInfo) : UserRegisterEntity {
        val urq = UserRegisterEntity()
        urq.thirdPartType = "2"
        urq.city = info.city
        urq.province = info.province
        urq.nickName = info.nickname
        urq.photo = info.figureurl
        urq.sex = if (info.gender == "m") 1 else 0
        return urq
    }

    /**
     * Divides the distance by 1000 for the kilometre label. Values over 1000 keep no decimals and
     * go through NumberUtils.format, smaller values keep one decimal, and a null distance gives
     * "".
     */
    @JvmStatic fun getDisplayDistanceOfNearbyRes(ctx: Context, res: NearbyRes): String {
        val distance = res.distance?.let {
            "距离 ${
                if (it > 1000) NumberUtils.format(ctx, BigDecimalUtil.divide(it.toFloat(), 1000f, 0))
                else BigDecimalUtil.divide(it.toFloat(), 1000f, 1)
            } 公里"
        }
        return distance ?: ""
    }

    @JvmStatic fun getImageNearbyRes(res: NearbyRes): String {
        // first non-empty of cover image, image, and the first entry of images
        val image = res.coverImage?.takeIf { it.isNotEmpty() }
                ?: res.image?.takeIf { it.isNotEmpty() }
                ?: res.images?.split(",")?.get(0)?.takeIf { it.isNotEmpty() }
        return image ?: ""
    }

    /**
     * Checks for a trailing "token=" before checking for "?", because such a URL also contains
     * "?". For example, "a?b=1" becomes "a?b=1&token=<token>", and a URL with no "?" gets
     * "?token=<token>".
     */
    @JvmStatic fun addLoginToken(raw: String): String {
        var tk = "?token=${SharedPreferencesUtil.getString("u_token")}"
        if (raw.endsWith("token=")) tk = SharedPreferencesUtil.getString("u_token")
        else if (raw.contains("?")) tk = "&token=${SharedPreferencesUtil.getString("u_token")}"

        return raw + tk
    }

}
