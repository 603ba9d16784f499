/*
 * Builds the product rows and item view models for the purchase confirmation from the order
 * currently held by the create-order use case. buildProducts picks one of two paths: when upgrades
 * are available it maps the order's own products itself, and otherwise it hands the work to
 * OrderProductMapper. On the first path each OrderProduct becomes an OrderRow, each child a
 * ChildProduct and the meal extension a MealExtension2. Child rows carry any upgrade the user
 * selected, read from the child's bundle settings.
 */
package fi.valrano.app.purchase.confirmation

import fi.valrano.app.additionalsales.isAddedInAdditionalSales
import fi.valrano.app.analytics.analyticsProductOrigin
import fi.valrano.app.catalog.couponData
import fi.valrano.app.delivery.ChildProduct
import fi.valrano.app.delivery.MealExtension2
import fi.valrano.app.delivery.OrderRow
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.order.CreateOrderUseCase
import fi.valrano.app.orders.OrderProductMapper
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.Assert

class ConfirmationDataSource(
    private val createOrderUseCase: CreateOrderUseCase,
    private val sessionManager: SessionContext,
    private val orderProductMapper: OrderProductMapper,
) {
    /**
     * Reads the bundle key that ProductUpgrades.kt writes through possibleProductUpgrade, so the
     * two key strings must stay equal or selections are lost. Here it is read-only.
     */
    private val OrderChildProduct.confirmationViewProductUpgrade: PossibleProductUpgrade? by BundleBackedSettings.ParcelableSetting(
        "confirmation_view_possible_upgrade",
        `PossibleProductUpgrade$$Parcelable`::class.java,
    )

    private fun MealExtension.toExtensionItem(): MealExtension2 =
        MealExtension2(productId.rawIntraId, items.map { it.toChildItem() })

    /**
     * A child counts as upgraded when it already has an upgrade or its possible upgrade is selected.
     */
    private fun OrderChildProduct.toChildItem(): ChildProduct =
        ChildProduct(
            productId.rawIntraId,
            groupNumber,
            NameId.copyToList(productSpecifiers),
            NameId.copyToList(removedParts),
            hasUpgrade || confirmationViewProductUpgrade?.isSelected == true,
        )

    /**
     * The embedded products origin is only sent when the purpose creates an order.
     */
    private fun OrderProduct.toProductModel(purpose: OrderProductMapper.PurchasePurpose): OrderRow =
        run {
            val id = productId

            // The id is checked before its rawIntraId is put into the row.
            Assert.checkMessage(ProductId.isValid(id), "Product id missing from product!")

            // Copied once so that couponId and sequenceNumber come from the same value. Both are
            // null when the product has no coupon.
            val couponData = couponData
            val productRequestSettings = NameId.copyToList(removedParts)
            val productSpecifiersRequestSettings = NameId.copyToList(productSpecifiers)

            // Arguments are positional, so their order must match the OrderRow constructor. A null
            // isAddedInAdditionalSales is sent as false.
            OrderRow(
                version,
                id.rawIntraId,
                categoryId,
                couponData?.couponId,
                couponData?.sequenceNumber,
                isAddedInAdditionalSales ?: false,
                productSpecifiersRequestSettings,
                productRequestSettings,
                items.map { it.toChildItem() },
                mealExtension?.toExtensionItem(),
                if (purpose.createsOrder) analyticsProductOrigin else null,
            )
        }

    /**
     * A getter rather than a stored list, so every call sees the use case's current order and not
     * a snapshot.
     */
    private val orderProducts: List<OrderProduct> get() = createOrderUseCase.order.products

    val mappedProducts get() = orderProductMapper.productModels

    /**
     * Produces one view model per OrderProduct, with no grouping at this point.
     */
    fun toOrderItemViewModels(currencyCode: String) =
        orderProducts.map { ConfirmationViewOrderItemViewModel.createFromProduct(it, currencyCode) }

    /**
     * Maps the order's own products when upgrades are available, otherwise uses the product mapper.
     */
    fun buildProducts(purpose: OrderProductMapper.PurchasePurpose) =
        if (ProductUpgradeFactory.isUpgradeAvailable(sessionManager, createOrderUseCase)) {
            // Only this path sends the stored upgrade selections of the children and
            // meal-extension children.
            orderProducts.map { product ->
                product.toProductModel(purpose)
            }
        } else {
            // Used when isUpgradeAvailable is false, for example for a guest with no selected
            // group perks or when more than one payment method is chosen.
            orderProductMapper.mapProducts(purpose)
        }
}
