/*
 * Holds a user profile as mutable nullable fields, each defaulting to an empty string, empty list
 * or zero.
 */
package com.elnolio.aq.wxapi

data class WxUserInfo(
        var city: String? = "",
        var country: String? = "",
        var headimgurl: String? = "",
        var language: String? = "",
        var nickname: String? = "",
        var openid: String? = "",
        var privilege: List<Any>? = listOf(),
        var province: String? = "",
        var sex: Int? = 0,
        var unionid: String? = ""
)
