/*
 * Fallback resolver that matches any pair, asks for no save and returns the provided state
 * unchanged.
 */
package fi.valrano.app.masking

import fi.valrano.app.util2.LogLevel

object UpToDateResolver : StateResolver() {
    override fun resolve(preferencesState: OfflineAccountState, providedState: OfflineAccountState): ResolverResult {
        if (logger.isTraceEnabled) {
            val checkedAt = if (preferencesState.checkedAt != null) {
                ", checked at ${preferencesState.checkedAt}."
            } else {
                "."
            }
            logger.logMessage(LogLevel.TRACE, "No need to update offline values$checkedAt")
        }
        // With no save requested, OfflineStateManager only checks that this state equals its
        // current one.
        return ResolverResult(false, providedState)
    }

    override fun isApplicable(preferencesState: OfflineAccountState, providedState: OfflineAccountState): Boolean {
        return true // it's a fallback, so it kinda is
    }
}
