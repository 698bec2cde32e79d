/*
 * One withdrawal log row: amount, the old and new amounts as doubles, customer and record ids, and
 * create/update date strings.
 */
package com.elnolio.yjy.commission

data class WithdrawRecord(var amount: Float? = 0f,
                          var cdate: String? = "",
                          var customerId: Int? = 0,
                          var id: Int? = 0,
                          var modifier: Any? = Any(),
                          var newamount: Double? = 0.0,
                          var oldamount: Double? = 0.0,
                          var udate: String? = "")
