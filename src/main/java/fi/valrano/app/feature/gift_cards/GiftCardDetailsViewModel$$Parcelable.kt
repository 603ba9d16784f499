/*
 * Writes a GiftCardDetailsViewModel into an Android Parcel and rebuilds it from one, wrapping the
 * model so it can travel as a Parcelable. write and read must agree on one stream layout: an
 * identity int, then for each of giftCard, backgroundImageUri and mode a presence flag (-1 absent,
 * 1 present) followed by the value. An IdentityCollection shared across one pass lets an instance
 * already written be emitted as just its identity and, on reading, be returned from the map
 * instead of rebuilt. The card itself goes through GiftCard$$Parcelable with the same map, so
 * nested objects share identities.
 */
package fi.valrano.app.feature.gift_cards

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import fi.valrano.app.feature.gift_cards.model.GiftCard
import fi.valrano.app.feature.gift_cards.model.`GiftCard$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the model being carried; getParcel hands it back and writeToParcel serializes it.
 */
open class `GiftCardDetailsViewModel$$Parcelable`(
    @JvmField var model: GiftCardDetailsViewModel
) : Parcelable, ParcelWrapper<GiftCardDetailsViewModel> {

    companion object {
        /**
         * Android calls this to rebuild the wrapper; each call starts a fresh IdentityCollection,
         * so identities are shared only within one parcel read.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<`GiftCardDetailsViewModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel?) =
                    `GiftCardDetailsViewModel$$Parcelable`(
                        read(source!!, IdentityCollection())
                    )

            override fun newArray(size: Int) =
                    arrayOfNulls<`GiftCardDetailsViewModel$$Parcelable`?>(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): GiftCardDetailsViewModel {
            val identity = parcel.readInt()
            // A repeated identity returns the instance already built earlier in this read.
            if (identityMap.containsKey(identity)) {
                // A reserved entry means this model is still being constructed further up the
                // stack, so returning it would hand out a half-built object.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as GiftCardDetailsViewModel
            }
            // The slot is reserved before any field is read, so a nested read that refers back to
            // this model hits the reserved check above.
            val reservation = identityMap.reserve()
            // A flag below zero means the field was written as absent; any other value means its
            // payload follows.
            val giftCard = if (parcel.readInt() < 0) null
                    else ObservableField<GiftCard>(`GiftCard$$Parcelable`.readEntity(parcel, identityMap))
            val backgroundImageUri = if (parcel.readInt() < 0) null
                    else ObservableField<Uri>(parcel.readParcelable<Uri>(`GiftCardDetailsViewModel$$Parcelable`::class.java.classLoader))
            var mode: ObservableField<GiftCardDetailsView.Mode>? = null
            if (parcel.readInt() >= 0) {
                // mode travels as its enum name; a null name gives an empty ObservableField, and
                // an unknown name makes valueOf throw IllegalArgumentException.
                val modeName = parcel.readString()
                mode = ObservableField<GiftCardDetailsView.Mode>(
                        if (modeName != null) GiftCardDetailsView.Mode.valueOf(modeName) else null
                )
            }
            // The constructor takes non-null fields, so a field read as absent ends in a
            // NullPointerException here.
            val model = GiftCardDetailsViewModel(giftCard!!, backgroundImageUri!!, mode!!)
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: GiftCardDetailsViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey gives -1 for a model not yet written in this pass; otherwise only its
            // identity is written, so the same instance twice in one parcel costs a single int the
            // second time.
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put assigns the new identity, which is written first so read can key on it.
                parcel.writeInt(identityMap.put(model))
                if (model.giftCard == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    `GiftCard$$Parcelable`.writeEntity(model.giftCard.get(), parcel, flags, identityMap)
                }
                if (model.backgroundImageUri == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeParcelable(model.backgroundImageUri.get(), flags)
                }
                if (model.mode == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    val mode = model.mode.get()
                    // A null mode value writes a null string, which read turns back into an empty
                    // field.
                    parcel.writeString(mode?.name)
                }
            }
        }
    }

    override fun getParcel(): GiftCardDetailsViewModel = model

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each top-level write starts its own IdentityCollection.
        write(model, dest, flags, IdentityCollection())
    }
}
