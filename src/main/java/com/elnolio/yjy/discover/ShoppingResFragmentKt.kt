@file:JvmName("ShoppingResFragmentKt")

package com.elnolio.yjy.discover

/**
 * Bundle keys shared by newInstance and onCreate; both sides must use the same key.
 */
internal const val RES_TYPE = "res_type"
internal const val RES_INDEX = "res_index"
