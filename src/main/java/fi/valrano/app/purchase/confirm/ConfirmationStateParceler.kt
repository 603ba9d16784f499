/*
 * Encodes a ConfirmationState as an int kind of 0, 1 or 2. Confirming and Failed follow the kind
 * with their message string; Idle writes only its kind.
 */
package fi.valrano.app.purchase.confirm

import android.os.Parcel
import fi.valrano.app.purchase.sca.ConfirmationState
import fi.valrano.app.purchase.sca.Confirming
import fi.valrano.app.purchase.sca.Failed
import fi.valrano.app.purchase.sca.Idle

/**
 * Writes a confirmation state as its kind followed by its message; read takes back exactly that.
 */
class ConfirmationStateParceler {
    fun write(state: ConfirmationState, dest: Parcel) {
        when (state) {
            Idle -> dest.writeInt(0)
            is Confirming -> { dest.writeInt(1); dest.writeString(state.message) }
            is Failed -> { dest.writeInt(2); dest.writeString(state.message) }
        }
    }

    /**
     * Any kind other than 1 or 2 reads back as Idle without reading a string, and a null message
     * becomes empty.
     */
    fun read(input: Parcel): ConfirmationState = when (input.readInt()) {
        1 -> Confirming(input.readString().orEmpty())
        2 -> Failed(input.readString().orEmpty())
        else -> Idle
    }
}
