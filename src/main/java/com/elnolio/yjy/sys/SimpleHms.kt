package com.elnolio.yjy.sys

/**
 * HMS
 */
data class SimpleHms(
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0
) {
    
}
