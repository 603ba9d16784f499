/*
 * An interface for one edit of a product configuration: the edit is addressed by a target path,
 * and apply carries it out on the given configuration.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath

/**
 * One change to the configuration that [targetPath] leads to within a product's configuration.
 */
interface ConfigurationOperation {
    val targetPath: TargetPath

    /**
     * Changes [configuration]; true when anything changed.
     */
    fun apply(configuration: ProductConfiguration2): Boolean
}
