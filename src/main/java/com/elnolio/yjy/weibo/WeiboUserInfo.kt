/*
 * Holds a Weibo user's profile. Every property is nullable and mutable, with an empty-string or
 * zero default, so an instance can be built with no arguments and filled in later.
 */
package com.elnolio.yjy.weibo

/**
 * As a data class, equals, hashCode and copy use all thirteen properties.
 */
data class WeiboUserInfo(
        var city: String? = "",
        //国家
        var country: String? = "",
        var follow: String? = "",
        //用户头像
        var headimgurl: String? = "",
        //用户高清头像
        var headimgurl_hd: String? = "",
        //用户大头像
        var headimgurl_large: String? = "",
        //语言
        var language: String? = "",
        //用户昵称
        var nickname: String? = "",
        //用户所在省份
        var province: String? = "",
        var sex: Int? = 0,
        var subscribe: Int? = 0,
        var subscribe_time: Int? = 0,
        /**
         * 用户的微博UID
         */
        var uid: String? = ""
)
