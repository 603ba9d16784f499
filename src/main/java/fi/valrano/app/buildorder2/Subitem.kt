/*
 * A purchase item with one flat level of child items, empty by default.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.PurchaseItem

data class Subitem(var item: PurchaseItem, var subitems: List<PurchaseItem> = emptyList())
