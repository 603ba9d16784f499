/*
 * Wraps an AddPaymentCardViewModel as an Android Parcelable so it can be put into bundles and
 * intents. writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and
 * hand off to writeModelToParcel and readFromParcel. Those two must write and read the same
 * sequence: an identity int, then the three ObservableBoolean flags in constructor order. The
 * identity int lets a model referenced twice within one write be stored once and restored as the
 * same instance.
 */
package fi.valrano.app.purchase.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AddPaymentCardViewModel$$Parcelable`(content: fi.valrano.app.purchase.payment.AddPaymentCardViewModel): Parcelable, ParcelWrapper<fi.valrano.app.purchase.payment.AddPaymentCardViewModel> {

    /**
     * Holds the wrapped model, and getParcel returns this same reference.
     */
    @JvmField
    var mContent: fi.valrano.app.purchase.payment.AddPaymentCardViewModel

    init {
      mContent = content
  }

    override fun getParcel(): fi.valrano.app.purchase.payment.AddPaymentCardViewModel {
       return mContent
   }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.payment.`AddPaymentCardViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.payment.`AddPaymentCardViewModel$$Parcelable` {
                val model = fi.valrano.app.purchase.payment.`AddPaymentCardViewModel$$Parcelable`.readFromParcel(parcel, IdentityCollection())
                return fi.valrano.app.purchase.payment.`AddPaymentCardViewModel$$Parcelable`(model)
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.payment.`AddPaymentCardViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): fi.valrano.app.purchase.payment.AddPaymentCardViewModel {
            /* required for looping */
            val id = parcel.readInt()
            // A known id means this model was already read in this pass. A finished entry is
            // returned as the shared instance. A reserved one means a field refers back to the
            // model before its construction ended, and that can't be resolved because the
            // constructor needs every field first.
            if (identityMap.containsKey(id)) {
                if (!identityMap.isReserved(id)) {
                    return identityMap.get(id) as fi.valrano.app.purchase.payment.AddPaymentCardViewModel
                } else {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
            }
            // Reserves a slot before reading fields so nested reads see this model as in progress.
            // Both the reserved key and the written id are mapped to the finished instance below.
            val i = identityMap.reserve()
            // Each flag is read as a Parcelable with this class's loader, and !! throws if a null
            // was written, since the constructor takes non-null values.
            val formContentsValid = parcel.readParcelable<ObservableBoolean?>(`AddPaymentCardViewModel$$Parcelable`::class.java.classLoader)!!
            val scaOverlayVisible = parcel.readParcelable<ObservableBoolean?>(`AddPaymentCardViewModel$$Parcelable`::class.java.classLoader)!!
            val loadingIndicatorVisible = parcel.readParcelable<ObservableBoolean?>(`AddPaymentCardViewModel$$Parcelable`::class.java.classLoader)!!
            val instance = fi.valrano.app.purchase.payment.AddPaymentCardViewModel(formContentsValid, scaOverlayVisible, loadingIndicatorVisible)
            identityMap.put(i, instance)
            identityMap.put(id, instance)
            return instance
        }

        @JvmStatic
        fun writeModelToParcel(model: fi.valrano.app.purchase.payment.AddPaymentCardViewModel, out: Parcel, flags: Int, identityMap: IdentityCollection) {
            // getKey yields -1 for a model not yet written in this pass. Otherwise only the
            // earlier id is written, which matches the early return in readFromParcel.
            val existingId = identityMap.getKey(model)
            if (existingId != -1) {
                out.writeInt(existingId)
                return
            }
            out.writeInt(identityMap.put(model))
            // The order here must match the three reads in readFromParcel exactly, because
            // swapping two lines would silently exchange flag values on restore.
            out.writeParcelable(model.formContentsValid, flags)
            out.writeParcelable(model.scaOverlayVisible, flags)
            out.writeParcelable(model.loadingIndicatorVisible, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection per call limits identity sharing to this one parcel write.
        writeModelToParcel(mContent, dest, flags, IdentityCollection())
    }
}
