/*
 * Plain holder of four string fields, each starting empty.
 */
package com.elnolio.yjy.order

class OrderSubmitExt {

    var quantity = ""
    var price = ""
    var name = ""
    var tel = ""
}
