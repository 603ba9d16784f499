package fi.valrano.app.purchase.sca

import org.parceler.Parcel

/**
 * Subtypes are written and read whole through ConfirmationStateParceler, not field by field.
 */
@Parcel
sealed class ConfirmationState

/** The authentication is under way; message tells the user what is being confirmed. */
data class Confirming(val message: String) : ConfirmationState()

/** The authentication failed; message tells the user why. */
data class Failed(val message: String) : ConfirmationState()
