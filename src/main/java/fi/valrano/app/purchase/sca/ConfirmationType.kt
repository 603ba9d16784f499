/*
 * Sealed base for confirmation kinds such as AddPaymentCardConfirmation and
 * GiftCardOrderConfirmation, marked for Parcel serialization.
 */
package fi.valrano.app.purchase.sca

import org.parceler.Parcel

@Parcel
sealed class ConfirmationType
