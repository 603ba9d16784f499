/*
 * Adds or removes one specifier, found by id among a configuration's available specifiers, and
 * records whether it is selected afterwards.
 */
package fi.valrano.app.selection

import fi.valrano.app.purchase.products.ProductConfiguration2
import fi.valrano.app.purchase.products.TargetPath
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

class SpecifierSelector(
    override val targetPath: TargetPath,
    val specifierId: String,
    val select: Boolean
) : ConfigurationOperation {

    inner class SpecifierResult(val selected: Boolean)

    /**
     * Null until the first apply, and each later apply overwrites it.
     */
    var result: SpecifierResult? = null

    val logger by classLazy()

    override fun apply(configuration: ProductConfiguration2): Boolean {
        // Matches by id only, so if several specifiers share the id, the first one is used.
        val specifier =
            configuration.availableSpecifiers.find {it.id == specifierId}
        val anyChanges = if (specifier == null) {
            false
        } else if (select) {
            // Selecting an already selected specifier changes nothing and logs a warning, so no
            // duplicate is added.
            if (configuration.specifiers.contains(specifier)) {
                if (logger.isWarnEnabled) {
                    logger.log(LogLevel.WARN, "Trying to select specifier $specifier that is already selected. Ignoring.")
                }
                false
            } else {
                configuration.specifiers.add(specifier)
                true

            }
        } else {
            // remove returns false when the specifier was not selected, and that case is logged.
            if (configuration.specifiers.remove(specifier)) {
                true
            } else {
                if (logger.isWarnEnabled) {
                    logger.log(LogLevel.WARN, "Trying to deselect specifier $specifier that is not selected. Ignoring.")
                }
                false
            }
        }

        // Recorded even when no matching specifier was found.
        result = SpecifierResult(configuration.specifiers.contains(specifier))

        return anyChanges
    }
}
