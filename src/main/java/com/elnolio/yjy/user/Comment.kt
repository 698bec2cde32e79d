package com.elnolio.yjy.user

/**
 * @name Comment
 * @package com.elnolio.yjy.user
 * @desc 评论
 */
data class Comment(
    var amount: String? = "",
    var cdate: Any? = 0,
    var customerId: Int? = 0,
    var id: Int? = 0,
    var message: String? = "",
    var name: String? = "",
    var nickName: String? = "",
    var modifier: String = "",
    var photo: String = "",
    var quantity: String? = "",
    var realAmount: String? = "",
    var resId: String? = "",
    var score: Float? = 0f,
    var status: Int? = 0,
    var thumbnail: String = "",
    var type: String? = "",
    var udate: Any? = 0,
    var orderId: String = ""
)
