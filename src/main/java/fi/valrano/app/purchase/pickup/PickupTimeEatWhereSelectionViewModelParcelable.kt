/*
 * Parcels the selection screen's view model so it can be saved and restored. writeViewModel emits
 * an identity int, the item list through ListItemParcelConverter, the scroll index, the info bar
 * through its own writer with the shared IdentityCollection, the restaurant name and address, and
 * finally canContinue as a nested parcelable. readViewModel consumes the same sequence and
 * rebuilds the view model. The identity map lets a model repeated in one parcel be written once
 * and later referenced by key.
 */
package fi.valrano.app.purchase.pickup

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.items2.SelectableListItem
import fi.valrano.app.pickupcheckout.ListItemParcelConverter
import fi.valrano.app.purchase.infobar.`PurchaseInfoBarViewModel$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PickupTimeEatWhereSelectionViewModel$$Parcelable`
constructor(private var viewModel: PickupTimeEatWhereSelectionViewModel) : Parcelable,
    ParcelWrapper<PickupTimeEatWhereSelectionViewModel> {

    override fun getParcel() = viewModel

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        writeViewModel(viewModel, parcel, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PickupTimeEatWhereSelectionViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) =
                `PickupTimeEatWhereSelectionViewModel$$Parcelable`(readViewModel(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`PickupTimeEatWhereSelectionViewModel$$Parcelable`>(
                size
            )
        }

        @JvmStatic
        fun readViewModel(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): PickupTimeEatWhereSelectionViewModel {
            val identity = parcel.readInt()
            // A known key returns the already rebuilt instance, unless it is still reserved, which
            // means a loop and ends the read.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This" +
                                " error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identityMap.get(identity) as PickupTimeEatWhereSelectionViewModel
            } else {
                // The slot stays reserved while the list and info bar are read, so a
                // back-reference to this view model during that time aborts the read.
                val reservedIdentity = identityMap.reserve()
                // The cast requires ListItemParcelConverter.fromParcel to hand back an
                // ObservableList.
                val selectionItems = ListItemParcelConverter().fromParcel(parcel) as ObservableList<SelectableListItem>
                // The scroll index uses two flags, one for the field and one for its value. For
                // example, an index of 4 is written as 1, 1, 4 and read back as
                // ObservableField(4), while an empty field is written as 1, -1 and comes back
                // holding null.
                val scrollItemIndex = if (parcel.readInt() < 0) null else ObservableField<Int?>(
                    if (parcel.readInt() < 0) null else parcel.readInt()
                )
                // The info bar reader takes the same identityMap, so an info bar instance shared
                // elsewhere in the parcel resolves to one object.
                val infoBar = `PurchaseInfoBarViewModel$$Parcelable`.readModel(
                    parcel,
                    identityMap
                )
                // The name and address each use one flag and then a string, where a negative flag
                // means absent.
                val restaurantName = if (parcel.readInt() < 0) null else ObservableField<String>(
                    parcel.readString()
                )
                val restaurantAddress = if (parcel.readInt() < 0) null else ObservableField<String>(
                    parcel.readString()
                )
                val canContinue: ObservableBoolean? = parcel.readParcelable<ObservableBoolean>(
                    `PickupTimeEatWhereSelectionViewModel$$Parcelable`::class.java.classLoader
                )
                // Every field must be present or its !! throws, since the primary constructor
                // takes only non-null values.
                val viewModel =
                    PickupTimeEatWhereSelectionViewModel(
                        selectionItems = selectionItems,
                        scrollItemIndex = scrollItemIndex!!,
                        infoBar = infoBar,
                        restaurantName = restaurantName!!,
                        restaurantAddress = restaurantAddress!!,
                        canContinue = canContinue!!
                    )
                // Storing the view model under both keys lets later references by key return this
                // same instance.
                identityMap.put(reservedIdentity, viewModel)
                identityMap.put(identity, viewModel)
                return viewModel
            }
        }

        @JvmStatic
        fun writeViewModel(
            model: PickupTimeEatWhereSelectionViewModel,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            val identity = identityMap.getKey(model)
            when {
                identity != -1 -> parcel.writeInt(identity)
                else -> {
                    parcel.writeInt(identityMap.put(model))
                    // The write order below is the wire format; readViewModel must read each item
                    // at the same position, so any change goes into both methods.
                    ListItemParcelConverter().toParcel(model.selectionItems, parcel)

                    if (model.scrollItemIndex == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(1)
                        if (model.scrollItemIndex.get() == null) {
                            parcel.writeInt(-1)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeInt(model.scrollItemIndex.get()!!)
                        }
                    }

                    // The info bar writer shares identityMap, so an info bar already written in
                    // this parcel is emitted as a key.
                    `PurchaseInfoBarViewModel$$Parcelable`.writeModel(
                        model.infoBar,
                        parcel,
                        flags,
                        identityMap
                    )

                    if (model.restaurantName == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeString(model.restaurantName.get())
                    }

                    if (model.restaurantAddress == null) {
                        parcel.writeInt(-1)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeString(model.restaurantAddress.get())
                    }

                    // canContinue is written last, as a nested Parcelable that readViewModel
                    // restores with this class's class loader.
                    parcel.writeParcelable(model.canContinue, flags)
                }
            }
        }
    }
}
