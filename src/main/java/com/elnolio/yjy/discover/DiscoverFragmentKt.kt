@file:JvmName("DiscoverFragmentKt")

package com.elnolio.yjy.discover

/**
 * The Bundle key newInstance uses to store the discover type. It must match the key read in
 * onCreate.
 */
internal const val DISCOVER_TYPE = "discover_type"
