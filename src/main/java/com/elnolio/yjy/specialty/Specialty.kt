package com.elnolio.yjy.specialty

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A local specialty product. specialityId is the id of its store, shopIds a comma separated list
 * of the stores selling it, refArticle the id of its article.
 */
@Parcelize
data class Specialty(
    var id: Int? = null,
    var name: String? = null,
    var subName: String? = null,
    var branchName: String? = null,
    var image: String? = null,
    var images: String? = null,
    var price: Float? = null,
    var sales: Int? = null,
    var specialityId: Int? = null,
    var shopIds: String? = null,
    var phone: String? = null,
    var refArticle: String? = null
) : Parcelable
