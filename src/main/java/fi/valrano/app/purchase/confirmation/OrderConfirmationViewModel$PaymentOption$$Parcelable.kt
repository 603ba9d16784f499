/*
 * Parcels OrderConfirmationViewModel.PaymentOption as an identity id followed by its name and
 * value strings, and rebuilds it from the same sequence. The wrapper's writeToParcel and CREATOR
 * start a fresh IdentityCollection. The companion's read and write are also called directly with a
 * shared map when options sit in an OrderConfirmationViewModel's list, so an option appearing
 * twice there is stored once and then referenced by id.
 */
package fi.valrano.app.purchase.confirmation

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `OrderConfirmationViewModel$PaymentOption$$Parcelable` : Parcelable,
    ParcelWrapper<OrderConfirmationViewModel.PaymentOption?> {
    @JvmField
    var option: OrderConfirmationViewModel.PaymentOption?

    constructor(option: OrderConfirmationViewModel.PaymentOption?) {
        this.option = option
    }

    override fun getParcel(): OrderConfirmationViewModel.PaymentOption? = option

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(option, parcel, flags, IdentityCollection())
    }

    public companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`OrderConfirmationViewModel$PaymentOption$$Parcelable`> =
            object : Parcelable.Creator<`OrderConfirmationViewModel$PaymentOption$$Parcelable`> {
                override fun createFromParcel(parcel_: Parcel): `OrderConfirmationViewModel$PaymentOption$$Parcelable` =
                    `OrderConfirmationViewModel$PaymentOption$$Parcelable`(read(parcel_, IdentityCollection()))

                override fun newArray(size: Int): Array<`OrderConfirmationViewModel$PaymentOption$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection,
        ): OrderConfirmationViewModel.PaymentOption? {
            // A known id returns the option already rebuilt; a reserved one means it is still
            // under construction, and a loop is reported.
            val __nextId = parcel.readInt()
            if (identityMap.containsKey(__nextId)) {
                if (identityMap.isReserved(__nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot " +
                        "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(__nextId) as OrderConfirmationViewModel.PaymentOption
            }

            // The slot is reserved before reading. Once the option is built, both the slot and the
            // written id are mapped to it.
            val instance_id = identityMap.reserve()
            val name: String?
            name = parcel.readString()
            val value: String?
            value = parcel.readString()
            val paymentOption: OrderConfirmationViewModel.PaymentOption
            // Both strings are asserted non-null, so an option whose name or value was written as
            // null throws when read back.
            paymentOption = OrderConfirmationViewModel.PaymentOption(name!!, value!!)
            identityMap.put(instance_id, paymentOption)
            identityMap.put(__nextId, paymentOption)
            return paymentOption
        }

        @JvmStatic
        fun write(
            option: OrderConfirmationViewModel.PaymentOption?,
            parcel: Parcel,
            parcelFlags: Int,
            identityMap: IdentityCollection,
        ) {
            // -1 from getKey means this is the first occurrence in this parcel; a repeat writes
            // just its id and nothing else.
            val __nextId = identityMap.getKey(option)
            if (__nextId != -1) {
                parcel.writeInt(__nextId)
                return
            }

            val objectId = identityMap.put(option)
            parcel.writeInt(objectId)
            parcel.writeString(option!!.name)
            parcel.writeString(option.value)
        }
    }
}
