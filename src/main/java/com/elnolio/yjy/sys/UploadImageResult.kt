/*
 * Holds the image upload response; SettingsActivity reads only url, to set the avatar.
 */
package com.elnolio.yjy.sys

data class UploadImageResult(
    var contentType: String? = "",
    var id: Int? = 0,
    var modifier: String? = "",
    var rcode: String? = "",
    var udate: Long? = 0,
    var url: String? = ""
){}
