/*
 * Wraps a StartPurchaseArguments so it can be carried in an Android Parcel, using Parceler's
 * identity scheme. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and pass it to the static write and read. These two must agree on layout: an
 * int identity first, then the order through OrderParcelable. An instance met a second time in one
 * parcel is written as its identity alone, and read hands back the object it already rebuilt for
 * that identity.
 */
package fi.valrano.app.purchase

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.order.OrderParcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `StartPurchaseArguments$$Parcelable` : Parcelable, ParcelWrapper<StartPurchaseArguments> {
    @JvmField
    var model: StartPurchaseArguments


    constructor(model: StartPurchaseArguments) {
        this.model = model
    }

    override fun getParcel(): StartPurchaseArguments {
        return this.model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts a new IdentityCollection, so identities count from scratch
        // for every parcel.
        write(this.model, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`StartPurchaseArguments$$Parcelable`> =
            object : Parcelable.Creator<`StartPurchaseArguments$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `StartPurchaseArguments$$Parcelable` {
                    // read is declared nullable, so the !! makes a null result throw
                    // NullPointerException here.
                    return `StartPurchaseArguments$$Parcelable`(
                        read(
                            parcel,
                            IdentityCollection()
                        )!!
                    )
                }

                override fun newArray(size: Int): Array<`StartPurchaseArguments$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): StartPurchaseArguments? {
            // The identity int comes first because write puts it first. An identity already in the
            // map means this instance was built earlier or is still being built.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved identity marks an instance still being built, so a reference back to
                // it cannot be answered with a finished object.
                return if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    identityMap.get(identity) as StartPurchaseArguments?
                }
            } else {
                // Reserve a slot so a reference back to this instance is detected as a loop
                val reservation = identityMap.reserve()
                val order = OrderParcelable().fromParcel(parcel)
                val arguments = StartPurchaseArguments(order!!)
                // Both the reservation and the stream identity now point at the finished instance,
                // so later references resolve to it.
                identityMap.put(reservation, arguments)
                identityMap.put(identity, arguments)
                return arguments
            }
        }

        @JvmStatic
        fun write(instance: StartPurchaseArguments?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet in the map. If the same object is written
            // twice into one collection, the second write emits only its key.
            val identity = identityMap.getKey(instance)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(instance))
                // A null instance fails at the !! before anything past the identity is written.
                OrderParcelable().toParcel(instance!!.order, parcel)
            }
        }
    }
}
