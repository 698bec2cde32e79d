@file:JvmName("ArticleKt")

package com.elnolio.yjy.article

import com.elnolio.yjy.utils.toTimeString

val Article.time: String
  get() = this.udate?.toTimeString() ?: ""

val Article.shortTime: String
  get() = this.udate?.toTimeString("MM-dd") ?: ""
