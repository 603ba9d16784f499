/*
 * A confirmation kind carrying an orderHandle string, marked for Parcel serialization.
 */
package fi.valrano.app.purchase.sca

import org.parceler.Parcel

@Parcel
data class GiftCardOrderConfirmation(
    val orderHandle: String,
) : ConfirmationType()
