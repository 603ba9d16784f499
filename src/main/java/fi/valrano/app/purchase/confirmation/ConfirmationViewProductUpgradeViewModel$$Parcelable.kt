/*
 * Flattens a ConfirmationViewProductUpgradeViewModel into an Android Parcel and rebuilds it,
 * wrapping the model so it can travel as a Parcelable. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the companion's write and read. Those two must handle
 * fields in exactly the same order: identity id, selection flag, name, the PossibleProductUpgrade,
 * the order product id list, then the child product id. Nested objects go to their own wrapper
 * companions with the same identity map, so an object seen twice is written once and afterwards
 * referenced by its id.
 */
package fi.valrano.app.purchase.confirmation

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.domain.model.order.product.`OrderProduct$Id$$Parcelable`
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.`ProductId$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `ConfirmationViewProductUpgradeViewModel$$Parcelable` : Parcelable,
    ParcelWrapper<ConfirmationViewProductUpgradeViewModel?> {
    @JvmField
    var model: ConfirmationViewProductUpgradeViewModel?

    public constructor(model: ConfirmationViewProductUpgradeViewModel?) {
        this.model = model
    }

    override fun getParcel(): ConfirmationViewProductUpgradeViewModel? = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(model, parcel, flags, IdentityCollection())
    }

    public companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`ConfirmationViewProductUpgradeViewModel$$Parcelable`> =
            object : Parcelable.Creator<`ConfirmationViewProductUpgradeViewModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `ConfirmationViewProductUpgradeViewModel$$Parcelable` =
                    `ConfirmationViewProductUpgradeViewModel$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`ConfirmationViewProductUpgradeViewModel$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection,
        ): ConfirmationViewProductUpgradeViewModel? {
            // The first int is either a back-reference to an object already rebuilt from this
            // parcel or the id of a new one whose fields follow.
            val __nextId = parcel.readInt()
            if (identityMap.containsKey(__nextId)) {
                // A reserved id means that object is still being built further up the call stack.
                // The model can only be created through its constructor after all its fields are
                // read, so a self-reference cannot be resolved and reading stops.
                if (identityMap.isReserved(__nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot " +
                        "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(__nextId) as ConfirmationViewProductUpgradeViewModel
            }

            // The slot is reserved before any nested object is read, so a nested reference back to
            // this model hits the reserved check above instead of recursing.
            val instance_id = identityMap.reserve()
            var isSelected: Boolean
            // Booleans travel as ints: write stores 1 for true and 0 for false, so only an exact 1
            // reads as selected.
            isSelected = parcel.readInt() == 1
            val name: String?
            name = parcel.readString()
            val upgradeProduct: PossibleProductUpgrade
            upgradeProduct = `PossibleProductUpgrade$$Parcelable`.read(parcel, identityMap)
            val orderProductIds: List<*>?
            val __size = parcel.readInt()
            // A negative size marks a null list. For example, three ids are stored as 3 followed
            // by three entries, while a null list is stored as just -1.
            if (__size < 0) {
                orderProductIds = null
            } else {
                val __out_0 = ArrayList<Any?>(__size)
                var __i = 0
                while (__i < __size) {
                    // Each id goes through its wrapper's readFromParcel with the shared identity
                    // map, mirroring writeToParcelInternal on the write side.
                    __out_0.add(`OrderProduct$Id$$Parcelable`.readFromParcel(parcel, identityMap))
                    __i++
                }
                orderProductIds = __out_0
            }
            val childProductId: ProductId
            childProductId = `ProductId$$Parcelable`.read(parcel, identityMap)
            val confirmationViewProductUpgradeViewModel: ConfirmationViewProductUpgradeViewModel
            confirmationViewProductUpgradeViewModel = ConfirmationViewProductUpgradeViewModel(
                isSelected,
                name!!,
                upgradeProduct,
                orderProductIds as List<OrderProduct.Id>,
                childProductId
            )

            // The finished model is registered under both the reserved slot and the written id, so
            // a later back-reference to either resolves to this instance.
            identityMap.put(instance_id, confirmationViewProductUpgradeViewModel)
            identityMap.put(__nextId, confirmationViewProductUpgradeViewModel)
            return confirmationViewProductUpgradeViewModel
        }

        @JvmStatic
        fun write(
            model: ConfirmationViewProductUpgradeViewModel?,
            parcel: Parcel,
            parcelFlags: Int,
            identityMap: IdentityCollection,
        ) {
            // getKey returns -1 for an object not yet written to this parcel; any other value
            // means only that id is written, and read returns the instance it already built.
            val __nextId = identityMap.getKey(model)
            if (__nextId != -1) {
                parcel.writeInt(__nextId)
                return
            }

            val objectId = identityMap.put(model)
            parcel.writeInt(objectId)
            // The field order from here must mirror read exactly, because reordering either side
            // shifts every later value.
            parcel.writeInt(if (model!!.isSelected) 1 else 0)
            parcel.writeString(model.name)
            `PossibleProductUpgrade$$Parcelable`.write(model.upgradeProduct, parcel, parcelFlags, identityMap)
            if (model.orderProductIds == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(model.orderProductIds.size)
                for (orderProductIds_ITEM in model.orderProductIds) {
                    `OrderProduct$Id$$Parcelable`.writeToParcelInternal(orderProductIds_ITEM, parcel, parcelFlags, identityMap)
                }
            }

            `ProductId$$Parcelable`.write(model.childProductId, parcel, parcelFlags, identityMap)
        }
    }
}
