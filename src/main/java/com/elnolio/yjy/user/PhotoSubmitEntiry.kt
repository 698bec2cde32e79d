package com.elnolio.yjy.user

/**
 * Single-field body; photo is empty unless set.
 */
data class PhotoSubmitEntiry(var photo: String = "")
