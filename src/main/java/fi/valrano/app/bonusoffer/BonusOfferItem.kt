/*
 * Holds one bonus-offer product for display. Through Labeled, it exposes the product id as the
 * label and the image URL as the description, alongside getters for name, price and currency.
 */
package fi.valrano.app.bonusoffer

import fi.valrano.app.availability3.Labeled
import java.math.BigDecimal

class BonusOfferItem(
    private val productId: String,
    private val name: String,
    private val price: BigDecimal?,
    private val currency: String,
    private val imageUrl: String?
) : Labeled {

    override fun getLabel(): String {
        return productId
    }

    override fun getDescription(): String? {
        return imageUrl
    }

    fun getName(): String {
        return name
    }

    fun getPrice(): BigDecimal? {
        return price
    }

    fun getCurrency(): String {
        return currency
    }
}
