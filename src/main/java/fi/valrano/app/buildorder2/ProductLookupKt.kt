/*
 * Looks up a favourite order in the product hierarchy by its id.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.FavouriteOrderViewModel

fun ProductHierarchy.findProduct(s: String): FavouriteOrderViewModel? {
	return findProductByCode(s)
}

/**
 * Only items in the FAVOURITE_ORDER_CATEGORY_ID category are considered. s is compared with
 * favouriteOrder.id, and the lazy sequence stops at the first match.
 */
fun ProductHierarchy.findProductByCode(s: String): FavouriteOrderViewModel? {
	return getItems()
		.asSequence()
		.filter { it.category.categoryInfo.categoryId == "FAVOURITE_ORDER_CATEGORY_ID" }
		.map { it.item }
		.filterIsInstance<FavouriteOrderViewModel>()
		.firstOrNull { it.favouriteOrder.id == s }
}
