/*
 * Handles a saved state older than the retention cutoff. It always asks for a save, and keeps the
 * provided state only if that state has not expired too. Because PersistResolver runs first, the
 * cards already match here.
 */
package fi.valrano.app.masking

import fi.valrano.app.util2.LogLevel

class ExpiredStateResolver(private val agingProperties: AgingProperties) : StateResolver() {

    override fun resolve(preferencesState: OfflineAccountState, providedState: OfflineAccountState): ResolverResult {
        if (logger.isDebugEnabled) logger.logMessage(LogLevel.DEBUG, "Outdated offline values: ${preferencesState.checkedAt}")
        if (logger.isDebugEnabled && preferencesState != providedState) {
            logger.logMessage(LogLevel.DEBUG, "Outdated preferences state that does not match provided state?")
        }

        // An expired provided state becomes the empty state, which then overwrites the saved one.
        val resultState: OfflineAccountState? = providedState.takeIf { !isExpired(it) } // never use expired providedState
        return ResolverResult(true, resultState ?: OfflineAccountState())
    }

    override fun isApplicable(preferencesState: OfflineAccountState, providedState: OfflineAccountState) = isExpired(preferencesState)

    /**
     * A null checkedAt never counts as expired.
     */
    private fun isExpired(state: OfflineAccountState) = state.checkedAt?.let { it.isBefore(agingProperties.retentionCutoff) } == true
}
