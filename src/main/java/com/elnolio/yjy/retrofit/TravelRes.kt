package com.elnolio.yjy.retrofit

/**
 * A row of the operation_spot subjects (banners, home and shopping lists). resId is the id of the
 * resource it opens.
 */
data class TravelRes(
    var resId: String? = null,
    var type: String? = null,
    var name: String? = null,
    var images: String? = null,
    var description: String? = null,
    var price: String? = null,
    var link: String? = null,
    var collectCount: Int = 0
)
