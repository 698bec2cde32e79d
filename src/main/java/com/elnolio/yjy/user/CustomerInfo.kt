package com.elnolio.yjy.user

/**
 * @name CustomerInfo
 * @package com.elnolio.yjy.user
 * @desc 顾客信息
 */
data class CustomerInfo(
    var birth: Int? = 0,
    var description: String? = "",
    var nickName: String? = "",
    var photo: String? = "",
    var sex: Int? = 0
)
