/*
 * Makes PaymentCardItemModel an Android Parcelable by writing and reading its fields in one fixed
 * order. The order is: identity int, card id, brand, last four digits, a presence flag with the
 * name text, description, then the expired and default flags. Each top-level write or create
 * starts a fresh IdentityCollection, so a model seen twice within one pass is stored once and
 * restored as one instance. The controller is not written, so a restored item has none until a
 * caller sets it.
 */
package fi.valrano.app.purchase.payment

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PaymentCardItemModel$$Parcelable`(content: fi.valrano.app.purchase.payment.PaymentCardItemModel): Parcelable, ParcelWrapper<fi.valrano.app.purchase.payment.PaymentCardItemModel> {

    @JvmField
    var mContent: fi.valrano.app.purchase.payment.PaymentCardItemModel

    init {
      mContent = content
  }

    override fun getParcel(): fi.valrano.app.purchase.payment.PaymentCardItemModel {
       return mContent
   }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.payment.`PaymentCardItemModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.payment.`PaymentCardItemModel$$Parcelable` {
                val model = fi.valrano.app.purchase.payment.`PaymentCardItemModel$$Parcelable`.readFromParcel(parcel, IdentityCollection())
                return fi.valrano.app.purchase.payment.`PaymentCardItemModel$$Parcelable`(model)
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.payment.`PaymentCardItemModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): fi.valrano.app.purchase.payment.PaymentCardItemModel {
            /* required for looping */
            val id = parcel.readInt()
            // An id already seen in this pass returns the finished instance. A still-reserved id
            // means the model refers to itself before construction, which can't be built, so
            // reading aborts.
            if (identityMap.containsKey(id)) {
                if (!identityMap.isReserved(id)) {
                    return identityMap.get(id) as fi.valrano.app.purchase.payment.PaymentCardItemModel
                } else {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
            }
            // Reserving first marks this model as in progress while its fields are read.
            val i = identityMap.reserve()
            val cardId = parcel.readLong()
            val brand = parcel.readString()
            val lastFourDigits = parcel.readString()
            // The name is preceded by a flag: 1 means a string follows and -1 means none. A
            // missing name leaves null, which the !! in the constructor call then rejects.
            val name = if (parcel.readInt() >= 0) {
                ObservableField<String>(parcel.readString())
            } else {
                null
            }
            val description = parcel.readString()
            val isExpired = parcel.readParcelable<ObservableBoolean?>(`PaymentCardItemModel$$Parcelable`::class.java.classLoader)!!
            val isDefaultCard = parcel.readParcelable<ObservableBoolean?>(`PaymentCardItemModel$$Parcelable`::class.java.classLoader)!!
            // Any string or flag that came back null throws here, since every constructor
            // parameter is non-null. The name becomes a new ObservableField holding only the
            // stored text, with no observers carried over.
            val instance = fi.valrano.app.purchase.payment.PaymentCardItemModel(cardId, brand!!, lastFourDigits!!, name!!, description!!, isExpired, isDefaultCard)
            identityMap.put(i, instance)
            identityMap.put(id, instance)
            return instance
        }

        @JvmStatic
        fun writeModelToParcel(model: fi.valrano.app.purchase.payment.PaymentCardItemModel, out: Parcel, flags: Int, identityMap: IdentityCollection) {
            val existingId = identityMap.getKey(model)
            // A -1 from getKey means the model is not yet written. Otherwise only its earlier id
            // goes out.
            if (existingId != -1) {
                out.writeInt(existingId)
                return
            }
            out.writeInt(identityMap.put(model))
            out.writeLong(model.cardId)
            out.writeString(model.brand)
            out.writeString(model.lastFourDigits)
            // name is a non-null property, so this branch always writes 1 followed by the text,
            // and the text itself may be null.
            if (model.name != null) {
                out.writeInt(1)
                out.writeString(model.name.get())
            } else {
                out.writeInt(-1)
            }
            // description is stored already formatted, so a restored item keeps the text built
            // with the format in use at creation.
            out.writeString(model.description)
            out.writeParcelable(model.isExpired, flags)
            out.writeParcelable(model.isDefaultCard, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeModelToParcel(mContent, dest, flags, IdentityCollection())
    }
}
