/*
 * Moves a MessageShareOnlyAttachmentViewModel through an Android Parcel as four strings after an
 * identity id. writeModel and readFromParcel share an IdentityCollection so a model written twice
 * in one pass is sent once and read back as the same object; the wrapper's own writeToParcel and
 * CREATOR start each pass with an empty collection.
 */
package fi.valrano.app.messagecenter

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel-wrapper type that implements the [Parcelable] methods for [MessageShareOnlyAttachmentViewModel].
 */
@Suppress("ParcelCreator")
class `MessageShareOnlyAttachmentViewModel$$Parcelable`(@JvmField var model: MessageShareOnlyAttachmentViewModel?) :
    Parcelable, ParcelWrapper<MessageShareOnlyAttachmentViewModel?> {

    override fun getParcel(): MessageShareOnlyAttachmentViewModel? {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeModel(model, dest, flags, IdentityCollection())
    }

    companion object {

        // Do not rename: Android looks this field up by name.
        @Suppress("unused", "UNUSED_PARAMETER")
        @JvmField
        val CREATOR: Parcelable.Creator<`MessageShareOnlyAttachmentViewModel$$Parcelable`> =
            object : Parcelable.Creator<`MessageShareOnlyAttachmentViewModel$$Parcelable`> {

                override fun createFromParcel(source: Parcel): `MessageShareOnlyAttachmentViewModel$$Parcelable` {
                    return `MessageShareOnlyAttachmentViewModel$$Parcelable`(readFromParcel(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`MessageShareOnlyAttachmentViewModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun readFromParcel(source: Parcel, identityMap: IdentityCollection): MessageShareOnlyAttachmentViewModel {
            // A parcelId already in the collection returns the earlier instance; a reserved one
            // means it is still being built, so reading stops with an exception.
            val parcelId = source.readInt()
            if (identityMap.containsKey(parcelId)) {
                if (identityMap.isReserved(parcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(parcelId) as MessageShareOnlyAttachmentViewModel
            }
            // Reserve first so a reference back to this object during reading is seen as reserved.
            val instanceId = identityMap.reserve()
            val attachmentId = source.readString()
            val messageId = source.readString()
            val title = source.readString()
            // The fourth string is the share link, written by writeModel through getText.
            val url = source.readString()
            // attachmentId, messageId and the link are required, so a null among them throws here;
            // title may stay null.
            val parcelableInstance = MessageShareOnlyAttachmentViewModel(
                attachmentId!!, messageId!!, title, url!!
            )
            // Store under both keys so later ids from the stream resolve to this instance.
            identityMap.put(instanceId, parcelableInstance)
            identityMap.put(parcelId, parcelableInstance)
            return parcelableInstance
        }

        @JvmStatic
        fun writeModel(
            model: MessageShareOnlyAttachmentViewModel?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey gives -1 for a model this collection has not seen; a seen model is written as
            // its id only.
            val instanceId = identityMap.getKey(model)
            if (instanceId != -1) {
                dest.writeInt(instanceId)
            } else {
                dest.writeInt(identityMap.put(model))
                dest.writeString(model!!.attachmentId)
                dest.writeString(model.messageId)
                dest.writeString(model.title)
                dest.writeString(model.getText())
            }
        }
    }
}
