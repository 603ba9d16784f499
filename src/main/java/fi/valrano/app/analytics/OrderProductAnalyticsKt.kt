/*
 * Records analytics attributes on order products by matching each one against catalog data
 * supplied through lookup lambdas. applyProduct, applyFavouriteOrder and applyCoupon each find a
 * ProductCategoryItem, set the analytics category name and pass the item to applyProductData. That
 * function fills in child products, the meal extension and a chargeable specifier count. The
 * values live in the product's BundleBackedSettings under fixed keys and are read back through the
 * extension properties.
 */
package fi.valrano.app.analytics

import fi.valrano.app.availability.Product
import fi.valrano.app.availability.ProductCategoryItem
import fi.valrano.app.availability.ProductWithUpgrade
import fi.valrano.app.catalog.couponData
import fi.valrano.app.common.ItemsProvider
import fi.valrano.app.domain.model.order.FavouriteOrder
import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.getValue
import fi.valrano.app.domain.model.order.product.setValue
import fi.valrano.app.order.ProductNode
import fi.valrano.app.orderdisplay.favouriteOrderId
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel

/**
 * These functions store the calculated analytics values in the order product.
 * Getters return null if nulls were saved.
 */
private val childUpgradePossibleKey = "analytics_is_child_upgrade_possible"
private val mealExtensionPossibleKey = "analytics_is_meal_extension_possible"
private val chargeableSpecifierCountKey = "analytics_chargeable_product_specifier_possible_count"
/**
 * Each attribute has its own key, so all four can sit in one settings bundle without overwriting
 * each other.
 */
private val childUpgradePossibleAttr = BundleBackedSettings.BooleanSetting(childUpgradePossibleKey)
private val mealExtensionPossibleAttr = BundleBackedSettings.BooleanSetting(mealExtensionPossibleKey)
private val chargeableSpecifierCountAttr = BundleBackedSettings.IntSetting(chargeableSpecifierCountKey)
private val categoryNameAttr = BundleBackedSettings.StringSetting("analytics_category_name")
private val logger = AppLogger.createLoggerForKClass(OrderProduct::class)

/**
 * Declared on BundleBackedSettings so that both OrderProduct and OrderChildProduct can hold their
 * own count.
 */
internal var BundleBackedSettings.chargeableProductSpecifierPossibleCount: Int? by chargeableSpecifierCountAttr

internal var OrderChildProduct.isChildUpgradePossible: Boolean? by childUpgradePossibleAttr

internal var OrderProduct.isMealExtensionPossible: Boolean? by mealExtensionPossibleAttr

/**
 * Only the apply functions in this file write it, and a failed lookup sets it to null.
 */
internal var OrderProduct.analyticsCategoryName: String? by categoryNameAttr
    private set

/**
 * A missing match is logged and leaves every attribute untouched. The upgrade flag is set only
 * while it is still null, so the first result sticks, while the specifier count is replaced on
 * each call.
 */
private fun OrderChildProduct.apply(productData: ProductWithUpgrade?) {
    if (productData == null) {
        if (logger.isErrorEnabled) {
            logger.log(LogLevel.ERROR, "Child product $this not found")
        }
        return
    }

    if (this.isChildUpgradePossible == null) {
        this.isChildUpgradePossible = productData.hasUpgrade()
    }

    this.chargeableProductSpecifierPossibleCount = countChargeableSpecifiers(productData)
}

/**
 * Children are resolved first, then the meal extension is looked up by this product's categoryId,
 * and finally the count for the top-level product is stored.
 */
private fun OrderProduct.applyProductData(
    product: ProductCategoryItem,
    findMealExtension: (String?) -> ProductNode?
) {
    this.applyChildProducts(product)
    this.applyMealExtension(findMealExtension(categoryId))

    this.chargeableProductSpecifierPossibleCount = countChargeableSpecifiers(product)
}

private fun OrderProduct.applyMealExtension(mealExtensionProduct: ProductNode?) {
    // As with child upgrades, the first answer is kept on later calls, but the extension's
    // children are still refreshed whenever an extension is found.
    if (this.isMealExtensionPossible == null) {
        this.isMealExtensionPossible = mealExtensionProduct != null
    }
    if (mealExtensionProduct != null) {
        this.mealExtension?.applyChildProducts(mealExtensionProduct)
    }
}

// Null when the product has no specifier group or no optional specifiers
private fun countChargeableSpecifiers(product: Product?): Int? =
    product?.specifierGroup?.optionalSpecifiers?.count { it.hasPositivePrice() }

/**
 * Every item must be an OrderChildProduct or the cast throws. Each item is matched in rootProduct
 * by its group number and product id.
 */
internal fun ItemsProvider.applyChildProducts(rootProduct: Product) {
    items.forEach { child ->
        (child as OrderChildProduct).apply(rootProduct.findChild(child.groupNumber, child.productId))
    }
}

internal fun OrderProduct.applyProduct(
    findProduct: (OrderProduct) -> ProductCategoryItem?,
    findMealExtension: (String?) -> ProductNode?
) =
    apply {
        // Returns before any lookup, so the product keeps whatever attributes it already had.
        if (categoryId == null) {
            Assert.fail("Missing categoryId")
            return@apply
        }

        findProduct(this)
            .also {
                it?.let { applyProductData(it, findMealExtension) } ?: run {
                    if (logger.isErrorEnabled) {
                        logger.log(LogLevel.ERROR, "Product ${this@apply} not found")
                    }
                }
            }
            .let { analyticsCategoryName = it?.categoryInfo?.categoryName }
    }

internal fun OrderProduct.applyFavouriteOrder(
    findProduct: (OrderProduct) -> ProductCategoryItem?,
    findMealExtension: (String?) -> ProductNode?,
    findFavouriteOrder: (String) -> FavouriteOrder?
) = apply {
    // The category name comes from the favourite order's resolvedCategoryId, not from the product.
    // If favouriteOrderId is null or no order matches, let still runs and writes null.
    this.favouriteOrderId
        ?.let(findFavouriteOrder)
        ?.resolvedCategoryId
        .let { analyticsCategoryName = it }

    findProduct(this)
        .also {
            it?.let { applyProductData(it, findMealExtension) } ?: run {
                if (logger.isErrorEnabled) {
                    logger.log(LogLevel.ERROR, "Product ${this@apply} not found")
                }
            }
        }
}

internal fun OrderProduct.applyCoupon(
    findCoupon: (Int) -> Pair<*, List<ProductCategoryItem>>?,
    findMealExtension: (String?) -> ProductNode?
) =
    apply {
        // The coupon's sequenceNumber is the lookup key, and without coupon data or a categoryId
        // nothing is changed.
        val couponId = couponData?.sequenceNumber ?: run {
            Assert.fail("Missing coupon data")
            return@apply
        }
        if (categoryId == null) {
            Assert.fail("Missing categoryId")
            return@apply
        }

        // Only the first item of the pair's list is used, and the pair's first element is ignored.
        // An empty list gives null, which clears the category name and logs an error.
        val productId = findCoupon(couponId)?.second?.firstOrNull()
        analyticsCategoryName = productId?.categoryInfo?.categoryName

        productId?.let {
            applyProductData(it, findMealExtension)
        } ?: run {
            if (logger.isErrorEnabled) {
                logger.log(LogLevel.ERROR, "Product ${this@apply} not found")
            }
        }
    }
