/*
 * Carries one Order and is marked with @Parcel so Parceler can move it through a Parcel.
 */
package fi.valrano.app.purchase

import fi.valrano.app.order.Order
import org.parceler.Parcel

@Parcel
class StartPurchaseArguments(
    val order: Order
)
