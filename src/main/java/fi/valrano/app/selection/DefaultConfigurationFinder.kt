/*
 * Resets a configuration by building a fresh ProductConfiguration from six of the given
 * configuration's properties, without carrying over any of its chosen values.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.ProductConfiguration

/**
 * Builds the configuration a product starts with: the same product, category, coupon, group and
 * count range, with every choice back at its default.
 */
object DefaultConfigurationFinder {
    /**
     * The parent is passed on only as its product, or as null when there is no parent.
     */
    fun findDefault(configuration: ProductConfiguration): ProductConfiguration =
        ProductConfiguration(
            configuration.product,
            configuration.categoryInfo,
            configuration.couponInformation,
            configuration.parent?.getProduct(),
            configuration.groupNumber,
            configuration.countRange
        )
}
