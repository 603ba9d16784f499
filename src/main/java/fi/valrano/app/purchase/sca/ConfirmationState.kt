package fi.valrano.app.purchase.sca

import org.parceler.Parcel

/**
 * Subtypes are written and read whole through ConfirmationStateParceler, not field by field.
 */
@Parcel
sealed class ConfirmationState
