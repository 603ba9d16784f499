/*
 * Turns a LicenseViewModel into Android Parcel data and back by wrapping it in a Parcelable.
 * writeToParcel hands the model to writeModel with a fresh identity table, and
 * CREATOR.createFromParcel calls readFromParcel with another fresh table and wraps the result
 * again. A model goes into the parcel as an int identity. On its first appearance in a write,
 * three strings follow, each after a presence marker. readFromParcel must consume these values in
 * exactly the order writeModel emits them, or every later field shifts.
 */
package fi.valrano.app.ui.viewmodel.settings

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@SuppressWarnings("unchecked")
open class `LicenseViewModel$$Parcelable`(var model: LicenseViewModel): Parcelable, ParcelWrapper<LicenseViewModel> {
    /**
     * Zero because no file descriptors or other special objects are put into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun getParcel(): LicenseViewModel = model

    /**
     * A new IdentityCollection for each top-level write means back-references are shared only
     * within this one write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = writeModel(model, parcel, flags, IdentityCollection())

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android looks up a
        // Parcelable's creator.
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LicenseViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel?) = `LicenseViewModel$$Parcelable`(readFromParcel(parcel!!, IdentityCollection()))
            override fun newArray(size: Int): Array<`LicenseViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): LicenseViewModel {
            // The first int is the identity the writer assigned; one already in the map means this
            // instance was read earlier from the same parcel and is returned as is.
            val id = parcel.readInt()
            return if (identityMap.containsKey(id)) {
                // An identity that is only reserved means the instance is still being built
                if (identityMap.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(id) as LicenseViewModel
            } else {
                // Reserving a slot before the fields are read lets a nested read of the same
                // identity see that this instance is still unfinished.
                val reservation = identityMap.reserve()
                // Each field is a presence int then a string; a marker of 1 followed by "abc"
                // becomes ObservableField("abc"), while a negative marker means no string follows.
                val libraryGroup = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val libraryName = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val libraryText = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val instance = LicenseViewModel(
                    libraryGroup!!,
                    libraryName!!,
                    libraryText!!
                )
                // Both the reserved slot and the streamed id are bound to the finished instance,
                // so later back-references by id resolve to it.
                identityMap.put(reservation, instance)
                identityMap.put(id, instance)
                instance
            }
        }

        @JvmStatic
        fun writeModel(model: LicenseViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // A key of -1 means this model has not been written yet in this pass; any other key is
            // written alone as a back-reference.
            val id: Int? = identityMap.getKey(model)
            if (id != -1) {
                parcel.writeInt(id!!)
            } else {
                // put assigns the identity that readFromParcel reads first; the three fields must
                // follow in the order it reads them.
                parcel.writeInt(identityMap.put(model))
                if (model.libraryGroup === null) {
                    parcel.writeInt(-1)
                } else {
                    // 1 marks a present value; readFromParcel treats only negative markers as
                    // absent.
                    parcel.writeInt(1)
                    parcel.writeString(model.libraryGroup.get())
                }
                if (model.libraryName === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.libraryName.get())
                }
                if (model.libraryText === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.libraryText.get())
                }
            }
        }
    }
}
