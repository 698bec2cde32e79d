/*
 * Holds one stock entry of a good (price, count, sale flag, description) as a data class that
 * Android can pass inside an Intent or Bundle as a Parcelable. writeToParcel writes the fields in
 * a fixed order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back
 * in that same order, so any field change must be made in both places.
 */
package com.elnolio.yjy.specialty

import android.os.Parcel
import android.os.Parcelable

data class Stock(
        var applyDateStr: String? = "",
        var goodId: Int? = 0,
        var id: Int? = 0,
        var modifier: String? = "",
        var onSale: Boolean? = false,
        var price: Float? = 0f,
        var standardDesc: String? = "",
        var stockCount: Int? = 0,
        var type: String? = "",
        var udate: Long? = 0,
        var phone: String? = "",
        var isChecked: Boolean = false,
        var weight: Int? = 0
) : Parcelable {
    /**
     * Nullable fields use readValue, so a null written by writeValue comes back as null. isChecked
     * is read as a byte, where any non-zero byte means true.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(applyDateStr)
        parcel.writeValue(goodId)
        parcel.writeValue(id)
        parcel.writeString(modifier)
        parcel.writeValue(onSale)
        parcel.writeValue(price)
        parcel.writeString(standardDesc)
        parcel.writeValue(stockCount)
        parcel.writeString(type)
        parcel.writeValue(udate)
        parcel.writeString(phone)
        // isChecked is non-null, so a single byte of 1 or 0 stands for it rather than writeValue.
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeValue(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild Parcelables, so the companion must
     * keep this name.
     */
    companion object CREATOR : Parcelable.Creator<Stock> {
        override fun createFromParcel(parcel: Parcel): Stock {
            return Stock(parcel)
        }

        override fun newArray(size: Int): Array<Stock?> {
            return arrayOfNulls(size)
        }
    }

}
