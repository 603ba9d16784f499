/*
 * Parcels a MessageImageAttachmentViewModel. It writes an identity int and then, for a first
 * occurrence, attachmentId, messageId, title, the mimeType name, the Uri and two optional sizes.
 * readFromParcel mirrors that order, so reordering one side alone shifts every later field. Both
 * Size2D values go through Size2D's own read and write with the same IdentityCollection, so they
 * are tracked in the same map as the image model.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.messages.MediaType
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageImageAttachmentViewModel$$Parcelable`(val viewModel: MessageImageAttachmentViewModel?) : ParcelWrapper<MessageImageAttachmentViewModel>, Parcelable {
    override fun getParcel(): MessageImageAttachmentViewModel? {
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
        val CREATOR: Parcelable.Creator<`MessageImageAttachmentViewModel$$Parcelable`?> = object : Parcelable.Creator<`MessageImageAttachmentViewModel$$Parcelable`?> {
            override fun createFromParcel(source: Parcel?): `MessageImageAttachmentViewModel$$Parcelable`? {
                return `MessageImageAttachmentViewModel$$Parcelable`(readFromParcel(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MessageImageAttachmentViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel?, identityMap: IdentityCollection): MessageImageAttachmentViewModel? {
            val identity = parcel!!.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // A repeated identity returns the object built earlier, so two references to one
                // image stay one object after reading.
                return identityMap[identity] as MessageImageAttachmentViewModel?
            }
            // The identity is reserved before reading so that loops can be detected
            val reservation = identityMap.reserve()
            // attachmentId, messageId, mimeType and uri are unwrapped with !! because the
            // constructor takes them as non-null, while title is read as a nullable string.
            // mediaSize is read before originalSize, matching the write order.
            val model = MessageImageAttachmentViewModel(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString().let { if (it == null) null else MediaType.valueOf(it) }!!, parcel.readParcelable<Uri>(`MessageImageAttachmentViewModel$$Parcelable`::class.java.getClassLoader())!!, `Size2D$$Parcelable`.read(parcel, identityMap), `Size2D$$Parcelable`.read(parcel, identityMap))
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun writeToParcelHelper(
            model: MessageImageAttachmentViewModel?,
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
                // mimeType travels as its enum name and is rebuilt with MediaType.valueOf.
                parcel.writeString(model.mimeType.name)
                parcel.writeParcelable(model.uri, flags)
                // Sizes are written last, mediaSize then originalSize, and either may be null in
                // the model.
                `Size2D$$Parcelable`.write(model.mediaSize, parcel, flags, identityMap)
                `Size2D$$Parcelable`.write(model.originalSize, parcel, flags, identityMap)
            }
        }
    }
}
