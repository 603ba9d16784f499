/*
 * Sets a configuration's upgraded flag to the requested value when it can be upgraded and the
 * value differs, and returns true only when it changed.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath

class MealExtensionToggler(
    override val targetPath: TargetPath,
    val selected: Boolean
) : ConfigurationOperation {
    override fun apply(configuration: ProductConfiguration2): Boolean {
        if (configuration.canUpgrade() && configuration.isUpgraded != selected) {
            configuration.isUpgraded = selected
            return true
        }
        return false
    }
}
