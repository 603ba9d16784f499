/*
 * Wraps a product's intra id string. As a data class, its equality and hash follow intraId, which
 * areEqual relies on through ==.
 */
package fi.valrano.app.purchase.products.model

import org.parceler.Parcel

@Parcel
data class ProductId(val intraId: String) {
    val rawIntraId : String
        get() = intraId

    companion object {
        @JvmStatic
        fun of(intraId: String?): ProductId? = if (intraId != null) ProductId(intraId) else null

        fun areEqual(id1: ProductId?, id2: ProductId?) = id1 == id2

        @JvmStatic
        fun isValid(id: ProductId?) = id?.rawIntraId?.isNotBlank() == true
    }
}
