/*
 * Divider decoration that shows a divider between two neighbouring rows only when both have one of
 * four purchase item view types. Types are compared by enum ordinal.
 */
package fi.valrano.app.buildorder2

import androidx.recyclerview.widget.RecyclerView
import fi.valrano.app.decoration.ListDividerDecoration

class ProductTypeItemCallback(recyclerView: RecyclerView): ListDividerDecoration(recyclerView) {
    /**
     * Adapter view types must be PurchaseItemType ordinals for this lookup to match.
     */
    private val viewTypes = listOf(
        PurchaseItemType.PRODUCT,
        PurchaseItemType.COUPON,
        PurchaseItemType.SINGLE_PRODUCT_COUPON,
        PurchaseItemType.FAVOURITE_ORDER,
    ).map(PurchaseItemType::ordinal)

    override fun isDividerVisible(
        position: Int?,
        nextPosition: Int?,
        viewType: Int,
        nextViewType: Int,
    ): Boolean {
        // A null position never gets a divider, while nextPosition is not consulted at all.
        if (position == null) {
            return false
        }

        if (!isSupportedViewType(viewType)) {
            return false
        }

        if (!isSupportedViewType(nextViewType)) {
            return false
        }

        return true
    }

    fun isSupportedViewType(viewType: Int): Boolean {
        return viewType >= 0 && viewType in viewTypes
    }
}
