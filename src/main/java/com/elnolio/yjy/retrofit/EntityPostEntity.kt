package com.elnolio.yjy.retrofit

/**
 * 实体通达接口请求的实体类
 * entityName 实体类名
 * objJson:参数
 * packageName：默认是com.zcys.entity
 * page 第几页
 * rows 每页显示数量
 * order：升序（asc）或者降序（desc）
 * sort 根据哪个字段排序
 * useRef 是否联表查询
 */
data class EntityPostEntity(
    var entityName:String? = "",//实体类名
    var objJson:String? = "",//请求参数的json格式
    var packageName:String? = "com.elnolio.entity",//com.elnolio.entity
    var page: Int? = 1,
    var rows: Int? = 100,
    var sort: String? = "sortNum",
    var order: String? = "asc",
    var useRef:Int? = 0
)
