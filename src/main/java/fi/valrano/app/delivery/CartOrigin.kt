/*
 * Carries the origin of a cart addition as a string, built from a ProductOrigin, given directly,
 * or left empty.
 */
package fi.valrano.app.delivery

import fi.valrano.app.purchase.ProductOrigin
import fi.valrano.app.util2.ApiHint

class CartOrigin {
    var originToCart: String

    @ApiHint
    constructor() : this("")

    constructor(productOrigin: ProductOrigin) : this(toOriginName(productOrigin))

    constructor(originToCart: String) {
        this.originToCart = originToCart
    }

    companion object {
        private fun toOriginName(origin: ProductOrigin): String {
            // Every ProductOrigin maps to its own constant name. Because this when is an
            // expression, adding a constant breaks compilation until a branch is added here.
            return when (origin) {
                ProductOrigin.PRIMARY_SALES -> "PRIMARY_SALES"
                ProductOrigin.ADDITIONAL_SALES -> "ADDITIONAL_SALES"
                ProductOrigin.COUPONS -> "COUPONS"
                ProductOrigin.CAMPAIGNS -> "CAMPAIGNS"
                ProductOrigin.PRODUCTS -> "PRODUCTS"
                ProductOrigin.FAVOURITES -> "FAVOURITES"
                ProductOrigin.ORDER_LIST_REORDER -> "ORDER_LIST_REORDER"
            }
        }
    }
}
