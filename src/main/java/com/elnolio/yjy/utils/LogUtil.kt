/*
 * Passes debug and warning messages to Android Log, using the tag yjy when none is given.
 */
package com.elnolio.yjy.utils

import android.util.Log

object LogUtil {

    private const val TAG = "yjy"

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun d(msg: String) = d(TAG, msg)

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun w(msg: String) = w(TAG, msg)
}
