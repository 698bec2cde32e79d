package com.elnolio.yjy.user

/**
 * The user info JSON of the QQ SDK; gender "m" is male.
 */
data class QQUserInfo(
    var nickname: String? = null,
    var figureurl: String? = null,
    var gender: String? = null,
    var city: String? = null,
    var province: String? = null
)
