/*
 * Holds the token and customer profile returned by login or register.
 */
package com.elnolio.yjy.user

data class LoginResponse(
    var token: UserToken? = null,
    var customer: UserInfo? = null,
)
