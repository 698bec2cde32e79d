package com.elnolio.yjy.order

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An order as the server returns it. ext is the JSON text of an OrderExt; status runs from 1 to 13
 * (see getStatusText). id is a val so callers can smart cast it after a null check.
 */
@Parcelize
data class Order(
    val id: Int? = null,
    var sn: String? = null,
    var status: Int? = null,
    var payMethod: Int? = null,
    var amount: Double? = null,
    var realPaymentAmount: Double? = null,
    var orderDisplayName: String? = null,
    var orderItemList: List<OrderItem>? = null,
    var cdate: Long? = null,
    var ext: String? = null,
    var deliveryMethod: Int? = null,
    var ufee: Double? = null,
    var shipTel: String? = null,
    var shipConsignee: String? = null,
    var shipName: String? = null,
    var customerAddressId: Int? = null,
    var memo: String? = null,
    var consumeCode: String? = null,
    var hasComment: Boolean? = null,
    var sellerId: String? = null,
    var sellerPhone: String? = null
) : Parcelable

/**
 * One item of an order being submitted.
 */
data class SkuItem(
    var thumbnail: String? = null,
    var goodsId: Int? = null,
    var type: String? = null,
    var name: String? = null,
    var price: Float? = null,
    var quantity: Int? = null,
    var standardDesc: String? = null,
    var weight: Int? = null
)

data class Specification(var name: String? = null)
