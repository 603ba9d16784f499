/*
 * Builds the view for each coupon category section. Every presenter gets the same selection
 * presenter, and the other dependencies come from the AppComponent this class delegates to, so
 * names such as settingsNavigator and analytics resolve to that component's members. createSection
 * picks the builder with an exhaustive when, and each call makes new presenter instances.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.catalog.CouponCategory
import fi.valrano.app.productselection.AppComponent
import fi.valrano.app.productselection.ProductSelectionPresenter
import fi.valrano.app.purchase.products.CategoryProductsPresenter
import fi.valrano.app.purchase.products.PurchaseProductsPresenter
import fi.valrano.app.purchase.products.PurchaseProductsPresenter2
import fi.valrano.app.purchase.products.ProductSelectionView

class PurchaseSectionFactory(
    private val selectPurchaseItemsController: ProductSelectionPresenter,
    private val purchaseItemSelectionContext: AppComponent
): AppComponent by purchaseItemSelectionContext {
    fun createSection(category: CouponCategory): ProductSelectionView =
        when (category) {
            CouponCategory.PRODUCTS -> createProducts()
            CouponCategory.COUPONS -> createCoupons()
            CouponCategory.FAVOURITES -> createFavourites()
        }

    /**
     * All three sections are built at once, and mapOf keeps the favourites, coupons, products
     * order when iterating.
     */
    fun createSections() = mapOf(
        CouponCategory.FAVOURITES to createSection(CouponCategory.FAVOURITES),
        CouponCategory.COUPONS to createSection(CouponCategory.COUPONS),
        CouponCategory.PRODUCTS to createSection(CouponCategory.PRODUCTS)
    )

    fun createProducts() = CategoryProductsPresenter(
        selectPurchaseItemsController,
        settingsNavigator,
        productCatalogWithMap,
        productCatalogWithMap,
        ordersPresenter,
        analytics,
        notifications
    )

    fun createCoupons() = PurchaseProductsPresenter(
        bus,
        selectPurchaseItemsController,
        settingsNavigator,
        repository,
        ordersPresenter,
        sessionHolder,
        analytics
    )

    fun createFavourites() = PurchaseProductsPresenter2(
        selectPurchaseItemsController,
        settingsNavigator,
        productCatalogWithMap,
        favouriteOrders,
        ordersPresenter,
        analytics
    )
}
