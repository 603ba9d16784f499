/*
 * Turns a UserSettingsViewModel into Android Parcel data and back by wrapping it in a Parcelable.
 * writeModel emits an int identity and then, on the model's first appearance in a write, three
 * strings, each after a presence int, followed by two ObservableBoolean values as nested
 * Parcelables. readFromParcel reads them in that order, builds the model through its five-argument
 * constructor, and records it in the identity table. A later reference to the same identity
 * resolves to that instance without re-reading. The fresh tables created in writeToParcel and
 * CREATOR limit sharing to one parcel.
 */
package fi.valrano.app.ui.viewmodel.userinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@SuppressWarnings("unchecked")
open class `UserSettingsViewModel$$Parcelable`(var model: UserSettingsViewModel): Parcelable, ParcelWrapper<UserSettingsViewModel> {
    override fun describeContents(): Int = 0

    override fun getParcel(): UserSettingsViewModel = model

    /**
     * A fresh IdentityCollection per top-level write keeps back-references local to this write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = writeModel(model, parcel, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`UserSettingsViewModel$$Parcelable`> {
            // The read side also starts from an empty identity table, mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel?) = `UserSettingsViewModel$$Parcelable`(readFromParcel(parcel!!, IdentityCollection()))
            override fun newArray(size: Int): Array<`UserSettingsViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): UserSettingsViewModel {
            // A known identity either returns the already-built instance or, if only reserved,
            // aborts with the loop exception below.
            val id = parcel.readInt()
            return if (identityMap.containsKey(id)) {
                // An identity that is only reserved means the instance is still being built
                if (identityMap.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(id) as UserSettingsViewModel
            } else {
                // Reserving first marks this model as under construction while its fields are
                // read.
                val reservation = identityMap.reserve()
                // Each string is a presence int then a string; a negative marker means no string
                // was written for this field.
                val userRegionName = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val applicationLanguageName = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val notificationsSubTitleText = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                // readParcelable resolves the stored class name with this class's loader.
                val notificationsAlertVisible = parcel.readParcelable<ObservableBoolean>(`UserSettingsViewModel$$Parcelable`::class.java.classLoader)
                val messagingOptionsVisible = parcel.readParcelable<ObservableBoolean>(`UserSettingsViewModel$$Parcelable`::class.java.classLoader)
                val instance = UserSettingsViewModel(
                    userRegionName!!,
                    applicationLanguageName!!,
                    notificationsSubTitleText!!,
                    notificationsAlertVisible!!,
                    messagingOptionsVisible!!
                )
                // Binding the reserved slot and the streamed id to the finished instance lets
                // later back-references find it.
                identityMap.put(reservation, instance)
                identityMap.put(id, instance)
                instance
            }
        }

        @JvmStatic
        fun writeModel(model: UserSettingsViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means this model is new in this write; any other key is written alone.
            val id: Int? = identityMap.getKey(model)
            if (id != -1) {
                parcel.writeInt(id!!)
            } else {
                // The assigned identity is written before the fields, which is the first value
                // readFromParcel consumes.
                parcel.writeInt(identityMap.put(model))
                if (model.userRegionName === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.userRegionName.get())
                }
                if (model.applicationLanguageName === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.applicationLanguageName.get())
                }
                if (model.notificationsSubTitleText === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.notificationsSubTitleText.get())
                }
                // Both flags are written last, matching their position in readFromParcel and in
                // the constructor.
                parcel.writeParcelable(model.notificationsAlertVisible, flags)
                parcel.writeParcelable(model.messagingOptionsVisible, flags)
            }
        }
    }
}
