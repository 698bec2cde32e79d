/*
 * Holds the fields of a QQ login result. Every property is nullable and has an empty or zero
 * default, so an instance can be built with no arguments.
 */
package com.elnolio.yjy.user

data class QQLoginResponse(
		var access_token: String? = "",
		var authority_cost: Int? = 0,
		var expires_in: Int? = 0,
		var expires_time: Long? = 0,
		var login_cost: Int? = 0,
		var msg: String? = "",
		var openid: String? = "",
		var pay_token: String? = "",
		var pf: String? = "",
		var pfkey: String? = "",
		var query_authority_cost: Int? = 0,
		var ret: Int? = 0
)
