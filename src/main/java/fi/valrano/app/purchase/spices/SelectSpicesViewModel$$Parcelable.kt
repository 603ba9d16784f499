/*
 * Turns a SelectSpicesViewModel into Android Parcel data and back. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and pass it to write and read. Those two must use the same
 * field order: an identity int, then restaurant name and address (each a flag then a string), the
 * info bar via PurchaseInfoBarViewModel$$Parcelable, canContinue as a nested Parcelable, and the
 * spice list through SpiceItemParceler. Because the identity map is shared, an instance seen
 * earlier in the same pass is written as its key alone and read back as the same object.
 */
package fi.valrano.app.purchase.spices

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.spices.SpiceItemParceler
import fi.valrano.app.purchase.infobar.`PurchaseInfoBarViewModel$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SelectSpicesViewModel$$Parcelable`(var viewModel: SelectSpicesViewModel) : Parcelable, ParcelWrapper<SelectSpicesViewModel> {
    override fun getParcel(): SelectSpicesViewModel {
        return viewModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(viewModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SelectSpicesViewModel$$Parcelable`> = object : Parcelable.Creator<`SelectSpicesViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SelectSpicesViewModel$$Parcelable` {
                return `SelectSpicesViewModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SelectSpicesViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * The first int is a key. If the map already holds it, this instance was rebuilt earlier
         * in the same parcel and that object is returned without reading any fields.
         */
        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): SelectSpicesViewModel {
            val `_id`: Int = parcel.readInt()
            if (identityMap.containsKey(`_id`)) {
                // A key that is only reserved belongs to an instance still being built further up
                // the call stack. Returning it would hand out an unfinished object.
                if (identityMap.isReserved(`_id`)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<SelectSpicesViewModel>(`_id`)
            } else {
                // Reserved so that a reference back to this instance is detected as a loop
                val `_reservation` = identityMap.reserve()
                // A negative flag marks a null field, matching the -1 that write puts. Any other
                // value means a string follows.
                val `_restaurantName`: ObservableField<String>?
                if (parcel.readInt() < 0) {
                    `_restaurantName` = null
                } else {
                    `_restaurantName` = ObservableField(parcel.readString())
                }
                val `_restaurantAddress`: ObservableField<String>?
                if (parcel.readInt() < 0) {
                    `_restaurantAddress` = null
                } else {
                    `_restaurantAddress` = ObservableField(parcel.readString())
                }
                // Gets the same identityMap, so an info bar referenced more than once in this
                // parcel comes back as one instance.
                val `_infoBar` = `PurchaseInfoBarViewModel$$Parcelable`.readModel(parcel, identityMap)
                val `_canContinue`: ObservableBoolean = parcel.readParcelable<ObservableBoolean?>(`SelectSpicesViewModel$$Parcelable`::class.java.getClassLoader())!!
                val `_spices` = SpiceItemParceler().fromParcel(parcel) as ObservableList<SpiceItem>
                // Every field is read before construction because the constructor needs all of
                // them. The object exists only after the last read.
                val `_Parcel`: SelectSpicesViewModel = SelectSpicesViewModel(`_restaurantName`!!, `_restaurantAddress`!!, `_infoBar`, `_canContinue`, `_spices`)
                // Both the reservation and the real key get the finished object, so a lookup by
                // either finds it.
                identityMap.put(`_reservation`, `_Parcel`)
                identityMap.put(`_id`, `_Parcel`)
                return `_Parcel`
            }
        }

        /**
         * getKey returns -1 for an instance not yet written in this pass. Otherwise only the
         * existing key is written, and read later returns its cached object.
         */
        @JvmStatic
        fun write(`viewModel`: SelectSpicesViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val `_id` = identityMap.getKey(`viewModel`)
            if (`_id` != -1) {
                parcel.writeInt(`_id`)
            } else {
                // put assigns a new key. The key goes first so that read can register the instance
                // under the same number.
                parcel.writeInt(identityMap.put(`viewModel`))
                if (`viewModel`.restaurantName == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(`viewModel`.restaurantName.get())
                }
                if (`viewModel`.restaurantAddress == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(`viewModel`.restaurantAddress.get())
                }
                `PurchaseInfoBarViewModel$$Parcelable`.writeModel(`viewModel`.infoBar, parcel, flags, identityMap)
                // Read back with this class's class loader; the read side asserts the result is
                // non-null.
                parcel.writeParcelable(`viewModel`.canContinue, flags)
                SpiceItemParceler().toParcel(`viewModel`.spices, parcel)
            }
        }
    }
}
