/*
 * Hands every SetupStep value to CompletionTracker2, together with the onCompleted callback, so
 * those three steps are tracked.
 */
package fi.valrano.app.additionalsales

import fi.valrano.app.util2.CompletionTracker2

/**
 * Tracks completion of the device setup steps.
 */
class SetupPager(onCompleted: (Boolean) -> Unit) 
    : CompletionTracker2(arrayOf<Enum<*>>(*SetupPager.SetupStep.values()), onCompleted) {
    
    enum class SetupStep {
        RESTAURANTS,
        DEVICE_CONFIGURATION,
        PRODUCT_CATEGORIES
    }
}
