/*
 * Saves and restores a whole PurchaseCodeViewModel through an Android Parcel for Parceler. write
 * emits an identity key and then every constructor property in constructor order. It hands nested
 * view models, the watched string, the note list and the order items to their own Parcelable
 * helpers, all with the same IdentityCollection. read consumes the same fields in the same order
 * and then calls the primary constructor. The parcel holds no field names, so any change to field
 * order or encoding on one side must be made on the other, or every later value is read from the
 * wrong position.
 */
package fi.valrano.app.purchase.code

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.purchase.common.order.details.`OrderClubDetailsViewModel$$Parcelable`
import fi.valrano.app.purchase.common.order.details.`OrderPaymentDetailsViewModel$$Parcelable`
import fi.valrano.app.purchase.common.order.details.`OrderPickupDetailsViewModel$$Parcelable`
import fi.valrano.app.purchase.common.order.details.`OrderRestaurantDetailsViewModel$$Parcelable`
import fi.valrano.app.ui.viewmodel.`WatchedListWithIndex$$Parcelable`
import fi.valrano.app.ui.viewmodel.WatchedListWithIndex
import fi.valrano.app.ui.viewmodel.`WatchedString$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one model so it can travel wherever Android expects a Parcelable, such as a Bundle or an
 * Intent extra; getParcel hands the wrapped model back.
 */
class `PurchaseCodeViewModel$$Parcelable`(@JvmField var model: PurchaseCodeViewModel) :
    Parcelable, ParcelWrapper<PurchaseCodeViewModel> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(model, dest, flags, IdentityCollection())
    }


    companion object {
        /**
         * Android finds the creator through this static CREATOR field. Each createFromParcel
         * starts a new IdentityCollection, matching the one that writeToParcel starts.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<`PurchaseCodeViewModel$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `PurchaseCodeViewModel$$Parcelable` =
                `PurchaseCodeViewModel$$Parcelable`(read(`in`, IdentityCollection()))

            override fun newArray(size: Int): Array<`PurchaseCodeViewModel$$Parcelable`?> =
                arrayOfNulls(size)
        }

        @JvmStatic
        fun read(`in`: Parcel, identityMap: IdentityCollection): PurchaseCodeViewModel {
            val key: Int = `in`.readInt()
            if (identityMap.containsKey(key)) {
                // A known key is either finished, in which case the shared instance is returned,
                // or still reserved because this model is being read further up the same call
                // chain, which can't complete and so throws.
                return if (identityMap.isReserved(key))
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization " +
                                "cannot continue.  This error is most likely due to using " +
                                "@ParcelConstructor or @ParcelFactory."
                    ) else identityMap.get<PurchaseCodeViewModel>(key)
            } else {
                val assignedKey = identityMap.reserve()
                // Nullable observables use a marker int, -1 for a missing field and any
                // non-negative value for a present one, and the string follows only when present.
                // For example, a title written as 1 followed by its text comes back as a new
                // ObservableField holding that text.
                val title: ObservableField<String>? =
                    if (`in`.readInt() < 0) null else ObservableField<String>(`in`.readString())
                // Nested objects are read with the same identityMap, so an instance shared with
                // other parts of the graph comes back as one shared object.
                val purchaseCode = `WatchedString$$Parcelable`.read(`in`, identityMap)
                // ObservableBoolean is itself Parcelable, so the framework writes and reads it,
                // and this wrapper's class loader resolves its class.
                val prepaidOrder = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val message: ObservableField<String>? =
                    if (`in`.readInt() < 0) null else ObservableField<String>(`in`.readString())
                val largePurchaseCodeVisible = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val largePurchaseCodeTextDimmed = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val statusIconDimmed = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val selfServiceAvailable = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                // The cast assumes the list was written from noteList, whose elements are Notes.
                val noteList = `WatchedListWithIndex$$Parcelable`.readFromParcel(`in`, identityMap) as WatchedListWithIndex<PurchaseCodeViewModel.Note>
                val clubDetails = `OrderClubDetailsViewModel$$Parcelable`.readModel(`in`, identityMap)
                val actionText = if (`in`.readInt() < 0) null else ObservableField<String>(`in`.readString())

                // These three are read in the order write emits them: pickup, then restaurant,
                // then payment.
                val pickupModel = `OrderPickupDetailsViewModel$$Parcelable`.readModel(`in`, identityMap)
                val restaurant = `OrderRestaurantDetailsViewModel$$Parcelable`.readModel(`in`, identityMap)
                val paymentDetails = `OrderPaymentDetailsViewModel$$Parcelable`.readModel(`in`, identityMap)
                // Order items use two markers. The first says whether the field exists, and the
                // second is the element count, or -1 for a null list. For example, 1, 2 and two
                // item records give a two-item list, while 1 then -1 give an ObservableField
                // holding null.
                val orderItems : ObservableField<List<PurchaseCodeOrderItemViewModel>>? = if (`in`.readInt() < 0) null else {
                    val size = `in`.readInt()
                    val orderList = if (size < 0) null else ArrayList<PurchaseCodeOrderItemViewModel>(size).apply {
                        for (i in 0 until size) {
                            add(`PurchaseCodeOrderItemViewModel$$Parcelable`.readModel(`in`, identityMap))
                        }
                    }
                    ObservableField<List<PurchaseCodeOrderItemViewModel>>(orderList)
                }

                val closeButtonVisible = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val shareCodeAllowed = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val containsAlcoholProducts = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val progressIndicatorVisible = `in`.readParcelable<ObservableBoolean>(
                    `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )
                val orderTimeLabel = if (`in`.readInt() < 0) null else ObservableField<String>(`in`.readString())
                val orderTimeValue = if (`in`.readInt() < 0) null else ObservableField<String>(`in`.readString())
                // Colors likewise carry two markers, one for the field and one for its Int value,
                // so a field holding null comes back as an ObservableField holding null rather
                // than as a missing field.
                val orderTimeColor = if (`in`.readInt() < 0) null else {
                    val tmpColor: Int? = if (`in`.readInt() < 0) {
                        null
                    } else {
                        `in`.readInt()
                    }
                    ObservableField<Int>(tmpColor)
                }

                val pickupTimeLabel = if (`in`.readInt() < 0) null else ObservableField<String>(`in`.readString())
                val pickupTimeValue = if (`in`.readInt() < 0) null else ObservableField<String>(`in`.readString())
                val pickupTimeColor = if (`in`.readInt() < 0) null else {
                    val tmpColor: Int? = if (`in`.readInt() < 0) {
                        null
                    } else {
                        `in`.readInt()
                    }
                    ObservableField<Int>(tmpColor)
                }
                val deliveryOptionsInfoAvailable = `in`.readParcelable<ObservableBoolean>(
                        `PurchaseCodeViewModel$$Parcelable`::class.java.classLoader
                )

                // The primary constructor takes non-null values, so any field read as null from a
                // -1 marker stops here with a NullPointerException at its !!.
                val modelParcel =
                    PurchaseCodeViewModel(
                        title!!, purchaseCode, prepaidOrder!!, message!!, largePurchaseCodeVisible!!,
                            largePurchaseCodeTextDimmed!!, statusIconDimmed!!, selfServiceAvailable!!, noteList,
                            clubDetails, actionText!!, pickupModel, restaurant, paymentDetails,
                            orderItems!!, closeButtonVisible!!, shareCodeAllowed!!,
                            containsAlcoholProducts!!, progressIndicatorVisible!!, orderTimeLabel!!,
                            orderTimeValue!!, orderTimeColor!!, pickupTimeLabel!!,
                            pickupTimeValue!!, pickupTimeColor!!, deliveryOptionsInfoAvailable!!
                )
                // The model is registered only after all nested reads finish. Until then its key
                // stays reserved, so a nested reference back to it triggers the loop exception
                // above.
                identityMap.put(assignedKey, modelParcel)
                identityMap.put(key, modelParcel)
                return modelParcel
            }
        }

        @JvmStatic
        fun write(
            modelParcel: PurchaseCodeViewModel, parcel: Parcel,
            flags: Int, identityMap: IdentityCollection
        ) {
            // A model already written to this parcel is sent as only its key, and read then
            // returns the existing instance.
            val key = identityMap.getKey(modelParcel)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // put assigns the next key and records the model before its fields are written, so
                // nested writers that reach this same model again emit just the key.
                parcel.writeInt(identityMap.put(modelParcel))
                // Present strings are written as marker 1 followed by the value, matching the
                // marker check in read.
                if (modelParcel.title == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeString(modelParcel.title.get())
                }
                `WatchedString$$Parcelable`.write(
                    modelParcel.purchaseCode,
                    parcel, flags, identityMap
                )
                parcel.writeParcelable(modelParcel.isPrepaidOrder, flags)
                if (modelParcel.message == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeString(modelParcel.message.get())
                }
                parcel.writeParcelable(modelParcel.isLargePurchaseCodeVisible, flags)
                parcel.writeParcelable(modelParcel.isLargePurchaseCodeTextDimmed, flags)
                parcel.writeParcelable(modelParcel.isStatusIconDimmed, flags)
                parcel.writeParcelable(modelParcel.selfServiceQRAvailable, flags)
                `WatchedListWithIndex$$Parcelable`.writeToParcelWith(
                    modelParcel.noteList,
                    parcel, flags, identityMap
                )
                `OrderClubDetailsViewModel$$Parcelable`.writeModel(
                    modelParcel.clubDetails,
                    parcel, flags, identityMap
                )

                if (modelParcel.actionText == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeString(modelParcel.actionText.get())
                }

                `OrderPickupDetailsViewModel$$Parcelable`.writeModel(modelParcel.pickupModel, parcel, flags, identityMap)
                `OrderRestaurantDetailsViewModel$$Parcelable`.writeModel(modelParcel.restaurant, parcel, flags, identityMap)
                // paymentDetails is private, so it is reached through getPaymentDetails.
                `OrderPaymentDetailsViewModel$$Parcelable`.writeModel(modelParcel.getPaymentDetails(), parcel, flags, identityMap)

                // Writes 1, the size and then each item, or 1 and -1 for a null list, or -1 alone
                // when the field is absent.
                if (modelParcel.orderItems != null) {
                    parcel.writeInt(1)
                    if (modelParcel.orderItems.get() != null) {
                        parcel.writeInt(modelParcel.orderItems.get()!!.size)
                        for (modelParcelAny in modelParcel.orderItems.get()!!) {
                            val modelParcelable = modelParcelAny
                            `PurchaseCodeOrderItemViewModel$$Parcelable`.writeModel(modelParcelable, parcel, flags, identityMap)
                        }
                    } else {
                        parcel.writeInt(-1)
                    }
                } else {
                    parcel.writeInt(-1)
                }

                parcel.writeParcelable(modelParcel.isCloseButtonVisible, flags)
                parcel.writeParcelable(modelParcel.isShareCodeAllowed, flags)
                parcel.writeParcelable(modelParcel.orderContainsAlcoholProducts, flags)
                parcel.writeParcelable(modelParcel.isProgressIndicatorVisible, flags)
                if (modelParcel.orderTimeLabel == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeString(modelParcel.orderTimeLabel.get())
                }
                if (modelParcel.orderTimeValue == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeString(modelParcel.orderTimeValue.get())
                }
                // Writes 1, 1 and the color Int, or 1 and -1 when the field holds null; read
                // mirrors these two markers.
                if (modelParcel.orderTimeColor == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    if (modelParcel.orderTimeColor.get() == null) parcel.writeInt(-1) else {
                        parcel.writeInt(1)
                        parcel.writeInt(modelParcel.orderTimeColor.get()!!)
                    }
                }
                if (modelParcel.pickupTimeLabel == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeString(modelParcel.pickupTimeLabel.get())
                }
                if (modelParcel.pickupTimeValue == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    parcel.writeString(modelParcel.pickupTimeValue.get())
                }
                if (modelParcel.pickupTimeColor == null) parcel.writeInt(-1) else {
                    parcel.writeInt(1)
                    if (modelParcel.pickupTimeColor.get() == null) parcel.writeInt(-1) else {
                        parcel.writeInt(1)
                        parcel.writeInt(modelParcel.pickupTimeColor.get()!!)
                    }
                }
                // This is written last, so it must stay the last value that read consumes.
                parcel.writeParcelable(modelParcel.isDeliveryOptionsInfoAvailable, flags)
            }
        }
    }

    /**
     * Returns the wrapped model when Parceler unwraps this object.
     */
    override fun getParcel(): PurchaseCodeViewModel = model

}
