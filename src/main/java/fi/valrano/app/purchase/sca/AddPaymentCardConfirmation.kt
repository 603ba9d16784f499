/*
 * A confirmation kind carrying a setupIntentId string, marked for Parcel serialization.
 */
package fi.valrano.app.purchase.sca

import org.parceler.Parcel

@Parcel
data class AddPaymentCardConfirmation(
    val setupIntentId: String,
) : ConfirmationType()
