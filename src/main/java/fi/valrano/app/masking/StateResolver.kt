/*
 * Base for the resolvers that OfflineStateManager tries in order; the first whose isApplicable is
 * true supplies the result.
 */
package fi.valrano.app.masking

import fi.valrano.app.util2.AppLogger

sealed class StateResolver {
    protected val logger: AppLogger = AppLogger.createLoggerForKClass(StateResolver::class)

    abstract fun resolve(preferencesState: OfflineAccountState, providedState: OfflineAccountState): ResolverResult
    abstract fun isApplicable(preferencesState: OfflineAccountState, providedState: OfflineAccountState): Boolean
}
