/*
 * Data holder with a single photo string, empty by default.
 */
package com.elnolio.yjy.user

data class PhotoSubmitEntity(var photo: String = "")
