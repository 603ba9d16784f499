/*
 * Holds the parcelable arguments for the product extra info screen: a product, a country code and
 * a nutrition flag.
 */
package fi.valrano.app.ui.navigation

import fi.valrano.app.purchase.products.model.ProductId
import org.parceler.Parcel

@Parcel
data class ProductExtraInfoViewArguments(
    val productId: ProductId,
    val countryCodeAlpha2: String,
    val showNutrition: Boolean
)
