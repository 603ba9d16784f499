/*
 * Wraps a DeliveryOptions as an Android Parcelable so it can be saved and restored, using
 * org.parceler's identity bookkeeping. writeToParcel and CREATOR each start with a fresh
 * IdentityCollection. The static readOptions and writeOptions instead take one from the caller, so
 * an enclosing model can share it across its nested values. The stream holds an identity int, then
 * the type's enum name, then the unresolved flag as 1 or 0, and readOptions must consume exactly
 * that order.
 */
package fi.valrano.app.purchase.pickup

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.pickupcheckout.OrderType
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DeliveryOptions$$Parcelable`
constructor(private var options: DeliveryOptions?) : Parcelable, ParcelWrapper<DeliveryOptions> {

    override fun getParcel(): DeliveryOptions? = options
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit =
        writeOptions(options, parcel, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`DeliveryOptions$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `DeliveryOptions$$Parcelable` =
                `DeliveryOptions$$Parcelable`(readOptions(parcel, IdentityCollection()))

            override fun newArray(size: Int): Array<`DeliveryOptions$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readOptions(parcel: Parcel, identityMap: IdentityCollection): DeliveryOptions? {
            // The first int is either a back-reference to an instance already read from this
            // parcel or the key of a new one; a key that is still only reserved means an instance
            // refers to itself while being built, so reading aborts.
            val identity = parcel.readInt()
            return when {
                identityMap.containsKey(identity) -> when {
                    identityMap.isReserved(identity) -> throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This" +
                                " error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )

                    else -> identityMap.get(identity) as DeliveryOptions?
                }
                else -> {
                    val reservedIdentity = identityMap.reserve()
                    // The type travels as its enum name, so renaming an OrderType constant makes
                    // older parcels fail in valueOf; unresolved is true only for the value 1.
                    val type: OrderType? = parcel.readString()?.let { OrderType.valueOf(it) }
                    val unresolved: Boolean = parcel.readInt() == 1
                    // The instance is built before it is stored, so nothing read inside this block
                    // can resolve to it yet.
                    val options = DeliveryOptions(type = type!!, unresolved = unresolved)
                    identityMap.put(reservedIdentity, options)
                    identityMap.put(identity, options)
                    options
                }
            }
        }

        @JvmStatic
        fun writeOptions(options: DeliveryOptions?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for an instance not yet written, and a repeat of the same instance
            // within one IdentityCollection is stored as its key alone.
            val identity = identityMap.getKey(options)
            when {
                identity != -1 -> parcel.writeInt(identity)
                else -> {
                    parcel.writeInt(identityMap.put(options))
                    parcel.writeString(options!!.type.name)
                    parcel.writeInt(if (options.isUnresolved()) 1 else 0)
                }
            }
        }
    }
}
