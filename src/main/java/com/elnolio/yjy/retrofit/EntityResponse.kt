package com.elnolio.yjy.retrofit

import java.util.ArrayList

/**
 * Every field is nullable, so callers must null-check before reading the listObjects rows.
 */
data class EntityResponse(
    var listObjects:ArrayList<ArrayList<Any>>?,//数据
    var page:Int?,//页码
    var rows:Int?,//每页显示条数
    var total:Int?//总页数
)
