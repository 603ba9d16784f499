/*
 * Serialises an OrderConfirmationViewModel into a Parcel and rebuilds it through its full
 * constructor. The companion's write and read walk the same fixed sequence: restaurant name,
 * restaurant address, the item list via ConfirmationParceler, the prepaid and Google Pay flags,
 * payment text, payment options, delivery type, pickup time, the info bar model, then three UI
 * flags. Observable string fields are stored as a presence marker plus the string.
 * ObservableBoolean values use Parcel's own Parcelable support, and nested models share one
 * IdentityCollection so a repeated instance is written once and afterwards referenced by id.
 */
package fi.valrano.app.purchase.confirmation

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.checkout.ConfirmationParceler
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import fi.valrano.app.purchase.infobar.`PurchaseInfoBarViewModel$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public class `OrderConfirmationViewModel$$Parcelable` : Parcelable, ParcelWrapper<OrderConfirmationViewModel?> {
    @JvmField
    var model: OrderConfirmationViewModel?

    public constructor(model: OrderConfirmationViewModel?) {
        this.model = model
    }

    override fun getParcel(): OrderConfirmationViewModel? = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(model, parcel, flags, IdentityCollection())
    }

    public companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`OrderConfirmationViewModel$$Parcelable`> =
            object : Parcelable.Creator<`OrderConfirmationViewModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `OrderConfirmationViewModel$$Parcelable` =
                    `OrderConfirmationViewModel$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`OrderConfirmationViewModel$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection,
        ): OrderConfirmationViewModel? {
            // This is either a back-reference to a model already rebuilt from this parcel or the
            // id of a new one whose fields follow.
            val __nextId = parcel.readInt()
            if (identityMap.containsKey(__nextId)) {
                // Reserved means this id is still being built further up the stack. The
                // constructor needs every field first, so a cycle cannot be completed.
                if (identityMap.isReserved(__nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot " +
                        "continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(__nextId) as OrderConfirmationViewModel
            }

            // The slot is reserved before nested models are read, so a reference back to this one
            // is detected as a loop.
            val instance_id = identityMap.reserve()
            // The name is read first because write emits getSecondaryBinding, which returns
            // restaurantName, before getPrimaryBinding.
            val restaurantName: ObservableField<String>?
            restaurantName = if (parcel.readInt() < 0) {
                null
            } else {
                // The string inside a present field can itself come back null; the field wrapper
                // is still created around it.
                ObservableField<String>(parcel.readString())
            }

            val restaurantAddress: ObservableField<String>?
            restaurantAddress = if (parcel.readInt() < 0) {
                null
            } else {
                ObservableField<String>(parcel.readString())
            }

            val items: ObservableArrayList<ConfirmationTypeProvider>
            // The item list is handled entirely by ConfirmationParceler, which must consume
            // exactly what its toParcel wrote at this position.
            items = ConfirmationParceler().fromParcel(parcel) as ObservableArrayList<ConfirmationTypeProvider>
            val isPrePaid: ObservableBoolean?
            isPrePaid = parcel.readParcelable(`OrderConfirmationViewModel$$Parcelable`::class.java.classLoader)
            val isGooglePay: ObservableBoolean?
            isGooglePay = parcel.readParcelable(`OrderConfirmationViewModel$$Parcelable`::class.java.classLoader)
            val paymentText: ObservableField<String>?
            paymentText = if (parcel.readInt() < 0) {
                null
            } else {
                ObservableField<String>(parcel.readString())
            }

            val multiPaymentOptions: ObservableField<List<OrderConfirmationViewModel.PaymentOption>>?
            val __options = if (parcel.readInt() >= 0) {
                val __size = parcel.readInt()
                val __out_0: List<*>?
                if (__size < 0) {
                    __out_0 = null
                } else {
                    val __out_0_stack = ArrayList<Any?>(__size)
                    var __i = 0
                    while (__i < __size) {
                        __out_0_stack.add(`OrderConfirmationViewModel$PaymentOption$$Parcelable`.read(parcel, identityMap))
                        __i++
                    }
                    __out_0 = __out_0_stack
                }
                ObservableField<List<OrderConfirmationViewModel.PaymentOption>>(
                    __out_0 as List<OrderConfirmationViewModel.PaymentOption>?
                )
            } else {
                null
            }

            multiPaymentOptions = __options
            val deliveryType: ObservableField<String>?
            deliveryType = if (parcel.readInt() < 0) {
                null
            } else {
                ObservableField<String>(parcel.readString())
            }

            val pickupTime: ObservableField<String>?
            pickupTime = if (parcel.readInt() >= 0) {
                ObservableField<String>(parcel.readString())
            } else {
                null
            }

            val infoBar: PurchaseInfoBarViewModel
            // The info bar is read with the shared identity map, so it takes part in the same
            // back-reference tracking as the other nested models.
            infoBar = `PurchaseInfoBarViewModel$$Parcelable`.readModel(parcel, identityMap)
            val controlsEnabled: ObservableBoolean?
            controlsEnabled = parcel.readParcelable(`OrderConfirmationViewModel$$Parcelable`::class.java.classLoader)
            val overlayVisible: ObservableBoolean?
            overlayVisible = parcel.readParcelable(`OrderConfirmationViewModel$$Parcelable`::class.java.classLoader)
            val pendingOrderCancelVisible: ObservableBoolean?
            pendingOrderCancelVisible = parcel.readParcelable(`OrderConfirmationViewModel$$Parcelable`::class.java.classLoader)
            val orderConfirmationViewModel: OrderConfirmationViewModel
            // Every argument except items and infoBar is asserted non-null. A parcel whose marker
            // said a field was missing therefore throws NullPointerException here.
            orderConfirmationViewModel = OrderConfirmationViewModel(
                restaurantName!!,
                restaurantAddress!!,
                items,
                isPrePaid!!,
                isGooglePay!!,
                paymentText!!,
                multiPaymentOptions!!,
                deliveryType!!,
                pickupTime!!,
                infoBar,
                controlsEnabled!!,
                overlayVisible!!,
                pendingOrderCancelVisible!!
            )

            // The model is mapped under both keys, so later back-references by either id return
            // this instance.
            identityMap.put(instance_id, orderConfirmationViewModel)
            identityMap.put(__nextId, orderConfirmationViewModel)
            return orderConfirmationViewModel
        }

        @JvmStatic
        fun write(
            model: OrderConfirmationViewModel?,
            parcel: Parcel,
            parcelFlags: Int,
            identityMap: IdentityCollection,
        ) {
            // -1 means this model has not yet been written to this parcel; otherwise only its id
            // goes out.
            val __nextId = identityMap.getKey(model)
            if (__nextId != -1) {
                parcel.writeInt(__nextId)
                return
            }

            val objectId = identityMap.put(model)
            parcel.writeInt(objectId)
            // The secondary binding (restaurantName) is written first to match read, which takes
            // the name before the address.
            if (model!!.getSecondaryBinding() == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.getSecondaryBinding().get())
            }

            if (model.getPrimaryBinding() == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.getPrimaryBinding().get())
            }

            // ConfirmationParceler receives only the list and the parcel, not the identity map
            // used for the other nested models.
            ConfirmationParceler().toParcel(model.items, parcel)
            parcel.writeParcelable(model.isPrePaid, parcelFlags)
            parcel.writeParcelable(model.isGooglePay, parcelFlags)
            if (model.paymentText == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.paymentText.get())
            }

            // The outer marker 1 is written whenever the field exists, followed by either the list
            // size or -1 for a field holding null.
            if (model.multiPaymentOptions != null) {
                parcel.writeInt(1)
                if (model.multiPaymentOptions.get() != null) {
                    val multiPaymentOptions_SIZE = (model.multiPaymentOptions.get() as List<*>).size
                    parcel.writeInt(multiPaymentOptions_SIZE)
                    for (multiPaymentOptions_ITEM in model.multiPaymentOptions.get() as List<OrderConfirmationViewModel.PaymentOption?>) {
                        `OrderConfirmationViewModel$PaymentOption$$Parcelable`.write(multiPaymentOptions_ITEM, parcel, parcelFlags, identityMap)
                    }
                } else {
                    parcel.writeInt(-1)
                }
            } else {
                parcel.writeInt(-1)
            }

            if (model.deliveryType == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.deliveryType.get())
            }

            if (model.pickupTime == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.pickupTime.get())
            }

            // The info bar is written with writeModel and the same identity map, matching
            // readModel on the read side.
            `PurchaseInfoBarViewModel$$Parcelable`.writeModel(model.getInfoBarModel(), parcel, parcelFlags, identityMap)
            parcel.writeParcelable(model.controlsEnabled, parcelFlags)
            parcel.writeParcelable(model.overlayVisible, parcelFlags)
            parcel.writeParcelable(model.pendingOrderCancelVisible, parcelFlags)
        }
    }
}
