package com.elnolio.yjy.retrofit

/**
 * mobile 手机号
 */
data class MobileEntity(
    var mobile:String = ""
)
