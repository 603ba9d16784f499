/*
 * Writes and reads BonusPerkItemViewModel as an Android Parcelable. Both directions share an
 * IdentityCollection, so an instance met again in the same parcel is stored only as its integer
 * handle. writeModel writes the handle and then the fields in a fixed order: id, name,
 * description, the two ObservableBooleans, the DTO fields, the perk type name, unavailableText,
 * position, the product id and the image URL. readModel must read them back in exactly that order.
 * The wrapper's writeToParcel and CREATOR each begin with a fresh collection, so sharing works
 * only within a single parcel operation.
 */
package fi.valrano.app.purchase.bonusperk

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.domain.dto.order.OrderBonusPerkDTO
import fi.valrano.app.domain.dto.order.`OrderBonusPerkDTO$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BonusPerkItemViewModel$$Parcelable`(
    private var model: BonusPerkItemViewModel
) : Parcelable, ParcelWrapper<BonusPerkItemViewModel> {

    override fun getParcel(): BonusPerkItemViewModel {
        return model
    }

    /**
     * Zero means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `BonusPerkItemViewModel$$Parcelable`.writeModel(model, parcel, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`BonusPerkItemViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `BonusPerkItemViewModel$$Parcelable` {
                return `BonusPerkItemViewModel$$Parcelable`(`BonusPerkItemViewModel$$Parcelable`.readModel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BonusPerkItemViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readModel(parcel: Parcel, map: IdentityCollection): BonusPerkItemViewModel {
            // Every record starts with a handle. A handle already in the map means the instance
            // was read earlier in this parcel, so that instance is returned without reading any
            // fields.
            val handle1 = parcel.readInt()
            val exists1 = map.containsKey(handle1)
            if (exists1) {
                val loop1 = map.isReserved(handle1)
                // A reserved handle belongs to an instance that is still being built. Meeting it
                // again means the object refers back to itself, which cannot be resolved because
                // the object is only created after all its fields are read.
                if (loop1) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    val obj1 = map.get(handle1) as BonusPerkItemViewModel
                    return obj1
                }
            }
            // The handle is reserved before the fields are read, so a nested read that points back
            // to this object reaches the loop check above.
            val conversionHandle1 = map.reserve()
            val field1 = parcel.readInt()
            val readValue2 = parcel.readInt()
            var field2: ObservableField<String>? = null
            // The writer puts -1 before a null observable and 1 before a present one. Any value of
            // 0 or more is treated as present, and the string that follows is then read.
            val value2: Boolean = readValue2 >= 0
            if (value2) {
                field2 = ObservableField<String>(parcel.readString())
            }
            var field3: ObservableField<String>? = null
            val readValue4 = parcel.readInt()
            val value4: Boolean = readValue4 >= 0
            if (value4) {
                field3 = ObservableField<String>(parcel.readString())
            }
            var field4: ObservableBoolean? = null
            val readValue5 = parcel.readParcelable<Parcelable?>(`BonusPerkItemViewModel$$Parcelable`::class.java.classLoader)
            field4 = readValue5 as ObservableBoolean?
            var field5: ObservableBoolean? = null
            val readValue6 = parcel.readParcelable<Parcelable?>(`BonusPerkItemViewModel$$Parcelable`::class.java.classLoader)
            field5 = readValue6 as ObservableBoolean?
            var field6: OrderBonusPerkDTO? = null
            // Reads the DTO with the same map, so the DTO takes part in the same handle sharing.
            val dto1 = `OrderBonusPerkDTO$$Parcelable`.readFromParcel(parcel, map)
            field6 = dto1
            var field7: BonusPerkItemViewModel.PerkType? = null
            val value6 = parcel.readString()
            // The enum is rebuilt from its name. valueOf throws if the stored name is not a
            // PerkType constant.
            val value7 = if (value6 == null) null else BonusPerkItemViewModel.PerkType.valueOf(value6)
            field7 = value7
            var field8: ObservableField<String>? = null
            val readValue8 = parcel.readInt()
            val value8: Boolean = readValue8 >= 0
            if (value8) {
                field8 = ObservableField<String>(parcel.readString())
            }
            val field9 = parcel.readInt()
            val field10 = parcel.readString()
            val field11 = parcel.readString()
            // The !! assertions make reading fail with a NullPointerException whenever a non-null
            // constructor argument was stored as absent.
            val obj2 = BonusPerkItemViewModel(field1, field2!!, field3!!, field4!!, field5!!, field6!!, field7!!, field8!!, field9, field10, field11)
            // The object is stored under both the reserved handle and the stream handle, so later
            // references to either one resolve to this instance.
            map.put(conversionHandle1, obj2)
            map.put(handle1, obj2)
            return obj2
        }

        @JvmStatic
        fun writeModel(p: BonusPerkItemViewModel, parcel: Parcel, flags: Int, map: IdentityCollection) {
            // getKey returns -1 for an instance not yet written. Otherwise only the existing
            // handle is written; for example, writing the same model twice gives its full fields
            // and then just the handle.
            var handle1 = map.getKey(p)
            val exists2 = handle1 != -1
            if (exists2) {
                parcel.writeInt(handle1)
            } else {
                handle1 = map.put(p)
                parcel.writeInt(handle1)
                parcel.writeInt(p.id)
                val prop1 = p.name
                // The -1/1 marker must match the check that readModel performs for this field.
                if (prop1 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(prop1.get())
                }
                val prop2 = p.getDescription3()
                if (prop2 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(prop2.get())
                }
                // The two flags are written as nested Parcelables, and readModel reads them back
                // with this class's class loader.
                parcel.writeParcelable(p.isSelected, flags)
                parcel.writeParcelable(p.isSelectable, flags)
                `OrderBonusPerkDTO$$Parcelable`.writeFields(p.dto, parcel, flags, map)
                val field1 = p.perkType
                parcel.writeString(field1.name)
                val prop3 = p.unavailableText
                if (prop3 == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(prop3.get())
                }
                val field2 = p.position
                parcel.writeInt(field2)
                // getLabel() returns productId, so this fills the product id slot that readModel
                // reads.
                parcel.writeString(p.getLabel())
                // getDescription() returns productImageUrl, so this fills the image URL slot.
                parcel.writeString(p.getDescription())
            }
        }
    }
}
