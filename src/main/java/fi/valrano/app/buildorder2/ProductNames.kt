package fi.valrano.app.buildorder2

import fi.valrano.app.availability.Product
import fi.valrano.app.purchase.products.ChildProductConfiguration
import fi.valrano.app.purchase.products.ProductConfiguration2

/**
 * The name for the product that matters to the end user in the current configuration.
 */
val ProductConfiguration2.effectiveName: String
    get() = if (isUpgraded) description ?: productName else productName

/**
 * The product that matters to the end user in the current configuration.
 */
val ChildProductConfiguration.effectiveProduct: Product
    get() = if (isUpgraded) childProduct.upgradeProduct ?: childProduct else childProduct
