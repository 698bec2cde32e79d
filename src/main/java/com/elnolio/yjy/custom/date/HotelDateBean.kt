/*
 * A serializable holder for a nullable price, left open so it can be subclassed.
 */
package com.elnolio.yjy.custom.date

import java.io.Serializable

open class HotelDateBean : Serializable {
    var price: Float? = null
}
