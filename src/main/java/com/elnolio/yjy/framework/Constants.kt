/*
 * Holds request codes and string keys. The RC_ request codes must stay distinct so that result
 * callbacks can tell album, camera, locale and storage requests apart.
 */
package com.elnolio.yjy.framework

class Constants {
    companion object {
        const val RC_ALBUM = 1
        const val RC_CAMERA = 2
        const val RC_LOCALE = 100
        const val RC_STORAGE = 101

        const val U_ID = "user_id"
        const val U_TOKEN = "u_token"
        const val U_INFO = "userInfo"
        const val REFERER_STRING = "refererString"
        const val GROUP_CONFIG = "group_config"

    }
}
