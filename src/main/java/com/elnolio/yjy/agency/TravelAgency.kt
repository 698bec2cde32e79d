/*
 * Holds one travel agency record (text, numeric, flag and location fields plus a nested
 * Destination) and lets Android pass it between components through a Parcel. writeToParcel
 * flattens the fields in a fixed sequence. The secondary constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same sequence, so the two methods must be
 * changed together. Nullable numbers and flags go through writeValue and readValue so that a null
 * survives the round trip.
 */
package com.elnolio.yjy.agency

import android.os.Parcel
import android.os.Parcelable
import com.elnolio.yjy.scenic.Destination

/**
 * The defaults give a no-argument constructor, which the Parcel constructor calls before
 * overwriting the fields it reads.
 */
data class TravelAgency(
    var abbr: String? = "",
    var address: String? = "",
    var businessImages: String? = "",
    var businessStr: String? = "",
    var city: String? = "",
    var corporation: String? = "",
    var county: String? = "",
    var creditCodeImage: String? = "",
    var creditScore: Int? = 0,
    var description: String? = "",
    var destination: Destination? = null,
    var h5Image: String? = "",
    var hotel: Any? = Any(),
    var id: Int? = 0,
    var images: String? = "",
    var isCreditMember: Boolean? = false,
    var ischeckIn: Boolean? = false,
    var latitude: Double? = 0.0,
    var licence: String? = "",
    var logo: String = "",
    var longitude: Double? = 0.0,
    var lowestPrice: Int? = 0,
    var modifier: String? = "",
    var name: String? = "",
    var phone: String? = "",
    var province: String? = "",
    var scoreRate: Double? = 0.0,
    var signature: String? = "",
    var sortNum: Int? = 0,
    var star: Int? = 0,
    var status: Boolean? = false,
    var tags: String? = "",
    var tel: String? = "",
    var topnotch: Boolean? = false,
    var type: String? = "",
    var udate: String? = "",
    var userName: String? = ""
) : Parcelable {
    /**
     * Reads must follow writeToParcel's sequence exactly; reading one field out of place shifts
     * every later value onto the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        abbr = parcel.readString()
        address = parcel.readString()
        businessImages = parcel.readString()
        businessStr = parcel.readString()
        city = parcel.readString()
        corporation = parcel.readString()
        county = parcel.readString()
        creditCodeImage = parcel.readString()
        // readValue returns the boxed value, or null, according to the type tag that writeValue
        // stored, and `as?` turns a mismatched type into null instead of throwing. For example, a
        // creditScore of 85 comes back as 85, and a null comes back as null.
        creditScore = parcel.readValue(Int::class.java.classLoader) as? Int
        description = parcel.readString()
        // Destination is rebuilt through its own Parcelable creator, which is found with that
        // class's loader.
        destination = parcel.readParcelable(Destination::class.java.classLoader)
        h5Image = parcel.readString()
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        images = parcel.readString()
        isCreditMember = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        ischeckIn = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        latitude = parcel.readValue(Double::class.java.classLoader) as? Double
        licence = parcel.readString()
        // logo is non-null, so a null string from the parcel falls back to "".
        logo = parcel.readString() ?: ""
        longitude = parcel.readValue(Double::class.java.classLoader) as? Double
        lowestPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        modifier = parcel.readString()
        name = parcel.readString()
        phone = parcel.readString()
        province = parcel.readString()
        scoreRate = parcel.readValue(Double::class.java.classLoader) as? Double
        signature = parcel.readString()
        sortNum = parcel.readValue(Int::class.java.classLoader) as? Int
        star = parcel.readValue(Int::class.java.classLoader) as? Int
        status = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        tags = parcel.readString()
        tel = parcel.readString()
        topnotch = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        type = parcel.readString()
        udate = parcel.readString()
        userName = parcel.readString()
    }

    /**
     * Strings go through writeString, which accepts null. Boxed numbers and flags go through
     * writeValue, which prefixes a type tag so that readValue can restore a null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(abbr)
        parcel.writeString(address)
        parcel.writeString(businessImages)
        parcel.writeString(businessStr)
        parcel.writeString(city)
        parcel.writeString(corporation)
        parcel.writeString(county)
        parcel.writeString(creditCodeImage)
        parcel.writeValue(creditScore)
        parcel.writeString(description)
        // flags is passed on so that the nested Destination is written under the same conditions
        // as this object.
        parcel.writeParcelable(destination, flags)
        parcel.writeString(h5Image)
        parcel.writeValue(id)
        parcel.writeString(images)
        parcel.writeValue(isCreditMember)
        parcel.writeValue(ischeckIn)
        parcel.writeValue(latitude)
        parcel.writeString(licence)
        parcel.writeString(logo)
        parcel.writeValue(longitude)
        parcel.writeValue(lowestPrice)
        parcel.writeString(modifier)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(province)
        parcel.writeValue(scoreRate)
        parcel.writeString(signature)
        parcel.writeValue(sortNum)
        parcel.writeValue(star)
        parcel.writeValue(status)
        parcel.writeString(tags)
        parcel.writeString(tel)
        parcel.writeValue(topnotch)
        parcel.writeString(type)
        parcel.writeString(udate)
        parcel.writeString(userName)
    }

    /**
     * Zero marks that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, and naming the companion
     * object CREATOR exposes it as that field.
     */
    companion object CREATOR : Parcelable.Creator<TravelAgency> {
        override fun createFromParcel(parcel: Parcel): TravelAgency {
            return TravelAgency(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for callers that read arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<TravelAgency?> {
            return arrayOfNulls(size)
        }
    }
}
