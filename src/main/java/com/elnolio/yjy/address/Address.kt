package com.elnolio.yjy.address

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Address(
    var id: Int? = null,
    var consignee: String? = null,
    var phone: String? = null,
    var address: String? = null
) : Parcelable

/**
 * The save request sends an Address with the edited address's id; a new one has none (Gson leaves
 * the null id out).
 */
typealias AddressForSubmit = Address

data class AddressListResponse(var customerAddressList: List<Address> = arrayListOf())
