/*
 * Turns a coupon configuration into order products, one for each item in the coupon's batch.
 * buildOrderProducts calls buildMealExtension and buildChildProducts for each index i. Both decide
 * per index whether an upgrade or meal extension applies by comparing
 * couponConfiguration.getCount(productId) with i, so a count of 2 gives it only to items 0 and 1.
 * buildMealExtension builds its children through buildChildProduct, which works like
 * buildChildProducts but searches the meal extension's customizations.
 */
package fi.valrano.app.coupon2

import android.os.Bundle
import fi.valrano.app.bonus.CardRequirement
import fi.valrano.app.catalog.couponData
import fi.valrano.app.catalog.paymentConstraintPrepaidOnly
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.CouponProductData
import fi.valrano.app.domain.model.coupon.CouponConfiguration
import fi.valrano.app.domain.model.coupon.CouponProduct
import fi.valrano.app.domain.model.coupon.CouponProductChild
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.purchase.products.Pricer
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductRef

object CouponOrderBuilder {
    @JvmStatic
    fun buildOrderProducts(
        couponConfiguration: CouponConfiguration,
    ): List<OrderProduct> {
        val coupon = couponConfiguration.coupon
        val product = coupon.defaultProduct
        // The configured price is passed through Pricer.allocatePrice with the batch size, and
        // this one result is attached to every order product built in the loop.
        val price = couponConfiguration.price.map { Pricer.allocatePrice(it, coupon.batchSize) }
        val productId = product.productId
        val ref = ProductRef(productId, ProductContext.EMPTY)
        val orderProducts: MutableList<OrderProduct> = ArrayList()
        // Every coupon order product is marked fixed-price.
        val isFixedPrice = true
        // One order product per coupon item in the batch.
        for (i in 0 until coupon.batchSize) {
            // Index i selects which batch items get the meal extension and upgrades: only the
            // first getCount(productId) items do.
            val mealExtension = buildMealExtension(product, couponConfiguration, i)
            val children = buildChildProducts(product, ref, couponConfiguration, i)
            val orderProduct =
                OrderProduct(OrderProduct.Id(),
                    ref,
                    "COUPON_CATEGORY_ID",
                    OrderProduct.ProductType.COUPON,
                    listOf(),
                    listOf(),
                    product.name,
                    false,
                    mealExtension,
                    price,
                    children,
                    Bundle(),
                    isFixedPrice,
                    product.description)
            // Records the coupon id, name, batch size, the item's position i and the sequence
            // number, tying each order product to its place in the batch.
            orderProduct.couponData =
                CouponProductData(
                    couponConfiguration.coupon.id,
                    couponConfiguration.coupon.name,
                    couponConfiguration.coupon.batchSize,
                    i,
                    couponConfiguration.coupon.couponSequenceNumber)
            // The prepaid-only flag is copied from the coupon's constraint onto each order
            // product.
            orderProduct.paymentConstraintPrepaidOnly =
                coupon.hasConstraint(
                    CardRequirement.PREPAID_ONLY)
            orderProducts += orderProduct
        }
        return orderProducts
    }

    /**
     * For each child of the default product, finds the customization whose replacementProductId
     * equals the child's identifier. It becomes the child's upgrade only if its selected count
     * exceeds index. With a count of 1, item 0 gets the upgrade and item 1 does not.
     */
    fun buildChildProducts(
        product: CouponProduct,
        ref: ProductRef,
        couponConfiguration: CouponConfiguration,
        index: Int,
    ): List<OrderChildProduct> {
        // One context, resolved from the parent's ref, is shared by all children.
        val context = ref.resolveContext()
        val products = product.children
        return products.map { child: CouponProductChild ->
            val id = child.productIdentifier
            // When no customization matches, getCount is called with a null productId, but the
            // result is null either way because it is null.
            val productId = product.customizations
                .find { it.replacementProductId == id }
                .let { if (couponConfiguration.getCount(it?.productId) > index) it else null }
                ?.let {
                    OrderChildProduct.OrderChildProductUpgrade(it.productId, it.name, it.description, it.price)
                }
            OrderChildProduct(ProductRef(id, context), emptyList(), emptyList(), child.name, false,
                child.group,
                AbsentMonetaryAmount.FACTORY.of(product.currencyCode),
                productId)
        }
    }

    /**
     * Returns null unless the product has a meal extension whose productId count exceeds i; with a
     * count of 0, no item gets one.
     */
    fun buildMealExtension(
        product: CouponProduct,
        couponConfiguration: CouponConfiguration,
        i: Int,
    ): MealExtension? {
        return product.mealExtension?.takeIf { couponConfiguration.getCount(it.productId) > i }?.run {
            // The extension gets its own ref with an empty context, and the context resolved from
            // that ref is given to each of its children.
            val ref = ProductRef(productId, ProductContext.EMPTY)
            val context = ref.resolveContext()
            MealExtension(
                productId,
                name,
                price,
                children.map {
                    buildChildProduct(product, it, context, couponConfiguration, i)
                }
            )
        }
    }

    /**
     * If the product has no meal extension, the safe-call chain yields null and the child gets no
     * upgrade.
     */
    fun buildChildProduct(
        product: CouponProduct,
        child: CouponProductChild,
        context: ProductContext,
        couponConfiguration: CouponConfiguration,
        index: Int,
    ): OrderChildProduct {
        val id = child.productIdentifier
        val productId = product.mealExtension?.customizations
            ?.find { it.replacementProductId == id }
            .let { if (couponConfiguration.getCount(it?.productId) > index) it else null }
            ?.let {
                OrderChildProduct.OrderChildProductUpgrade(it.productId, it.name, it.description, it.price)
            }
        return OrderChildProduct(ProductRef(id, context), emptyList(), emptyList(), child.name, false,
            child.group,
            AbsentMonetaryAmount.FACTORY.of(product.currencyCode),
            productId)
    }
}
