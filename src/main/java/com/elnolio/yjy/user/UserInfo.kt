package com.elnolio.yjy.user

/**
 * 用户信息
 */
data class UserInfo(
    var address: Any? = Any(),
    var birth: String? = "",
    var cdate: String? = "",
    var city: Any? = Any(),
    var country: Any? = Any(),
    var email: Any? = Any(),
    var id: Int? = 0,
    var isLocked: Any? = Any(),
    var lockedDate: Any? = Any(),
    var loginDate: Any? = Any(),
    var loginFailureCount: Any? = Any(),
    var loginIp: Any? = Any(),
    var memberRank: Int? = null,
    var memberLimitDate: String = "",
    var mobile: String? = "",
    var modifier: Any? = Any(),
    var name: String? = "",
    var nickName: String = "",
    var openId: Any? = Any(),
    var password: Any? = Any(),
    var phone: String? = null,
    var photo: String? = null,
    var privilege: Any? = Any(),
    var province: Any? = Any(),
    var registerIp: Any? = Any(),
    var returnPrice: Float? = null,
    var searchContent: Any? = Any(),
    var sex: Int? = 0,
    var subscribe: Any? = Any(),
    var udate: String? = "",
    var unionId: Any? = Any(),
    var userName: String = "",
    var zipCode: Any? = Any()
)
