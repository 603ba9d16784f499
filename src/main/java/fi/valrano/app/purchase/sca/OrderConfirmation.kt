package fi.valrano.app.purchase.sca

import org.parceler.Parcel

/**
 * An order waiting for its strong customer authentication, known by its order handle.
 */
@Parcel
data class OrderConfirmation(
    val handle: String,
) : ConfirmationType()
