@file:JvmName("WxPayUtilsKt")

package com.elnolio.yjy.wxapi

import android.net.Uri

import java.net.URI
import java.util.HashMap

/**
 * Duplicate keys keep the last value; a pair with a second '=' like a=b=c is dropped.
 */
fun URI.getQueryMap(): Map<String, String> {
    return if (query == null) emptyMap()
    else query.split("&")
            .map {
                // keep only "key=value" pairs where neither side is blank
                it.split("=").also { strings ->
                    if (strings.size != 2 || strings.any { it.isBlank() }) {
                        return@map null
                    }
                }
            }
            .filterNotNull()
            .map { it[0] to it[1] }
            .toMap()
}

fun getQueryKeyValueMap(uri: Uri): HashMap<String, String> {
    val keyValueMap = HashMap<String, String>()
    val keyNames: Set<String?> = uri.queryParameterNames
    for (key in keyNames) {
        // For a key repeated in the query, getQueryParameter returns only its first value.
        keyValueMap.put(key as String, uri.getQueryParameter(key) as String)
    }
    return keyValueMap
}
