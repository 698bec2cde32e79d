/*
 * Holds one line of an order, such as the goods, price, quantity and timestamps, and makes it
 * Parcelable so it can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must
 * handle the twelve fields in the same order. Nullable numbers go through writeValue and
 * readValue, so a null survives the round trip.
 */
package com.elnolio.yjy.order

import android.os.Parcel
import android.os.Parcelable

data class OrderItem (
        var cdate : Long? = 0L,
        var ext: String? = "",
        var goodsId: Int? = 0,
        var id: Int? = 0,
        var name: String? = "",
        var orderId: Int? = 0,
        var price: Double? = 0.0,
        var quantity: Int? = 0,
        var standardDesc: String? = "",
        var type: String? = "",
        var udate: Long? = 0L,
        var thumbnail: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; as? turns a value of an
     * unexpected type into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(cdate)
        parcel.writeString(ext)
        parcel.writeValue(goodsId)
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeValue(orderId)
        parcel.writeValue(price)
        parcel.writeValue(quantity)
        parcel.writeString(standardDesc)
        parcel.writeString(type)
        parcel.writeValue(udate)
        parcel.writeString(thumbnail)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(parcel: Parcel): OrderItem {
            return OrderItem(parcel)
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }
}
