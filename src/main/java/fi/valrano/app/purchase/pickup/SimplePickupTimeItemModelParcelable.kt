/*
 * Parcelable wrapper for SimplePickupTimeItemModel. After the identity id it writes code, variant,
 * name, details, the selection and availability ObservableBooleans and description. It then writes
 * the nested PickupTimeModel last, through that model's own writeModel. The nested call receives
 * the same IdentityCollection, so one numbering covers the item and its time model, and a time
 * model instance already seen in the pass is written as its id only. readModel mirrors each step
 * in that order; adding or reordering a field on one side alone misaligns every value after it.
 */
package fi.valrano.app.purchase.pickup

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SimplePickupTimeItemModel$$Parcelable`(@JvmField val parcel: SimplePickupTimeItemModel) : Parcelable, ParcelWrapper<SimplePickupTimeItemModel> {

  override fun getParcel(): SimplePickupTimeItemModel = parcel

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    val identityMap = IdentityCollection()
    writeModel(parcel, dest, flags, identityMap)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<`SimplePickupTimeItemModel$$Parcelable`> = object : Parcelable.Creator<`SimplePickupTimeItemModel$$Parcelable`> {

      override fun createFromParcel(source: Parcel): `SimplePickupTimeItemModel$$Parcelable` {
        return `SimplePickupTimeItemModel$$Parcelable`(readModel(source, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`SimplePickupTimeItemModel$$Parcelable`?> {
        return arrayOfNulls(size)
      }

    }

    @JvmStatic
    fun readModel(parcel: Parcel, identityMap: IdentityCollection): SimplePickupTimeItemModel {
      val id = parcel.readInt()
      // The id refers to an instance that has already been read or is being read
      return if (identityMap.containsKey(id)) {
        if (identityMap.isReserved(id)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        identityMap.get(id) as SimplePickupTimeItemModel
      } else {
        // Reserved before the nested time model is read. This matches the write side, where the
        // item is put before its time model, so the ids assigned on read follow the same order as
        // those in the stream.
        val newId = identityMap.reserve()
        val code: Int = parcel.readInt()
        val variant: Int = parcel.readInt()
        val name: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
        val details: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
        // Both flags are read with this class's class loader and cast; a stored Parcelable of
        // another type makes the cast throw.
        val isSelected: ObservableBoolean = parcel.readParcelable<Parcelable>(`SimplePickupTimeItemModel$$Parcelable`::class.java.classLoader) as ObservableBoolean
        val isAvailable: ObservableBoolean = parcel.readParcelable<Parcelable>(`SimplePickupTimeItemModel$$Parcelable`::class.java.classLoader) as ObservableBoolean
        val description: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
        // Read last because writeModel emits it last; it may be an id-only reference to a time
        // model already read in this pass.
        val timeModel = `PickupTimeModel$$Parcelable`.readModel(parcel, identityMap)
        val target = SimplePickupTimeItemModel(
            code = code,
            variant = variant,
            name = name!!,
            details = details!!,
            isSelected = isSelected,
            isAvailable = isAvailable,
            description = description!!,
            timeModelForValue = timeModel
        )
        // Stored under both ids so later back references resolve to this instance.
        identityMap.put(newId, target)
        identityMap.put(id, target)
        target
      }
    }

    @JvmStatic
    fun writeModel(target: SimplePickupTimeItemModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      // -1 means the item is new to this pass.
      val id = identityMap.getKey(target)
      if (id != -1) {
        parcel.writeInt(id) // Identity exists, write id and skip everything else
      } else {
        parcel.writeInt(identityMap.put(target))
        parcel.writeInt(target!!.code)
        parcel.writeInt(target.variant)
        if (target.name != null) {
          parcel.writeInt(1)
          parcel.writeString(target.name.get())
        } else {
          parcel.writeInt(-1)
        }
        if (target.details != null) {
          parcel.writeInt(1)
          parcel.writeString(target.details.get())
        } else {
          parcel.writeInt(-1)
        }
        parcel.writeParcelable(target.isSelected, flags)
        parcel.writeParcelable(target.available, flags)
        // Only the description's current string is saved; the reader wraps it in a new
        // ObservableField.
        if (target.description != null) {
          parcel.writeInt(1)
          parcel.writeString(target.description.get())
        } else {
          parcel.writeInt(-1)
        }
        // pickupTime returns the private timeModelForValue, which is the value the reader passes
        // back into the constructor.
        `PickupTimeModel$$Parcelable`.writeModel(target.pickupTime, parcel, flags, identityMap)
      }
    }

  }

}
