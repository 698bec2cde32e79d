/*
 * A non-null variant of UserOperation with an integer resId, where action defaults to 点赞.
 */
package com.elnolio.yjy.fav

class UserOperationEntity(
        var resId: Int = 0,
        var action: String = "点赞",
        var type: String = "",
        var name: String = "",
        var image: String = "",
        var description: String = ""
)
