package com.elnolio.yjy.scenic

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Grades above 4 all give the five-A title; null, zero and negative grades give an empty string.
 */
val Scenic.gradeTitle: String
    get() {
        return if (grade == null) {
            ""
        } else if (grade!! > 4) {
            "国家AAAAA风景区"
        } else if (grade!! > 3) {
            "国家AAAA风景区"
        } else if (grade!! > 2) {
            "国家AAA级风景区"
        } else if (grade!! > 1) {
            "国家AA级风景区"
        } else if (grade!! > 0) {
            "国家A级风景区"
        } else {
            ""
        }

    }

/**
 * A scenic spot. images and rcode (audio guide paths) are comma separated lists; refArticle is the
 * id of its article.
 */
@Parcelize
data class Scenic(
    var id: Int? = null,
    var name: String? = null,
    var image: String? = null,
    var images: String? = null,
    var description: String? = null,
    var address: String? = null,
    var phone: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var grade: Int? = null,
    var scoreRate: Double? = null,
    var rcode: String? = null,
    var busiTime: String? = null,
    var bestTour: String? = null,
    var visitDays: String? = null,
    var refArticle: String? = null,
    var ticketNotes: String? = null,
    var prePolicy: String? = null,
    var refundPolicy: String? = null
) : Parcelable

@Parcelize
data class Ticket(var id: Int? = null, var name: String? = null, var usualPrice: Float? = null) : Parcelable

/**
 * The dated price and stock rows (applyDateStr "yyyy-MM-dd", price, stockCount) are the Stock rows
 * of the specialty goods.
 */
typealias DatePrice = com.elnolio.yjy.specialty.Stock
