/*
 * Holds one parameter entry of a group, with its key, display names and value, where every field
 * is nullable and has a default.
 */
package com.elnolio.yjy.sys

data class GroupConfig(
        var id: Int? = 0,
        var paraGroup: String? = "",
        var paraGroupName: String? = "",
        var paraKey: String? = "",
        var paraKeyName: String? = "",
        var paraKeyValue: String? = "",
        var udate: Long? = 0
)
