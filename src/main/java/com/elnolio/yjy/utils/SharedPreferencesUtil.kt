/*
 * Reads and writes string and boolean settings in the app's private preferences through the
 * application context, so callers need no Context of their own.
 */
package com.elnolio.yjy.utils

import android.content.Context
import android.content.SharedPreferences
import com.elnolio.yjy.framework.YjyApplication

/**
 * Keys live in the preferences file "yjy"; an unset string reads as "".
 */
object SharedPreferencesUtil {

    /**
     * Looked up again on every access instead of being held in a field.
     */
    private val sp: SharedPreferences
        get() = YjyApplication.context.getSharedPreferences("yjy", Context.MODE_PRIVATE)

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    /**
     * A null value removes the key, so later reads of it give "".
     */
    fun setString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun setBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }
}
