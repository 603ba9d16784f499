/*
 * Wraps a map of coupon categories to product selection views and iterates over the views in the
 * map's order. sortedBy returns a new collection ordered by the given comparator and leaves this
 * one unchanged. The companion builds the map from the sections made by PurchaseSectionFactory.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.catalog.CouponCategory
import fi.valrano.app.productselection.AppComponent
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.purchase.products.ProductSelectionView
import fi.valrano.app.util2.toUnmodifiableMap

class ControllerCollection(private val controllers: Map<CouponCategory, ProductSelectionView>) : Iterable<ProductSelectionView> {

    private val controllerValues = controllers.values

    fun sortedBy(
        comparator: Comparator<CouponCategory>
    ): ControllerCollection {
        // toSortedMap treats categories that the comparator ranks as equal as a single key, so
        // only one of their views is kept.
        return ControllerCollection(controllers.toSortedMap(comparator).toUnmodifiableMap())
    }

    override fun iterator(): Iterator<ProductSelectionView> {
        return controllerValues.iterator()
    }

    companion object Factory {
        fun create(
            selectPurchaseItemsController: ProductSelectionPresenter,
            purchaseItemSelectionContext: AppComponent,
        ): ControllerCollection {

            return ControllerCollection(
                PurchaseSectionFactory(
                    selectPurchaseItemsController,
                    purchaseItemSelectionContext
                ).createSections()
            )
        }
    }
}
