/*
 * Holds a meal extension's product id, text, optional price and child products, and exposes the
 * child products as its items through ItemsProvider.
 */
package fi.valrano.app.domain.model.order.product

import fi.valrano.app.common.ItemsProvider
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.purchase.products.model.ProductId

@org.parceler.Parcel
data class MealExtension(
	val productId: ProductId,
	val text: String,
	val price: MonetaryAmount?,
	val childProducts: List<OrderChildProduct>
) : ItemsProvider {
	override fun getItems(): List<OrderChildProduct> = childProducts
}
