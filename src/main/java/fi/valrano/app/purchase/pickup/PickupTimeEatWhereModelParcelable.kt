/*
 * Parcels a PickupTimeEatWhereModel together with its nested values. writeModel emits the identity
 * int, then immediate and resolved as 1 or 0. It then hands the DeliveryOptions and
 * PickupTimeModel to their own writers with the same IdentityCollection. readModel mirrors that
 * order and rebuilds the model through its primary constructor. Sharing one collection means an
 * instance met twice in the tree is written once and referenced by key after that.
 */
package fi.valrano.app.purchase.pickup

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PickupTimeEatWhereModel$$Parcelable`
constructor(private var model: PickupTimeEatWhereModel) : Parcelable, ParcelWrapper<PickupTimeEatWhereModel> {

    override fun getParcel(): PickupTimeEatWhereModel = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        writeModel(model, parcel, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PickupTimeEatWhereModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `PickupTimeEatWhereModel$$Parcelable`(readModel(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`PickupTimeEatWhereModel$$Parcelable`>(size)
        }

        @JvmStatic
        fun readModel(parcel: Parcel, identityMap: IdentityCollection): PickupTimeEatWhereModel {
            val identity = parcel.readInt()
            // A known key returns the model already rebuilt, unless it is still reserved, which
            // means a loop and ends the read.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This" +
                                " error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(identity) as PickupTimeEatWhereModel
            } else {
                // The slot stays reserved while the nested values are read, so a back-reference to
                // it during that time hits the reserved check and aborts.
                val reservedIdentity = identityMap.reserve()
                val immediate: Boolean = parcel.readInt() == 1
                val resolved: Boolean = parcel.readInt() == 1
                // The nested readers consume their own identity int and fields from the current
                // position, so these two calls must keep the order used in writeModel.
                val dOptions: DeliveryOptions? =
                    `DeliveryOptions$$Parcelable`.readOptions(parcel, identityMap)
                val times: PickupTimeModel? =
                    `PickupTimeModel$$Parcelable`.readModel(parcel, identityMap)
                // resolved is restored as written, so resolveDeliveryOptions stays a no-op for a
                // model that had already resolved.
                val model = PickupTimeEatWhereModel(
                    immediate = immediate,
                    resolved = resolved,
                    deliveryOptions = dOptions,
                    pickupTime = times
                )
                // Storing the model under both keys lets later references by key return this same
                // instance.
                identityMap.put(reservedIdentity, model)
                identityMap.put(identity, model)
                return model
            }
        }

        @JvmStatic
        fun writeModel(
            model: PickupTimeEatWhereModel,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            val identity: Int = identityMap.getKey(model)
            when {
                // A model already written to this collection is stored as its key only, with no
                // fields after it.
                identity != -1 -> parcel.writeInt(identity)
                else -> {
                    parcel.writeInt(identityMap.put(model))
                    parcel.writeInt(if (model.isImmediate()) 1 else 0)
                    parcel.writeInt(if (model.isResolved()) 1 else 0)
                    // Passing the same identityMap lets these writers emit a shared instance as a
                    // key rather than writing its fields again.
                    `DeliveryOptions$$Parcelable`.writeOptions(
                        options = model.getDeliveryOptions(),
                        parcel = parcel,
                        flags = flags,
                        identityMap = identityMap
                    )
                    `PickupTimeModel$$Parcelable`.writeModel(
                        target = model.getPickupTime(),
                        parcel = parcel,
                        flags = flags,
                        identityMap = identityMap
                    )
                }
            }
        }
    }
}
