/*
 * Holds one article's data and carries it between Android components as a Parcelable. The parcel
 * constructor reads fields in the same order that writeToParcel writes them. The nullable id,
 * udate and cdate go through writeValue/readValue, so a null survives the round trip. The three
 * counts use writeInt/readInt. The extension properties turn udate into display strings.
 */
@file:JvmName("ArticleKt")

package com.elnolio.yjy.article

import android.os.Parcel
import android.os.Parcelable
import com.elnolio.yjy.utils.toTimeString

data class Article(
    var author: String? = "",
    var content: String? = "",
    var id: Int? = 0,
    var image: String? = "",
    var modifier: String? = "",
    var resId: String? = "",
    var slogan: String? = "",
    var title: String? = "",
    var type: String? = "",
    var udate: Long? = 0,
    var cdate: Long? = 0,
    var url: String? = "",
    var likeCount: Int = 0,
    var commentCount: Int = 0,
    var browseCount: Int = 0
) : Parcelable {
  /**
   * Each read must match the write order exactly, or later fields get the wrong values. The `as?`
   * casts turn a null, or a value of another type, into null rather than throwing.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readValue(Int::class.java.classLoader) as? Int,
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readValue(Long::class.java.classLoader) as? Long,
      parcel.readValue(Long::class.java.classLoader) as? Long,
      parcel.readString(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(author)
    parcel.writeString(content)
    parcel.writeValue(id)
    parcel.writeString(image)
    parcel.writeString(modifier)
    parcel.writeString(resId)
    parcel.writeString(slogan)
    parcel.writeString(title)
    parcel.writeString(type)
    parcel.writeValue(udate)
    parcel.writeValue(cdate)
    parcel.writeString(url)
    parcel.writeInt(likeCount)
    parcel.writeInt(commentCount)
    parcel.writeInt(browseCount)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<Article> {
    override fun createFromParcel(parcel: Parcel): Article {
      return Article(parcel)
    }

    override fun newArray(size: Int): Array<Article?> {
      return arrayOfNulls(size)
    }
  }
}

/**
 * Formats udate with toTimeString's default pattern and gives an empty string when udate is null.
 */
val Article.time: String
  get() = this.udate?.toTimeString() ?: ""

/**
 * Same as time, but with the "MM-dd" pattern, so only month and day are shown.
 */
val Article.shortTime: String
  get() = this.udate?.toTimeString("MM-dd") ?: ""
