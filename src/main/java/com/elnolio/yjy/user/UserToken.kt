/*
 * Holds a customer id, its token and the token's expiry and update times as nullable, defaulted
 * fields.
 */
package com.elnolio.yjy.user

data class UserToken(
    var customerid: Int? = 0,
    var expiretime: String? = "",
    var token: String? = "",
    var updatetime: String? = ""
)
