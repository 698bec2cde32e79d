/*
 * Holds one liked item from the likes response: type selects the detail screen, and resId
 * identifies the item on that screen.
 */
package com.elnolio.yjy.fav

data class UserOperation(
        var action: String? = "",
        var cdate: String? = "",
        var customerId: Int? = 0,
        var description: String? = "",
        var id: Int? = 0,
        var image: String? = "",
        var modifier: Any? = Any(),
        var name: String? = "",
        var resId: String? = "",
        var type: String? = "",
        var udate: String? = ""
)
