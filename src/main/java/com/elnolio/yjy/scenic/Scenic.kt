package com.elnolio.yjy.scenic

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
