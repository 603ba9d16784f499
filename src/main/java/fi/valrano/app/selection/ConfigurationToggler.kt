/*
 * Switches whether a product configuration at a target path is selectable. It stores the outcome
 * in result for the caller to read after apply.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.MultiProductConfiguration
import fi.valrano.app.purchase.products.ProductConfiguration
import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.util2.Assert
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

class ConfigurationToggler(override val targetPath: TargetPath) : ConfigurationOperation {
    inner class ToggleResult(val available: Boolean)
    /**
     * Stays null until apply succeeds, and a failed apply keeps any earlier value.
     */
    var result: ToggleResult? = null

    private val logger by classLazy()

    override fun apply(configuration: ProductConfiguration2): Boolean {
        Assert.check(configuration is ProductConfiguration || configuration is MultiProductConfiguration)
        // Acts only when fixed or available. Otherwise nothing changes, a warning is
        // logged and false is returned.
        if (configuration.isFixed || configuration.state.isAvailableOnly) {
            // A fixed configuration is made not selectable, and an available one is made
            // selectable.
            configuration.setSelectable(!configuration.isFixed)
            // Stores isFixed as read after setSelectable, not the value from before the change.
            result = ToggleResult(configuration.isFixed)
            return true
        } else {
            if (logger.isWarnEnabled) {
                logger.log(LogLevel.WARN, "Tried to select unavailable configuration: ${configuration.productName}")
            }
            return false
        }
    }
}
