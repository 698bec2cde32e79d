/*
 * Holds the nickname that NicknameActivity.submit() sends to updateNickName as the request body.
 */
package com.elnolio.yjy.user

data class NicknameSubmitEntity(var nickName: String = "")
