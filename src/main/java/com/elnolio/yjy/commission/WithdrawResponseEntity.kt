/*
 * Reply to a withdrawal: the account, the amount as a string, a success flag and an optional
 * message.
 */
package com.elnolio.yjy.commission

data class WithdrawResponseEntity(var account: String? = "",
                                  var amount: String? = "",
                                  var result: Boolean? = false,
                                  var msg: String? = null)
