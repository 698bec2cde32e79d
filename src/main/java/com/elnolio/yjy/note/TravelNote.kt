package com.elnolio.yjy.note

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A travel note; refArticleId is the id of the article holding its text.
 */
@Parcelize
data class TravelNote(
    var id: Int? = null,
    var title: String? = null,
    var image: String? = null,
    var refArticleId: Int? = null,
    var browseCount: Int = 0,
    var likeCount: Int? = null,
    var commentCount: Int? = null
) : Parcelable
