/*
 * Turns a BuyGiftCardViewModel into Parcel data and back, using Parceler's IdentityCollection so
 * that one instance is written once and read back as one object. writeModel writes an identity int
 * first. For an instance not yet written, it then writes every field in a fixed order, and
 * readModel reads that same order and passes the values to the model's constructor. The two
 * methods must stay in lockstep: adding, dropping or reordering a field on one side shifts every
 * later read on the other. Nested types go through their own helpers and converters, which share
 * the same identity map.
 */
package fi.valrano.app.feature.gift_cards

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.cards.PaymentMethodType
import fi.valrano.app.giftcards2.GiftCardInputConverter
import fi.valrano.app.giftcards2.GiftCardLayoutOptionConverter
import fi.valrano.app.ui.viewmodel.`PhoneNumberViewModel$$Parcelable`
import fi.valrano.app.ui.viewmodel.`WatchedBoolean$$Parcelable`
import fi.valrano.app.ui.viewmodel.`WatchedString$$Parcelable`
import org.joda.time.DateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps the model so it can travel as a standard Parcelable, with the same model reachable through
 * ParcelWrapper.
 */
@Suppress("UNCHECKED_CAST")
class `BuyGiftCardViewModel$$Parcelable`(var viewModel: BuyGiftCardViewModel?)
    : Parcelable, ParcelWrapper<BuyGiftCardViewModel?> {


    /**
     * Returns 0 because no file descriptors are declared in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a new identity map, so identities are numbered per parcel
        // and match the new map that createFromParcel uses.
        val identityMap = IdentityCollection()
        writeModel(this.viewModel, parcel, flags, identityMap)
    }

    override fun getParcel(): BuyGiftCardViewModel? {
        return viewModel
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BuyGiftCardViewModel$$Parcelable`> = object : Parcelable.Creator<`BuyGiftCardViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `BuyGiftCardViewModel$$Parcelable` {
                // Starts an empty identity map to mirror writeToParcel, so the identity numbers
                // read here line up with the ones written.
                return `BuyGiftCardViewModel$$Parcelable`(readModel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BuyGiftCardViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
        

        @JvmStatic
        fun readModel(parcel: Parcel, identityMap: IdentityCollection): BuyGiftCardViewModel? {
            // This is the identity int that writeModel writes before anything else.
            val identity = parcel.readInt()
            val viewModel: BuyGiftCardViewModel?
            // An identity seen before is either complete or still being built (a reference loop)
            if (identityMap.containsKey(identity)) {
                if (!identityMap.isReserved(identity)) {
                    // Returning the stored object keeps shared references shared: two fields that
                    // pointed to one model on write point to one model after the read.
                    return identityMap.get(identity) as BuyGiftCardViewModel?
                }
                // A reserved but unfilled identity means a nested field refers back to this model
                // before its constructor has run; it cannot be resolved because the constructor
                // needs every value first.
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            } else {
                // The slot is reserved before any nested reads, so a nested reference back to this
                // identity hits the loop check above instead of starting a second copy.
                val reservation = identityMap.reserve()
                val giftCardId: Long?
                if (parcel.readInt() < 0) {
                    giftCardId = null
                } else {
                    giftCardId = parcel.readLong()
                }
                val giftCardCode = parcel.readString()
                val loadedFlag = parcel.readInt()
                val giftCardsLoaded: Boolean

                // writeModel stores the flag as 1 or 0; any value other than 1 reads as false.
                if (loadedFlag == 1) {
                    giftCardsLoaded = true
                } else {
                    giftCardsLoaded = false
                }

                val termsUrl: ObservableField<String?>?
                if (parcel.readInt() < 0) {
                    termsUrl = null
                } else {
                    termsUrl = ObservableField(parcel.readString())
                }

                val privacyPolicyUrl: ObservableField<String?>?
                if (parcel.readInt() < 0) {
                    privacyPolicyUrl = null
                } else {
                    privacyPolicyUrl = ObservableField(parcel.readString())
                }

                // Read with the shared identity map, at the same position where writeModel writes
                // termsAccepted.
                val termsAccepted = `WatchedBoolean$$Parcelable`.readFromParcel(parcel, identityMap)
                val termsAcceptedAt: ObservableField<DateTime?>?
                if (parcel.readInt() < 0) {
                    termsAcceptedAt = null
                } else {
                    // This pairs with writeSerializable, so the DateTime comes back through Java
                    // serialization.
                    termsAcceptedAt = ObservableField<DateTime?>(parcel.readSerializable() as DateTime?)
                }

                // A new converter reads the whole options list in the format that its toParcel
                // writes.
                val giftCardOptions = GiftCardInputConverter().fromParcel(parcel) as ObservableList<AmountSliderModel>
                val paymentMethodHeaderText: ObservableField<String>?
                if (parcel.readInt() < 0) {
                    paymentMethodHeaderText = null
                } else {
                    paymentMethodHeaderText = ObservableField(parcel.readString()) as ObservableField<String>
                }

                val deliveryTimeHeaderText: ObservableField<String>?
                if (parcel.readInt() < 0) {
                    deliveryTimeHeaderText = null
                } else {
                    deliveryTimeHeaderText = ObservableField(parcel.readString()) as ObservableField<String>
                }

                // Both delivery options are read through their own helpers with the shared map;
                // their order matches the write side.
                val immediateDeliveryOption = `ImmediateDeliveryOption$$Parcelable`.read(parcel, identityMap)
                val customDeliveryOption = `CustomDeliveryOption$$Parcelable`.read(parcel, identityMap)
                val layoutHeaderText: ObservableField<String>?
                if (parcel.readInt() < 0) {
                    layoutHeaderText = null
                } else {
                    layoutHeaderText = ObservableField(parcel.readString()) as ObservableField<String>
                }

                val layoutOptions = GiftCardLayoutOptionConverter().fromParcel(parcel) as ObservableList<GiftCardLayoutOptionViewModel>
                val receiverAndMessageHeaderText: ObservableField<String>?
                if (parcel.readInt() < 0) {
                    receiverAndMessageHeaderText = null
                } else {
                    receiverAndMessageHeaderText = ObservableField(parcel.readString()) as ObservableField<String>
                }

                val phoneNumberViewModel = `PhoneNumberViewModel$$Parcelable`.read(parcel, identityMap)
                val message = `WatchedString$$Parcelable`.read(parcel, identityMap)
                val sender = `WatchedString$$Parcelable`.read(parcel, identityMap)
                // ObservableBoolean is Parcelable itself, and this class's loader is used to
                // resolve the class name stored by writeParcelable.
                val scaOverlayVisible = parcel.readParcelable<ObservableBoolean>(`BuyGiftCardViewModel$$Parcelable`::class.java.getClassLoader()) as ObservableBoolean
                val scaCancelButtonVisible = parcel.readParcelable<ObservableBoolean>(`BuyGiftCardViewModel$$Parcelable`::class.java.getClassLoader()) as ObservableBoolean
                val selectedPaymentMethod: ObservableField<PaymentMethodType?>?
                if (parcel.readInt() < 0) {
                    selectedPaymentMethod = null
                } else {
                    val paymentMethodName = parcel.readString()
                    val paymentMethod: PaymentMethodType?
                    if (paymentMethodName == null) {
                        paymentMethod = null
                    } else {
                        // The enum is restored by name, so renaming a PaymentMethodType constant
                        // makes valueOf throw IllegalArgumentException for data written under the
                        // old name.
                        paymentMethod = PaymentMethodType.valueOf(paymentMethodName)
                    }

                    selectedPaymentMethod = ObservableField(paymentMethod)
                }

                val purchaseInProgress = parcel.readParcelable<ObservableBoolean>(`BuyGiftCardViewModel$$Parcelable`::class.java.getClassLoader()) as ObservableBoolean
                // The constructor takes these observable fields as non-null, so the !! turns a -1
                // marker into a NullPointerException; writeModel writes -1 only when a field is
                // null.
                viewModel = BuyGiftCardViewModel(giftCardId, giftCardCode, giftCardsLoaded, termsUrl!!, privacyPolicyUrl!!, termsAccepted, termsAcceptedAt!!, giftCardOptions, paymentMethodHeaderText!!, deliveryTimeHeaderText!!, immediateDeliveryOption, customDeliveryOption, layoutHeaderText!!, layoutOptions, receiverAndMessageHeaderText!!, phoneNumberViewModel, message, sender, scaOverlayVisible, scaCancelButtonVisible, selectedPaymentMethod!!, purchaseInProgress)
                // Fills the slot reserved above and then records the instance under the identity
                // read from the stream, so later references to that identity return this object.
                identityMap.put(reservation, viewModel)
                identityMap.put(identity, viewModel)
                return viewModel
            }
        }

        @JvmStatic
        fun writeModel(model: BuyGiftCardViewModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey returns -1 for an instance not yet in the map; a model that was already
            // written is sent as its identity int alone.
            val existingIdentity = identityMap.getKey(model)
            if (existingIdentity != -1) {
                parcel.writeInt(existingIdentity)
            } else {
                // put assigns the next identity, and the reader's map assigns it in the same
                // sequence.
                val identity = identityMap.put(model)
                parcel.writeInt(identity)
                if (model!!.giftCardId == null) {
                    // The null marker comes before the value, so readModel knows whether a long
                    // follows.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeLong(model.giftCardId!!)
                }

                parcel.writeString(model.giftCardCode)
                parcel.writeInt(if (model.giftCardsLoaded) 1 else 0)
                if (model.termsUrl == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // Only the current value is written; the reader wraps it in a new
                    // ObservableField, so callbacks registered on the old field do not carry over.
                    parcel.writeString(model.termsUrl.get())
                }

                if (model.privacyPolicyUrl == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.privacyPolicyUrl.get())
                }

                `WatchedBoolean$$Parcelable`.writeToParcelWith(model.termsAccepted, parcel, flags, identityMap)
                if (model.termsAcceptedAt == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // Joda DateTime is Serializable, so writeSerializable can store it whole.
                    parcel.writeSerializable(model.termsAcceptedAt.get())
                }

                // The options list is handed to its converter, which writes it in the format that
                // fromParcel on the read side expects.
                GiftCardInputConverter().toParcel(model.giftCardOptions, parcel)
                if (model.paymentMethodHeaderText == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.paymentMethodHeaderText.get())
                }

                if (model.deliveryTimeHeaderText == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.deliveryTimeHeaderText.get())
                }

                // Nested models get the shared identity map, so an object that is reachable twice
                // is written once.
                `ImmediateDeliveryOption$$Parcelable`.write(model.immediateDeliveryOption, parcel, flags, identityMap)
                `CustomDeliveryOption$$Parcelable`.write(model.customDeliveryOption, parcel, flags, identityMap)
                if (model.layoutHeaderText == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.layoutHeaderText.get())
                }

                GiftCardLayoutOptionConverter().toParcel(model.layoutOptions, parcel)
                if (model.receiverAndMessageHeaderText == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.receiverAndMessageHeaderText.get())
                }

                `PhoneNumberViewModel$$Parcelable`.write(model.phoneNumberViewModel, parcel, flags, identityMap)
                `WatchedString$$Parcelable`.write(model.message, parcel, flags, identityMap)
                `WatchedString$$Parcelable`.write(model.sender, parcel, flags, identityMap)
                // writeParcelable stores the class name before the data, which readParcelable
                // needs to rebuild the object.
                parcel.writeParcelable(model.scaOverlayVisible, flags)
                parcel.writeParcelable(model.scaCancelButtonVisible, flags)
                if (model.selectedPaymentMethod == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // The payment method is stored as its enum name, and a null value is stored as
                    // a null string. readModel maps the name back with valueOf.
                    val paymentMethod = model.selectedPaymentMethod.get()
                    if (paymentMethod == null) {
                        parcel.writeString(null as String?)
                    } else {
                        parcel.writeString(paymentMethod.name)
                    }

                }

                // This is the last value written, so it must also stay the last value read.
                parcel.writeParcelable(model.purchaseInProgress, flags)
            }
        }
    }
}
