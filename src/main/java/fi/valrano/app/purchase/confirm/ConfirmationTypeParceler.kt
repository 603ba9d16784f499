/*
 * Encodes a ConfirmationType as an int kind followed by its id or handle string: 0 for a payment
 * card setup intent, 1 for a gift card order, 2 for an order.
 */
package fi.valrano.app.purchase.confirm

import android.os.Parcel
import fi.valrano.app.purchase.sca.AddPaymentCardConfirmation
import fi.valrano.app.purchase.sca.ConfirmationType
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation
import fi.valrano.app.purchase.sca.OrderConfirmation

/**
 * Writes a confirmation type as its kind followed by its one string; read takes back exactly that.
 */
class ConfirmationTypeParceler {
    fun write(type: ConfirmationType, dest: Parcel) {
        when (type) {
            is AddPaymentCardConfirmation -> { dest.writeInt(0); dest.writeString(type.setupIntentId) }
            is GiftCardOrderConfirmation -> { dest.writeInt(1); dest.writeString(type.orderHandle) }
            is OrderConfirmation -> { dest.writeInt(2); dest.writeString(type.handle) }
        }
    }

    fun read(input: Parcel): ConfirmationType {
        val kind = input.readInt()
        // The string is always read, since every kind writes one, and a null becomes empty. Any
        // kind besides 0 and 1 is taken as an OrderConfirmation.
        val value = input.readString().orEmpty()
        return when (kind) {
            0 -> AddPaymentCardConfirmation(value)
            1 -> GiftCardOrderConfirmation(value)
            else -> OrderConfirmation(value)
        }
    }
}
