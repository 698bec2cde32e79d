package com.elnolio.yjy.retrofit

/**
 * One page of a paged transaction call. The rows come under listObjects, and under list for the
 * hot words.
 */
data class TransPagedResponse<T>(var listObjects: ArrayList<T>? = null, var list: ArrayList<T>? = null)
