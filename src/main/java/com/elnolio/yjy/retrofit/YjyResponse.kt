package com.elnolio.yjy.retrofit

/**
 * Envelope of the query service. code "111" means success; res holds the payload.
 */
data class YjyResponse<T>(@JvmField val code: String? = null, @JvmField val res: T? = null)
