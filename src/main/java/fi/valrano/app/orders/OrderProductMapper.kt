/*
 * Turns the products of an Order into OrderRow records. mapProduct converts one product, and its
 * child items and meal extension go through mapChildProduct. The PurchasePurpose decides whether
 * analytics origin data is sent. The product list is read from the order on every access, so each
 * mapping reflects the order's current contents. The order also feeds the info bar view models.
 */
package fi.valrano.app.orders

import fi.valrano.app.additionalsales.AdditionalSalesFlags
import fi.valrano.app.analytics.analyticsProductOrigin
import fi.valrano.app.catalog.couponData
import fi.valrano.app.delivery.ChildProduct
import fi.valrano.app.delivery.MealExtension2
import fi.valrano.app.delivery.OrderRow
import fi.valrano.app.domain.model.CouponProductData
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.infobar.InfoBarProductItemViewModel
import fi.valrano.app.order.Order
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert

class OrderProductMapper(private val order: Order) {

    /**
     * createsOrder is true only for CREATE_ORDER. mapProduct attaches the analytics origin only
     * when it is true, so GET_BONUS_AMOUNT_ROWS rows carry null there.
     */
    enum class PurchasePurpose(val createsOrder: Boolean) {
        CREATE_ORDER(createsOrder = true),
        GET_BONUS_AMOUNT_ROWS(createsOrder = false),
        ;
    }

    /**
     * Keeps the extension's raw id and maps each of its child products just like top-level items.
     */
    private fun mapExtension(ext: MealExtension): MealExtension2 = MealExtension2(
            ext.productId.rawIntraId,
            ext.childProducts.map { mapChildProduct(it) }
    )

    /**
     * The specifier and removed-part lists go through NameId.copyToList rather than being passed
     * as they are.
     */
    private fun mapChildProduct(
            childProduct: OrderChildProduct): ChildProduct {
        return ChildProduct(
                childProduct.productId.rawIntraId,
                childProduct.groupNumber,
                NameId.copyToList(childProduct.productSpecifiers),
                NameId.copyToList(childProduct.removedParts),
                childProduct.hasUpgrade
        )
    }

    fun mapProduct(
            product: OrderProduct,
            purpose: PurchasePurpose
    ): OrderRow {
        // apply runs the validity check and then yields the same id, which is used for the row
        // below.
        val productId: ProductId = product.productId.apply { Assert.checkMessage(ProductId.isValid(this), "Product id missing from product!") }
        val categoryId: String? = product.categoryId
        val couponData: CouponProductData? = product.couponData
        // A null flag, meaning no additional-sales information, is treated as not added.
        val addedInAdditionSalesBasket: Boolean = AdditionalSalesFlags.isAddedInAdditionalSales(product) ?: false
        // The arguments are positional, so their order must match the OrderRow constructor. Child
        // items and the optional meal extension are mapped in place, and a missing extension stays
        // null.
        return OrderRow(
                product.version,
                productId.rawIntraId,
                categoryId,
                couponData?.couponId,
                couponData?.sequenceNumber,
                addedInAdditionSalesBasket,
                NameId.copyToList(product.productSpecifiers),
                NameId.copyToList(product.removedParts),
                product.items.map { mapChildProduct(it) },
                product.mealExtension?.let { mapExtension(it) },
                if (purpose.createsOrder)
                    product.analyticsProductOrigin
                else null
        )
    }

    /**
     * A getter rather than a stored list, so later changes to the order are seen.
     */
    private val orderProducts: List<OrderProduct> get() = order.products

    /**
     * Rebuilt on each access, one view model per order product, in order.
     */
    val productModels: List<InfoBarProductItemViewModel> get() = orderProducts.map { InfoBarProductItemViewModel.fromOrderProduct(it) }

    /**
     * Keeps the product order, with one row per product.
     */
    fun mapProducts(purpose: PurchasePurpose): List<OrderRow> = orderProducts.map { mapProduct(it, purpose=purpose) }
}
