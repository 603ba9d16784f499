/*
 * Writes and reads an EatWhereItemModel as a Parcelable, field by field. writeModel emits an
 * identity int, then code, variant, name and details, then the two selection observables as nested
 * parcelables, then the type's enum name and the description. readModel reads them back in the
 * same order and builds the model through its internal constructor. The IdentityCollection lets a
 * repeated instance be written once and later referenced by key, and writeToParcel and CREATOR
 * each begin with an empty one.
 */
package fi.valrano.app.purchase.pickup

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.pickupcheckout.OrderType
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `EatWhereItemModel$$Parcelable`
constructor(private var model: EatWhereItemModel) : Parcelable, ParcelWrapper<EatWhereItemModel> {

    override fun getParcel() = model

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        writeModel(model, parcel, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`EatWhereItemModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `EatWhereItemModel$$Parcelable`(readModel(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`EatWhereItemModel$$Parcelable`>(
                size
            )
        }

        @JvmStatic
        fun readModel(parcel: Parcel, identityMap: IdentityCollection): EatWhereItemModel {
            val identity = parcel.readInt()
            // A known key either resolves to the instance already rebuilt or, if it is still
            // reserved, shows an instance loop and aborts the read.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This" +
                                " error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(identity) as EatWhereItemModel
            } else {
                // Reserving before any field is read keeps this instance's slot marked as under
                // construction until the model is stored below.
                val reservedIdentity = identityMap.reserve()
                val code: Int = parcel.readInt()
                val variant: Int = parcel.readInt()
                // Each string field is preceded by a flag. A negative flag means absent; anything
                // else means a string follows, which matches the -1 or 1 that writeModel writes.
                val name: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(
                    parcel.readString()
                )
                val details: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(
                    parcel.readString()
                )
                val isSelected: ObservableBoolean? = parcel.readParcelable<ObservableBoolean>(
                    `EatWhereItemModel$$Parcelable`::class.java.classLoader
                )
                val isAvailable: ObservableBoolean? = parcel.readParcelable<ObservableBoolean>(
                    `EatWhereItemModel$$Parcelable`::class.java.classLoader
                )
                // The type must be a valid OrderType constant name, or valueOf throws.
                val type: OrderType? = parcel.readString()?.let { OrderType.valueOf(it) }
                val description: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(
                    parcel.readString()
                )
                // Any absent field makes its !! throw, because the internal constructor accepts
                // only non-null values.
                val model = EatWhereItemModel(
                    code = code,
                    variant = variant,
                    name = name!!,
                    details = details!!,
                    isSelected = isSelected!!,
                    isAvailable = isAvailable!!,
                    type = type!!,
                    description = description!!
                )
                // Storing the model under both keys lets later back-references in the same parcel
                // resolve to this one instance instead of a copy.
                identityMap.put(reservedIdentity, model)
                identityMap.put(identity, model)
                return model
            }
        }

        @JvmStatic
        fun writeModel(model: EatWhereItemModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(model)
            // An instance already written in this collection is emitted as its key alone, with no
            // fields after it.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                // The order of these writes is the wire format, so changing it or adding a field
                // needs the same change in readModel.
                parcel.writeInt(model.code)
                parcel.writeInt(model.variant)
                if (model.name == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.name!!.get())
                }
                if (model.details == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.details!!.get())
                }
                parcel.writeParcelable(model.isSelected, flags)
                parcel.writeParcelable(model.available, flags)
                parcel.writeString(model.type?.name)
                if (model.description == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.description!!.get())
                }
            }
        }
    }
}
