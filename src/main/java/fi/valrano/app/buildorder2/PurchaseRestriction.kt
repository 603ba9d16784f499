package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.purchase.products.model.ProductId

/**
 * Every support check defaults to false, so a subclass must override it to accept anything.
 */
abstract class PurchaseRestriction {
    /**
     * Whether the restriction applies to any purchase or to a specific purchase configuration.
     *
     * The default implementation returns false.
     */
    open fun supportsConfiguration(
        configuration: ProductConfiguration2
    ) = false

    /**
     * Whether a restriction supports the given count.
     *
     * The default implementation returns false.
     */
    open fun isCountAllowed(allowedCount: Int): Boolean = false

    /**
     * An indication on whether this restriction can be used at all.
     */
    abstract val isAvailable: Boolean

    /**
     * An indication of whether a specific product should be supported by this restriction
     */
    open fun supportsProduct(productId: ProductId): Boolean = false

    /**
     * A target path consisting of this restriction only.
     */
    val targetPath: TargetPath get() = TargetPath(listOf(this))
}
