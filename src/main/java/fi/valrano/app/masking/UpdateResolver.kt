/*
 * Handles a saved state older than the refresh cutoff. It saves the provided state only when that
 * state's timestamp differs from the saved one.
 */
package fi.valrano.app.masking

import fi.valrano.app.util2.LogLevel

class UpdateResolver(private val agingProperties: AgingProperties) : StateResolver() {

    override fun resolve(preferencesState: OfflineAccountState, providedState: OfflineAccountState): ResolverResult {
        if (preferencesState.checkedAt != providedState.checkedAt) {
            if (logger.isDebugEnabled) logger.logMessage(LogLevel.DEBUG, "Update offline values: ${preferencesState.checkedAt} -> ${providedState.checkedAt}")
            return ResolverResult(true, providedState)
        } else {
            if (logger.isTraceEnabled) logger.logMessage(LogLevel.TRACE, "Offline values need update, but no new information is provided.")
            // Equal timestamps mean there is nothing new to write.
            return ResolverResult(false, providedState)
        }
    }

    override fun isApplicable(preferencesState: OfflineAccountState, providedState: OfflineAccountState): Boolean {
        // Both timestamps must be set. With retentionHours 1440, refreshHours is 144, so the saved
        // time must be over 144 hours old.
        return (preferencesState.checkedAt != null)
            && (providedState.checkedAt != null)
            && (preferencesState.checkedAt.isBefore(agingProperties.refreshCutoff))
    }
}
