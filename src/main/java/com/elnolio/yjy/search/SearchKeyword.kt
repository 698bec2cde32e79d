/*
 * One keyword entry from the keyword list response; SearchActivity reads only `word` to open
 * results.
 */
package com.elnolio.yjy.search

data class SearchKeyword(
    var cdate: String? = "",
    var creater: Any? = Any(),
    var goodsTags: Any? = Any(),
    var id: Int? = 0,
    var modifier: Any? = Any(),
    var onSale: Int? = 0,
    var searchTimes: Int? = 0,
    var sortNum: Any? = Any(),
    var udate: String? = "",
    var word: String? = ""
)
