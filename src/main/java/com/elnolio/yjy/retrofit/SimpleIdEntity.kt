package com.elnolio.yjy.retrofit

/**
 * 只需传递ID的实体类
 * id
 * page 页码（默认1）
 * limit 每页显示条数（默认100）
 *  discount 折扣
 */
data class SimpleIdEntity(
    var id:Int = 0,
    var page:Int = 1,
    var limit:Int = 100,
    var discount:Float? = null,
    var returnPrice:Double? = null,//退运费
    var applyDateStr:String? = null,//申请时间
    var articleId:Int = 0
)
