/*
 * Finds the default choice for a ProductConfiguration at a target path and stores it in
 * defaultResult. Other configuration types are ignored.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.ProductConfiguration
import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath

class DefaultConfigurationSelector(override val targetPath: TargetPath) : ConfigurationOperation {
    var defaultResult: DefaultConfigurationResult? = null
    inner class DefaultConfigurationResult(val defaultConfiguration: ProductConfiguration)

    override fun apply(configuration: ProductConfiguration2): Boolean {
        if (configuration is ProductConfiguration) {
            val defaultValue = DefaultConfigurationFinder.findDefault(configuration)

            defaultResult = DefaultConfigurationResult(defaultValue)
            return true
        } else {
            // Leaves defaultResult unchanged, so a value from an earlier call can remain.
            return false
        }
    }
}
