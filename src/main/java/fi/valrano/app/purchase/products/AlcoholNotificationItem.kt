/*
 * Builds an ALCOHOL_NOTIFICATION purchase item, with no name and a fresh random id, but only from
 * a complete product configuration.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.buildorder2.PurchaseItemType

class AlcoholNotificationItem : PurchaseItem {
    override val type: PurchaseItemType = PurchaseItemType.ALCOHOL_NOTIFICATION
    override val name: Nothing? = null
    override val itemId = PurchaseItem.generateId()

    companion object Factory {
        fun fromMultiProductConfiguration(multiProductConfiguration: MultiProductConfiguration): PurchaseItem? {
            return multiProductConfiguration.products
                .firstNotNullOfOrNull {
                    // Non-fixed products are skipped, and a fixed but incomplete one yields null,
                    // so the search moves on to the next product. If none qualifies, the result is
                    // null.
                    if (it.isFixed) Factory.fromProductConfiguration(it) else null
                }
        }

        fun fromProductConfiguration(
            configuration: ProductConfiguration
        ): PurchaseItem? {
            return if (configuration.isComplete) {
                AlcoholNotificationItem()
            } else null
        }
    }
}
