/*
 * Handles a card change between the saved and the provided state by saving the provided state as
 * it is. It is tried first, so every later resolver sees matching cards.
 */
package fi.valrano.app.masking

import fi.valrano.app.util2.LogLevel

object PersistResolver : StateResolver() {
    override fun resolve(preferencesState: OfflineAccountState, providedState: OfflineAccountState): ResolverResult {
        if (logger.isDebugEnabled) {
            logger.logMessage(LogLevel.DEBUG, "Persist changed offline values on ${describeCards(preferencesState.clubCardNumber, providedState.clubCardNumber)}.")
        }
        return ResolverResult(true, providedState)
    }

    override fun isApplicable(preferencesState: OfflineAccountState, providedState: OfflineAccountState) = !preferencesState.isSameCard(providedState)

    private fun describeCards(preferencesCard: String, providedCard: String) =
        when (providedCard.isEmpty()) {
            // This branch is compared with the subject, so it matches when both cards are set but
            // differ, giving an empty description.
            preferencesCard.isEmpty() -> "" // card present in both or absent in both
            true -> "logout"
            false -> "login"
        }
}
