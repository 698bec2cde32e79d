package com.elnolio.yjy.utils

import android.widget.EditText

/**
 * The trimmed text. Both call forms are used, so the plain ones carry other JVM names.
 */
fun EditText.getValue(): String = text.toString().trim()

@JvmName("getValueOf")
fun getValue(et: EditText): String = et.getValue()

val EditText.value: String
    @JvmName("valueOf") get() = getValue()

fun EditText.isEmpty(): Boolean = getValue().isEmpty()

@JvmName("isEmptyOf")
fun isEmpty(et: EditText): Boolean = et.isEmpty()
