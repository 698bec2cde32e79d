/*
 * Holds one complaint reply record as a mutable data class; every field is nullable and defaults
 * to zero, empty text or false.
 */
package com.elnolio.yjy.complain

data class ComplaintReply(var cdate: Long? = 0,
                          var content: String? = "",
                          var department: String? = "",
                          var email: String? = "",
								  var id: Int? = 0,
								  var modifier: String? = "",
								  var nickName: String? = "",
								  var phone: String? = "",
								  var status: Boolean? = false,
								  var udate: Long? = 0)
