/*
 * Builds the single PRODUCT_COPY row placed under a product ordered more than once, wrapped in a
 * PurchaseSubitem; the row keeps only the product name from the configuration, plus an id of its
 * own.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableField
import fi.valrano.app.buildorder2.PurchaseItemType
import fi.valrano.app.buildorder2.PurchaseSubitem

/**
 * Row under a product ordered as several copies: its edit button (ProductCopyHolder) reports the
 * copies as one group, since all copies are configured together.
 */
class ProductCopyViewModel private constructor(configuration: ProductConfiguration) : PurchaseItem {
    override val type = PurchaseItemType.PRODUCT_COPY

    override val itemId: String = PurchaseItem.generateId()

    override val name: ObservableField<String> = ObservableField(configuration.productName)

    /**
     * A count of 3 still gives one row, not three; a count of 1 gives an empty list.
     */
    companion object {
        /**
         * One row while the count is above one; otherwise none.
         */
        fun createItems(configuration: ProductConfiguration): List<PurchaseSubitem> =
            if (configuration.count > 1) listOf(PurchaseSubitem(ProductCopyViewModel(configuration))) else emptyList()
    }
}
