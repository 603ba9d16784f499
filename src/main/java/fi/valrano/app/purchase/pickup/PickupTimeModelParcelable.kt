/*
 * Parcelable wrapper for PickupTimeModel that writes an identity id, then the type name, the time
 * as a Serializable and the optional value as a flag plus int. Each top-level write or read uses a
 * fresh IdentityCollection. SimplePickupTimeItemModel$$Parcelable calls readModel and writeModel
 * directly with its own collection, so the nested model shares the item's id numbering. Reading
 * must follow the written order exactly.
 */
package fi.valrano.app.purchase.pickup

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.LocalDateTime
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PickupTimeModel$$Parcelable`(@JvmField val parcel: PickupTimeModel) : Parcelable, ParcelWrapper<PickupTimeModel> {

  override fun getParcel(): PickupTimeModel = parcel

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    writeModel(parcel, dest, flags, IdentityCollection())
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<`PickupTimeModel$$Parcelable`> = object : Parcelable.Creator<`PickupTimeModel$$Parcelable`> {

      override fun createFromParcel(source: Parcel): `PickupTimeModel$$Parcelable` {
        return `PickupTimeModel$$Parcelable`(readModel(source, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`PickupTimeModel$$Parcelable`?> {
        return arrayOfNulls(size)
      }

    }

    @JvmStatic
    fun readModel(parcel: Parcel, identityMap: IdentityCollection): PickupTimeModel {
      val id = parcel.readInt()
      // The id refers to an instance that has already been read or is being read
      return if (identityMap.containsKey(id)) {
        if (identityMap.isReserved(id)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        identityMap.get(id) as PickupTimeModel
      } else {
        val newId = identityMap.reserve()
        // The enum is stored by name. valueOf throws IllegalArgumentException when the string
        // matches no Type2 constant, so renaming a constant breaks reading of parcels written with
        // the old name.
        val type: PickupTimeModel.Type2? = parcel.readString()?.let { PickupTimeModel.Type2.valueOf(it) }
        // A null time is written as a null Serializable and comes back as null, which naModel and
        // immediateModel rely on.
        val time = parcel.readSerializable() as LocalDateTime?
        val value: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
        val target = PickupTimeModel(
          type = type!!,
          time = time,
          value = value
        )
        identityMap.put(newId, target)
        identityMap.put(id, target)
        target
      }
    }

    @JvmStatic
    fun writeModel(target: PickupTimeModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      val id = identityMap.getKey(target)
      if (id != -1) {
        parcel.writeInt(id) // Identity exists, write id and skip everything else
      } else {
        parcel.writeInt(identityMap.put(target))
        parcel.writeString(target!!.type.name)
        parcel.writeSerializable(target.time)
        // E.g. value 3 is written as 1 then 3, and null as -1 alone. The reader checks for a
        // negative flag before reading the second int.
        if (target.value != null) {
          parcel.writeInt(1)
          parcel.writeInt(target.value)
        } else {
          parcel.writeInt(-1)
        }
      }
    }

  }

}
