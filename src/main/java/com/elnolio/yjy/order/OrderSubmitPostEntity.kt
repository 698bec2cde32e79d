package com.elnolio.yjy.order

/**
 * Every field has a default, so an empty instance can be filled in step by step. payMethod,
 * deliveryMethod, ufee and areaName are never null.
 */
data class OrderSubmitPostEntity(
    var amount: Float? = 0f,//总额
    var realPaymentAmount:Float? = 0f,//实际支付金额
    var customerAddressId: Int? = 0,//客人地址Id
    var memo: String? = "",  //备注
    var items: List<SkuItem>? = listOf(),  //订单下的商品列表
    var serveStartTime: Int? = 0, //开始服务时间(上门服务)
    var servedPersonId: Int? = 0,//服务人员Id
    var payMethod: Int = 0,//支付方式
    var ext: OrderSubmitExt? = null, //订单扩展字段
    var sellerId: String? = null,//服务提供者Id
    var sellerPhone: String? = null,//服务提供者手机号
    var referCustomerId:Int? = null,//推荐人id
    var deliveryMethod: Int = 0, //配送方式
    var ufee: Float = 0.0f,//用户支付快递费
    var areaName: String = ""//区域名称
)
