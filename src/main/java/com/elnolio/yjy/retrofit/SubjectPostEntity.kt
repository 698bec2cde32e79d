package com.elnolio.yjy.retrofit

/**
 * SYS_SUBJECT_POST 与实体通达的区别
 * subjectAlias 主题别名
 * queryParam [{"id":11}] 查询条件
 *
 */
class SubjectPostEntity{
    var subjectAlias:String = ""
    var queryParam:String = ""
    /**
     * This gives the default class name and hash text, never the field values.
     */
    override fun toString(): String {
        return super.toString()
    }
}
