/*
 * Parcels a MessageLikeAttachmentViewModel. It writes an identity int and then, for a first
 * occurrence, the attachment and message ids, title, report URI, like count, liked flag and share
 * link. The like count is an ObservableField<Int>, so it is written as flags rather than as a
 * Parcelable. One int marks whether the field exists and, if it does, a second marks whether it
 * holds a value, followed by the value. readFromParcel consumes exactly the same sequence and uses
 * the shared IdentityCollection so repeated instances come back as one object.
 */
package fi.valrano.app.messagecenter

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageLikeAttachmentViewModel$$Parcelable`(val viewModel: MessageLikeAttachmentViewModel?) : ParcelWrapper<MessageLikeAttachmentViewModel>, Parcelable {
    override fun getParcel(): MessageLikeAttachmentViewModel? {
        return viewModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeToParcelHelper(viewModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MessageLikeAttachmentViewModel$$Parcelable`?> = object : Parcelable.Creator<`MessageLikeAttachmentViewModel$$Parcelable`?> {
            override fun createFromParcel(source: Parcel?): `MessageLikeAttachmentViewModel$$Parcelable`? {
                return `MessageLikeAttachmentViewModel$$Parcelable`(readFromParcel(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MessageLikeAttachmentViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel?, identityMap: IdentityCollection): MessageLikeAttachmentViewModel? {
            val identity = parcel!!.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A previously read identity returns the existing view model instead of reading
                // fields again.
                return identityMap[identity] as MessageLikeAttachmentViewModel?
            }
            // The identity is reserved before reading so that loops can be detected
            val reservation = identityMap.reserve()
            // A negative flag marks a null field or a null field value
            val model = MessageLikeAttachmentViewModel(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString()!!, (if (parcel.readInt() < 0) null else ObservableField<Int>(if (parcel.readInt() < 0) null else parcel.readInt()))!!, parcel.readParcelable<ObservableBoolean>(`MessageLikeAttachmentViewModel$$Parcelable`::class.java.getClassLoader())!!, parcel.readString())
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun writeToParcelHelper(
            model: MessageLikeAttachmentViewModel?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                parcel.writeString(model!!.attachmentId)
                parcel.writeString(model.messageId)
                parcel.writeString(model.title)
                parcel.writeString(model.reportUri)
                // For totalLikes holding 5 this writes 1, 1, 5; for totalLikes holding null it
                // writes 1, -1.
                if (model.totalLikes != null) {
                    parcel.writeInt(1)
                    if (model.totalLikes.get() != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(model.totalLikes.get() as Int)
                    } else {
                        parcel.writeInt(-1)
                    }
                } else {
                    parcel.writeInt(-1)
                }
                // userHasLiked is written as a Parcelable and read back with this class's class
                // loader.
                parcel.writeParcelable(model.userHasLiked, flags)
                // shareLink is last and nullable; readString returns null for a string written as
                // null.
                parcel.writeString(model.shareLink)
            }
        }
    }
}
