package com.elnolio.yjy.pay

import com.google.gson.annotations.SerializedName

/**
 * paymentType 1 is Alipay, 2 WeChat.
 */
data class PaymentEntity(var orderId: Int = 0, var paymentType: Int = 0)

/**
 * param is the Alipay order string, or for WeChat the JSON of a PayWXResponse. It is a val so
 * callers can smart cast it after a null check.
 */
data class PayParamResponse(val param: String? = null)

/**
 * The WeChat pay parameters; the JSON key "package" is read through getPackage().
 */
data class PayWXResponse(
    var partnerid: String? = null,
    var prepayid: String? = null,
    @SerializedName("package") private var packageValue: String? = null,
    var noncestr: String? = null,
    var timestamp: String? = null,
    var sign: String? = null
) {
    fun getPackage() = packageValue
}
