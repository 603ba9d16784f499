/*
 * Parcelable wrapper that writes and reads a PickupTimeHeaderModel field by field. Every top-level
 * write or read starts from a fresh IdentityCollection, which hands out an integer id per
 * instance, so an instance met again in the same pass is written as its id alone. After the id the
 * record holds: code, a presence flag and string for name, the same for details, then the
 * availability ObservableBoolean as a nested Parcelable. readModel must consume exactly what
 * writeModel produced, in the same order, or every later value is misread.
 */
package fi.valrano.app.purchase.pickup

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PickupTimeHeaderModel$$Parcelable`(@JvmField val parcel: PickupTimeHeaderModel) : Parcelable, ParcelWrapper<PickupTimeHeaderModel> {

  override fun getParcel(): PickupTimeHeaderModel = parcel

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    writeModel(parcel, dest, flags, IdentityCollection())
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<`PickupTimeHeaderModel$$Parcelable`> = object : Parcelable.Creator<`PickupTimeHeaderModel$$Parcelable`> {

      override fun createFromParcel(source: Parcel): `PickupTimeHeaderModel$$Parcelable` {
        return `PickupTimeHeaderModel$$Parcelable`(readModel(source, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`PickupTimeHeaderModel$$Parcelable`?> {
        return arrayOfNulls(size)
      }

    }

    @JvmStatic
    fun readModel(parcel: Parcel, identityMap: IdentityCollection): PickupTimeHeaderModel {
      // The first int is always the instance id; when that id is already known, nothing else
      // follows for this instance.
      val id = parcel.readInt()
      // The id refers to an instance that has already been read or is being read
      return if (identityMap.containsKey(id)) {
        // A reserved id belongs to an instance whose fields are still being read, so the stream
        // refers back into an object that does not exist yet.
        if (identityMap.isReserved(id)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        identityMap.get(id) as PickupTimeHeaderModel
      } else {
        // Reserves a slot before reading the fields, so any loop back to this instance is caught
        // by the reserved check above.
        val newId = identityMap.reserve()
        val code: Int = parcel.readInt()
        val name: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
        val details: ObservableField<String>? = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
        // Read with this class's class loader; the cast throws if the stored Parcelable is not an
        // ObservableBoolean.
        val isAvailable: ObservableBoolean = parcel.readParcelable<Parcelable>(`PickupTimeHeaderModel$$Parcelable`::class.java.classLoader) as ObservableBoolean
        val target = PickupTimeHeaderModel(
          code = code,
          name = name!!,
          details = details!!,
          isAvailable = isAvailable
        )
        // Registered under both the reserved id and the id from the stream, so later references by
        // either resolve to this object.
        identityMap.put(newId, target)
        identityMap.put(id, target)
        target
      }
    }

    @JvmStatic
    fun writeModel(target: PickupTimeHeaderModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
      // -1 means this instance has not been written in this pass.
      val id = identityMap.getKey(target)
      if (id != -1) {
        parcel.writeInt(id) // Identity exists, write id and skip everything else
      } else {
        // put assigns the new id, which is written first so readModel can register the instance
        // under it.
        parcel.writeInt(identityMap.put(target))
        parcel.writeInt(target!!.code)
        if (target.name != null) {
          // Flag 1 marks a present field and -1 an absent one, and the reader treats any negative
          // flag as absent. Only the field's current string is written, so listeners on the
          // ObservableField are not carried over.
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
        parcel.writeParcelable(target.available, flags)
      }
    }

  }

}
