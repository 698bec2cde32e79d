/*
 * Holds one travel route's fields and makes it Parcelable, so a route can be passed between
 * Android components. The secondary constructor reads the fields in the exact order that
 * writeToParcel writes them. Reordering, adding or removing a field on only one side shifts every
 * later read and corrupts the object.
 */
package com.elnolio.yjy.route

import android.os.Parcel
import android.os.Parcelable

/**
 * 路线实体
 * @package: com.elnolio.yjy.route
 */
data class Route(var cdate: String? = "",
                 var checkinNote: String? = "",
                 var coverImage: String? = "",
                 var description: String? = "",
                 var id: Int? = 0,
                 var images: String? = "",
                 var modifier: String? = "",
                 var name: String? = "",
                 var phone: String? = "",
                 var price: Double? = 0.0,
                 var refArticle: Int? = 0,
                 var slogan: String? = "",
                 var status: Boolean? = false,
                 var tags: String? = "",
                 var travelAgencyId: String? = null,
                 var udate: String? = "",
                 var collectCount: Int = 0) : Parcelable {
    /**
     * The parcel constructor passes every value it reads, so the property defaults never apply
     * here. For example, a route written with a null name comes back with a null name, not "". The
     * readValue results are cast with as?, so a stored null becomes null rather than throwing.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cdate)
        parcel.writeString(checkinNote)
        parcel.writeString(coverImage)
        parcel.writeString(description)
        // writeValue stores a type tag with the value, so the nullable Int, Double and Boolean
        // fields keep a null when read back by readValue.
        parcel.writeValue(id)
        parcel.writeString(images)
        parcel.writeString(modifier)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeValue(price)
        parcel.writeValue(refArticle)
        parcel.writeString(slogan)
        parcel.writeValue(status)
        parcel.writeString(tags)
        parcel.writeString(travelAgencyId)
        parcel.writeString(udate)
        // collectCount is non-null and is written with writeInt, so it must be read with readInt
        // in the matching last position.
        parcel.writeInt(collectCount)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0
    }

    /**
     * Android looks up a static field named CREATOR on Parcelable classes, and naming the
     * companion object CREATOR exposes it under that name.
     */
    companion object CREATOR : Parcelable.Creator<Route> {
        override fun createFromParcel(parcel: Parcel): Route {
            return Route(parcel)
        }

        override fun newArray(size: Int): Array<Route?> {
            // The array elements start as null and are filled in by the caller.
            return arrayOfNulls(size)
        }
    }
}
