package com.elnolio.yjy.utils

// Builds a flat JSON object string from the query parameters
fun convertMapToParamString(map: Map<String, Any?>): String {
    val sb = StringBuilder("{")
    for (entry in map.entries) {
        // Backslashes are escaped before quotes so the backslash added in front of each quote
        // is not doubled again. Keys are written without escaping.
        sb.append("\"" + entry.key + "\":\"" + entry.value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\",")
    }
    // Removes the trailing comma only when at least one entry was written; an empty map gives
    // "{}".
    if (map.isNotEmpty()) sb.deleteCharAt(sb.length - 1)
    sb.append("}")
    return sb.toString()
}
