package com.elnolio.yjy.retrofit

/**
 * Envelope of the transaction service. code 111 means success, 205 an expired login and 209 no
 * login; msg explains a failure.
 */
data class YjyTransResponse<T>(@JvmField val code: Int? = null, @JvmField val msg: String? = null, @JvmField val data: T? = null)
