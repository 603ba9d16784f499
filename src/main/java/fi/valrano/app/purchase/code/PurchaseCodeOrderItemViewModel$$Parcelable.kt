/*
 * Moves a PurchaseCodeOrderItemViewModel through an Android Parcel with Parceler's identity
 * scheme. writeModel writes a key for each instance, and writes the fields only the first time
 * that instance appears in an IdentityCollection. readModel reads the key back and either returns
 * the instance already built for it or builds a new one. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection, so instances are shared only within one parcel operation.
 */
package fi.valrano.app.purchase.code

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parceler wrapper for PurchaseCodeOrderItemViewModel, with the same identity-key scheme as the
 * view model wrapper that writes the order rows through it.
 */
class `PurchaseCodeOrderItemViewModel$$Parcelable`(@JvmField var model: PurchaseCodeOrderItemViewModel) :
    Parcelable, ParcelWrapper<PurchaseCodeOrderItemViewModel> {
    override fun getParcel(): PurchaseCodeOrderItemViewModel = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeModel(model, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PurchaseCodeOrderItemViewModel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel) =
                `PurchaseCodeOrderItemViewModel$$Parcelable`(readModel(`in`, IdentityCollection()))

            override fun newArray(size: Int): Array<`PurchaseCodeOrderItemViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readModel(`in`: Parcel, identityMap: IdentityCollection): PurchaseCodeOrderItemViewModel {
            // This is the writer's identity key. If this reader has already seen it, the model
            // came earlier in this parcel as a full record, and here only its key was repeated.
            val key = `in`.readInt()
            if (identityMap.containsKey(key)) {
                if (identityMap.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(key)
            }
            // Reserving marks the slot while the fields are read, so a key that comes back still
            // reserved means the model refers to itself.
            val assignedKey = identityMap.reserve()
            // Read in the order writeModel writes: name, description, count, totalPrice, isBonus.
            val model = PurchaseCodeOrderItemViewModel(
                `in`.readString()!!,
                `in`.readString(),
                `in`.readInt(),
                `in`.readString(),
                `in`.readInt() == 1,
            )
            // The model is stored under both the reserved key and the written key, so later
            // back-references by either key resolve to this same instance.
            identityMap.put(assignedKey, model)
            identityMap.put(key, model)
            return model
        }

        @JvmStatic
        fun writeModel(model: PurchaseCodeOrderItemViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for a model that is not yet in the collection. Example: one item
            // written twice into the same parcel becomes a key plus five fields, then the key
            // alone.
            val key = identityMap.getKey(model)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(identityMap.put(model))
                parcel.writeString(model.name)
                parcel.writeString(model.description)
                parcel.writeInt(model.count)
                parcel.writeString(model.totalPrice)
                parcel.writeInt(if (model.isBonus) 1 else 0)
            }
        }
    }
}
