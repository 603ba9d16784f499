/*
 * Serializes an OrderRestaurantDetailsViewModel into an Android Parcel and rebuilds it, wrapping
 * the model so it can travel as a Parcelable. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to writeModel and readModel. Those two must handle the four
 * properties in exactly the same order. The identity map lets a model already seen in the same
 * parcel be written once and referenced by index afterwards.
 */
package fi.valrano.app.purchase.common.order.details

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelerRuntimeException
import org.parceler.ParcelWrapper

class `OrderRestaurantDetailsViewModel$$Parcelable` : Parcelable, ParcelWrapper<OrderRestaurantDetailsViewModel> {
    /**
     * Set by the only constructor; writeToParcel dereferences it with !!.
     */
    private var viewModel: OrderRestaurantDetailsViewModel? = null

    constructor(viewModel: OrderRestaurantDetailsViewModel) {
        this.viewModel = viewModel
    }

    override fun getParcel(): OrderRestaurantDetailsViewModel? {
        return viewModel
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A new identity map per top-level write, so identity indices start fresh for each parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeModel(viewModel!!, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`OrderRestaurantDetailsViewModel$$Parcelable`> = object : Parcelable.Creator<`OrderRestaurantDetailsViewModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `OrderRestaurantDetailsViewModel$$Parcelable`? {
                // Reading mirrors writing with its own fresh identity map.
                return `OrderRestaurantDetailsViewModel$$Parcelable`(readModel(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`OrderRestaurantDetailsViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readModel(parcel: Parcel, identityMap: IdentityCollection): OrderRestaurantDetailsViewModel {
            // The first int is the identity index written by writeModel; a known index means this
            // model was already rebuilt from this parcel, so that instance is returned.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                // A reserved but unfilled slot means this model is still being built further up
                // the call stack, which is a reference cycle the constructor-based rebuild cannot
                // resolve.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<Any?>(identity) as OrderRestaurantDetailsViewModel
            }
            // The slot is reserved before any field is read, so a nested reference back to this
            // model is caught as a loop.
            val ident0 = identityMap.reserve()
            // Each nullable value is preceded by a marker: negative for null, otherwise present
            val restaurantId =
                    if (parcel.readInt() < 0) null
                    else ObservableField(if (parcel.readInt() < 0) null else parcel.readInt())
            val restaurantName =
                    if (parcel.readInt() < 0) null
                    else ObservableField(parcel.readString())
            // ObservableBoolean is itself Parcelable, so it carries no marker and is read with
            // this class's class loader.
            val navigationAvailable = parcel.readParcelable<ObservableBoolean>(`OrderRestaurantDetailsViewModel$$Parcelable`::class.java.classLoader)
            val orderCreationTime =
                    if (parcel.readInt() < 0) null
                    else ObservableField(parcel.readString())
            val __result = OrderRestaurantDetailsViewModel(restaurantId!!, restaurantName!!, navigationAvailable!!, orderCreationTime!!)
            // Stored under both the reserved slot and the written identity so later
            // back-references resolve to this same instance.
            identityMap.put(ident0, __result)
            identityMap.put(identity, __result)
            return __result
        }

        @JvmStatic
        fun writeModel(__model: OrderRestaurantDetailsViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means the model is not yet in this parcel; otherwise only its index is written.
            val idx: Int = identityMap.getKey(__model)
            if (idx != -1) {
                parcel.writeInt(idx)
            }
            else {
                // put assigns the new index, written first to match readModel's first readInt.
                parcel.writeInt(identityMap.put(__model))
                if (__model.restaurantId == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt(1)
                    // restaurantId takes two markers, one for the field and one for its Int: a
                    // field holding 42 writes 1, 1, 42, and an empty field writes 1, -1.
                    if (__model.restaurantId.get() == null) {
                        parcel.writeInt(-1)
                    }
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(__model.restaurantId.get()!!)
                    }
                }
                if (__model.restaurantName == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt(1)
                    // Only the field gets a marker; writeString accepts a null value itself.
                    parcel.writeString(__model.restaurantName.get())
                }
                parcel.writeParcelable(__model.navigationAvailable, flags)
                if (__model.orderCreationTime == null) {
                    parcel.writeInt(-1)
                }
                else {
                    parcel.writeInt(1)
                    parcel.writeString(__model.orderCreationTime.get())
                }
            }
        }
    }
}
