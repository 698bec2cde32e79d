/*
 * Holds a user's registration profile as a mutable data class that carries no behaviour of its
 * own.
 */
package com.elnolio.yjy.user

data class UserRegisterEntity(
    var address: String? = "",
    var birth: Int? = 0,
    var city: String? = "",
    var country: String? = "",
    var description: String? = "",
    var memberLimitDate: String? = "",
    var memberRank: Int? = 0,
    var nickName: String? = "",
    var photo: String? = "",
    var province: String? = "",
    var sex: Int? = 0,
    var thirdPartId: String? = "",
    var thirdPartType: String? = ""
)
