/*
 * Request body for the phone-number update; phone holds the submitted value.
 */
package com.elnolio.yjy.user

data class ChangePhoneSubmitEntity(
    var phone: String = ""
)
