/*
 * Holds the account, amount and name for a withdrawal.
 */
package com.elnolio.yjy.commission

data class WithdrawEntity(var account: String? = "",
                          var amount: Float? = 0f,
                          var name: String = "")
