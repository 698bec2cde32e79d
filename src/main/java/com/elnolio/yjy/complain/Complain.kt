/*
 * Holds one complaint record and makes it Parcelable so it can travel as an Intent extra, as
 * ComplaintDetailActivity.open does. The secondary constructor reads the fields in the same order
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.elnolio.yjy.complain

import android.os.Parcel
import android.os.Parcelable

data class Complain(
    var address: String? = "",
    var cdate: Long = 0,
    var content: String? = "",
    var id: Int? = 0,
    var images: String? = "",
    var modifier: String? = "",
    var name: String? = "",
    var nickName: String? = "",
    var phone: String? = "",
    var shopId: String? = "",
    var status: String? = "",
    var type: String? = "",
    var udate: Long? = 0
) : Parcelable {
    /**
     * The read order must match writeToParcel field by field, because Parcel stores no names and
     * swapping two reads would shift values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        // cdate is non-null, so plain writeLong is enough, while the nullable udate goes through
        // writeValue.
        parcel.writeLong(cdate)
        parcel.writeString(content)
        parcel.writeValue(id)
        parcel.writeString(images)
        parcel.writeString(modifier)
        parcel.writeString(name)
        parcel.writeString(nickName)
        parcel.writeString(phone)
        parcel.writeString(shopId)
        parcel.writeString(status)
        parcel.writeString(type)
        parcel.writeValue(udate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<Complain> {
        override fun createFromParcel(parcel: Parcel): Complain {
            return Complain(parcel)
        }

        override fun newArray(size: Int): Array<Complain?> {
            return arrayOfNulls(size)
        }
    }
}
