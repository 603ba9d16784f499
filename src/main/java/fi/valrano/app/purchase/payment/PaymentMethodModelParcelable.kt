/*
 * Makes PaymentMethodModel an Android Parcelable. The write side emits an identity int, the method
 * count and each method's enum name, bonusAmount and googlePayAmount as Serializable, a flag and
 * long for creditCardId, then creditCardAmount and reference. The read side consumes exactly that
 * order, which differs from the declaration order, so both sides must change together. A fresh
 * IdentityCollection per top-level call lets a model seen twice in one pass be written once and
 * restored as one instance.
 */
package fi.valrano.app.purchase.payment

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PaymentMethodModel$$Parcelable`(content: fi.valrano.app.purchase.payment.PaymentMethodModel): Parcelable, ParcelWrapper<fi.valrano.app.purchase.payment.PaymentMethodModel> {

    @JvmField
    var mContent: fi.valrano.app.purchase.payment.PaymentMethodModel

    init {
      mContent = content
  }

    override fun getParcel(): fi.valrano.app.purchase.payment.PaymentMethodModel {
       return mContent
   }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<fi.valrano.app.purchase.payment.`PaymentMethodModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): fi.valrano.app.purchase.payment.`PaymentMethodModel$$Parcelable` {
                val model = fi.valrano.app.purchase.payment.`PaymentMethodModel$$Parcelable`.readFromParcel(parcel, IdentityCollection())
                return fi.valrano.app.purchase.payment.`PaymentMethodModel$$Parcelable`(model)
            }

            override fun newArray(size: Int): Array<fi.valrano.app.purchase.payment.`PaymentMethodModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): fi.valrano.app.purchase.payment.PaymentMethodModel {
            /* required for looping */
            val id = parcel.readInt()
            // A finished id returns the shared instance. A reserved id means a self-reference
            // during construction, so reading aborts.
            if (identityMap.containsKey(id)) {
                if (!identityMap.isReserved(id)) {
                    return identityMap.get(id) as fi.valrano.app.purchase.payment.PaymentMethodModel
                } else {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
            }
            val i = identityMap.reserve()
            // A count of -1 means no set was written; any other count is followed by that many
            // names.
            val methodCount =  parcel.readInt()
            val paymentMethods = when {
                methodCount < 0 -> null
                else -> {
                    val readMethods = HashSet<fi.valrano.app.cards.PaymentMethodType?>(methodCount)
                    for (i in 0 until methodCount) {
                        val methodName = parcel.readString()
                        // valueOf throws IllegalArgumentException on a name that PaymentMethodType
                        // does not have. A null name adds a null element.
                        readMethods.add(if (methodName == null) null else fi.valrano.app.cards.PaymentMethodType.valueOf(methodName))
                    }
                    readMethods
                }
            }
            // A count of -1 leaves null here, and !! throws. The cast only retypes the set and
            // does not check it for null elements.
            @Suppress("UNCHECKED_CAST")
            val instance = fi.valrano.app.purchase.payment.PaymentMethodModel(paymentMethods!! as MutableSet<fi.valrano.app.cards.PaymentMethodType>)
            // Here i is the reserved slot, because the loop's own i shadowed it only inside the
            // loop. The instance is registered before its other fields are set, since those are
            // assigned after construction.
            identityMap.put(i, instance)
            instance.bonusAmount = parcel.readSerializable() as java.math.BigDecimal?
            instance.googlePayAmount = parcel.readSerializable() as java.math.BigDecimal?
            instance.creditCardId = if (parcel.readInt() >= 0 ) parcel.readLong() else null
            instance.creditCardAmount = parcel.readSerializable() as java.math.BigDecimal?
            instance.reference = parcel.readString()
            identityMap.put(id, instance)
            return instance
        }

        @JvmStatic
        fun writeModelToParcel(model: fi.valrano.app.purchase.payment.PaymentMethodModel, out: Parcel, flags: Int, identityMap: IdentityCollection) {
            val existingId = identityMap.getKey(model)
            if (existingId != -1) {
                out.writeInt(existingId)
                return
            }
            out.writeInt(identityMap.put(model))
            // methods is non-null, so this always writes the real size followed by each name.
            if (model.methods != null) {
                out.writeInt(model.methods.size)
                for (item in model.methods) {
                    out.writeString(item?.name)
                }
            } else {
                out.writeInt(-1)
            }
            out.writeSerializable(model.bonusAmount)
            out.writeSerializable(model.googlePayAmount)
            // Writes 1 then the id, or -1 alone, which matches the >= 0 test on read.
            if (model.creditCardId != null) {
                out.writeInt(1)
                out.writeLong(model.creditCardId!!)
            } else {
                out.writeInt(-1)
            }
            out.writeSerializable(model.creditCardAmount)
            out.writeString(model.reference)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeModelToParcel(mContent, dest, flags, IdentityCollection())
    }
}
