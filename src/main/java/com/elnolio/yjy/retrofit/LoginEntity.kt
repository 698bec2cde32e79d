package com.elnolio.yjy.retrofit

/**
 * 登录
 * mobile 手机号
 * code 密码
 */
data class LoginEntity(
    var mobile:String = "",
    var code:String = ""
)
