/*
 * Result that tells the caller to move on through the carried transition.
 */
package fi.valrano.app.purchase.confirm

import fi.valrano.app.ui.navigation.Transition

data class NavigateTo(val transition: Transition) : ConfirmationResult()
