/*
 * Sets a discounted configuration's locked flag to the requested selection when its expandable
 * flag differs, and returns whether anything changed.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.util2.Assert

class MealExtensionSelector(
    override val targetPath: TargetPath,
    val selected: Boolean
) : ConfigurationOperation {

    override fun apply(configuration: ProductConfiguration2): Boolean {
        if (configuration.isDiscounted) {
            if (configuration.isExpandable != selected) {
                configuration.setLocked(selected)
                return true
            }
            // No change.
            return false
        } else {
            // A configuration that is not discounted is treated as a caller error, and false is
            // still returned when the assertion does not stop execution.
            Assert.fail("Trying to select meal extension when no meal extension is available.")
            return false
        }
    }
}
