/*
 * Turns a UserInfoViewModel into Android Parcel data and back. It uses one identity table for the
 * model and its nested watched values. writeModel emits the model's identity and then, on its
 * first appearance, twelve entries in constructor order. The watched values go through their own
 * Parcelable helpers, sharing the same identityMap. Plain string fields get a presence int and a
 * string. The two ObservableBoolean fields go through Parcel.writeParcelable. readFromParcel reads
 * the same twelve entries back in the same order and feeds them positionally into the
 * UserInfoViewModel constructor. Any change to field order on one side needs the same change on
 * the other.
 */
package fi.valrano.app.ui.viewmodel.userinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.ui.viewmodel.`WatchedBoolean$$Parcelable`
import fi.valrano.app.ui.viewmodel.`WatchedDate$$Parcelable`
import fi.valrano.app.ui.viewmodel.`WatchedString$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@SuppressWarnings("unchecked")
open class `UserInfoViewModel$$Parcelable`(var model: UserInfoViewModel): Parcelable, ParcelWrapper<UserInfoViewModel> {
    override fun describeContents(): Int = 0

    override fun getParcel(): UserInfoViewModel = model

    /**
     * Each top-level write starts a fresh IdentityCollection, so identities are shared only within
     * this one write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = writeModel(model, parcel, flags, IdentityCollection())

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`UserInfoViewModel$$Parcelable`> {
            // A fresh identity table per parcel matches the fresh table used in writeToParcel.
            override fun createFromParcel(parcel: Parcel?) = `UserInfoViewModel$$Parcelable`(readFromParcel(parcel!!, IdentityCollection()))
            override fun newArray(size: Int): Array<`UserInfoViewModel$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): UserInfoViewModel {
            // An identity already present means the model was read earlier in this parcel; a
            // reserved one means it is still being built.
            val id = parcel.readInt()
            return if (identityMap.containsKey(id)) {
                // An identity that is only reserved means the instance is still being built
                if (identityMap.isReserved(id))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                else
                    identityMap.get(id) as UserInfoViewModel
            } else {
                // The reservation is made before any nested read, so nested helpers reading with
                // the same identityMap can detect a reference back to this unfinished model.
                val reservation = identityMap.reserve()
                // The nested helpers receive the shared identityMap, so a watched value written
                // twice in one pass comes back as one shared instance.
                val firstName = `WatchedString$$Parcelable`.read(parcel, identityMap)
                val lastName = `WatchedString$$Parcelable`.read(parcel, identityMap)
                val birthDate = `WatchedDate$$Parcelable`.readFromParcel(parcel, identityMap)
                val email = `WatchedString$$Parcelable`.read(parcel, identityMap)
                // A negative presence marker means no string follows; otherwise the string is
                // wrapped in a new ObservableField.
                val phoneNumberWithCountryCode = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val allowUpdate = `WatchedBoolean$$Parcelable`.readFromParcel(parcel, identityMap)
                // readParcelable needs a class loader to resolve the class name that
                // writeParcelable stored; this class's loader is used.
                val nameHintVisible = parcel.readParcelable<ObservableBoolean>(`UserInfoViewModel$$Parcelable`::class.java.classLoader)
                val allowNameModification = parcel.readParcelable<ObservableBoolean>(`UserInfoViewModel$$Parcelable`::class.java.classLoader)
                val cardTypeName = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val cardNumber = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val bonusLevelNameAndValidity = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                val personnelNumber = if (parcel.readInt() < 0) null else ObservableField<String>(parcel.readString())
                // The constructor runs the model's init block, so the restored model re-registers
                // its listeners on the restored watched strings.
                val instance = UserInfoViewModel(
                    firstName,
                    lastName,
                    birthDate,
                    email,
                    phoneNumberWithCountryCode!!,
                    allowUpdate,
                    nameHintVisible!!,
                    allowNameModification!!,
                    cardTypeName!!,
                    cardNumber!!,
                    bonusLevelNameAndValidity!!,
                    personnelNumber!!
                )
                // Binding both the reserved slot and the streamed id lets later back-references
                // resolve to this instance.
                identityMap.put(reservation, instance)
                identityMap.put(id, instance)
                instance
            }
        }

        @JvmStatic
        fun writeModel(model: UserInfoViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 means not yet written in this pass; any other key is emitted alone as a
            // back-reference.
            val id: Int? = identityMap.getKey(model)
            if (id != -1) {
                parcel.writeInt(id!!)
            } else {
                // put assigns the identity that readFromParcel reads first; the twelve entries
                // follow in constructor order.
                parcel.writeInt(identityMap.put(model))
                // Nested writes share identityMap, keeping identities consistent with the nested
                // reads in readFromParcel.
                `WatchedString$$Parcelable`.write(model.firstName, parcel, flags, identityMap)
                `WatchedString$$Parcelable`.write(model.lastName, parcel, flags, identityMap)
                `WatchedDate$$Parcelable`.writeToParcelWith(model.birthDate, parcel, flags, identityMap)
                `WatchedString$$Parcelable`.write(model.email, parcel, flags, identityMap)
                if (model.phoneNumberWithCountryCode === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.phoneNumberWithCountryCode.get())
                }
                `WatchedBoolean$$Parcelable`.writeToParcelWith(model.allowUpdate, parcel, flags, identityMap)
                // writeParcelable stores the class name before the contents, which readParcelable
                // uses to rebuild the object.
                parcel.writeParcelable(model.nameHintVisible, flags)
                parcel.writeParcelable(model.allowNameModification, flags)
                if (model.cardTypeName === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.cardTypeName.get())
                }
                if (model.cardNumber === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.cardNumber.get())
                }
                if (model.bonusLevelNameAndValidity === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.bonusLevelNameAndValidity.get())
                }
                if (model.personnelNumber === null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.personnelNumber.get())
                }
            }
        }
    }
}
