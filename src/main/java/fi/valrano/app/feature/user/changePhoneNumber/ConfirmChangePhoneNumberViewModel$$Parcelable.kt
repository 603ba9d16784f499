/*
 * Lets a ConfirmChangePhoneNumberViewModel travel in an Android Parcel. writeToParcel and CREATOR
 * each begin a fresh IdentityCollection and delegate to the static write and read. Those must
 * handle the three properties in the same order: notification text, SMS token, button flag. The
 * map makes a model met twice in one parcel come out as a key after its first full write.
 */
package fi.valrano.app.feature.user.changePhoneNumber

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.ui.viewmodel.`WatchedString$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ConfirmChangePhoneNumberViewModel$$Parcelable`(
    model: ConfirmChangePhoneNumberViewModel?
) : Parcelable, ParcelWrapper<ConfirmChangePhoneNumberViewModel?> {
    @JvmField
    var model: ConfirmChangePhoneNumberViewModel?

    override fun getParcel(): ConfirmChangePhoneNumberViewModel? {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(model, dest, flags, IdentityCollection())
    }

    init {
        this.model = model
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`ConfirmChangePhoneNumberViewModel$$Parcelable`?> =
            object : Parcelable.Creator<`ConfirmChangePhoneNumberViewModel$$Parcelable`?> {
                override fun createFromParcel(`in`: Parcel): `ConfirmChangePhoneNumberViewModel$$Parcelable`? {
                    return `ConfirmChangePhoneNumberViewModel$$Parcelable`(
                        read(
                            `in`,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`ConfirmChangePhoneNumberViewModel$$Parcelable`?>? {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            model: ConfirmChangePhoneNumberViewModel?,
            out: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 means this model was not written yet in this parcel; otherwise its earlier key
            // stands in for it.
            val id: Int = identityMap.getKey(model)
            if (id != -1) out.writeInt(id) else {
                out.writeInt(identityMap.put(model))
                // A marker int precedes the notification: -1 for none, 1 followed by its current
                // string.
                if (model!!.sentTokenNotification == null) out.writeInt(-1) else {
                    out.writeInt(1)
                    out.writeString(model.sentTokenNotification.get())
                }
                // smsToken goes through its own helper with the shared identityMap.
                `WatchedString$$Parcelable`.write(model.smsToken, out, flags, identityMap)
                // ObservableBoolean is itself Parcelable, so the flag is written with the
                // platform's parcelable mechanism.
                out.writeParcelable(model.confirmButtonEnabled, flags)
            }
        }

        @JvmStatic
        fun read(
            `in`: Parcel,
            identityMap: IdentityCollection
        ): ConfirmChangePhoneNumberViewModel? {
            val virtualCardId: Int = `in`.readInt()
            if (identityMap.containsKey(virtualCardId)) {
                // A reserved key means that model is still being built further up, so it cannot be
                // returned.
                if (identityMap.isReserved(virtualCardId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(virtualCardId) as ConfirmChangePhoneNumberViewModel?
            }
            val realCardId: Int = identityMap.reserve()
            var sentTokenNotification: ObservableField<String>? = null
            // Any non-negative marker counts as present, so the 1 written by write reads back as a
            // field holding that string.
            if (`in`.readInt() >= 0) sentTokenNotification =
                ObservableField<String>(`in`.readString())
            var smsToken = `WatchedString$$Parcelable`.read(`in`, identityMap)
            // This class's class loader is given so the platform can locate the ObservableBoolean
            // type.
            var confirmButtonEnabled: ObservableBoolean? = `in`.readParcelable(`ConfirmChangePhoneNumberViewModel$$Parcelable`::class.java.classLoader)
            var __product =
                ConfirmChangePhoneNumberViewModel(sentTokenNotification!!, smsToken!!, confirmButtonEnabled!!)
            identityMap.put(realCardId, __product)
            identityMap.put(virtualCardId, __product)
            return __product
        }
    }
}
