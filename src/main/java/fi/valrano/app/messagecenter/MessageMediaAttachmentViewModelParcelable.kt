/*
 * Carries a MessageMediaAttachmentViewModel through an Android Parcel, including its nullable
 * playback position, width and height. writeModel emits an identity id and then, for a model not
 * yet written in the same IdentityCollection, the fields in fixed order; readFromParcel consumes
 * them in that order and rebuilds the model. The wrapper's writeToParcel and CREATOR each start
 * with an empty IdentityCollection, so identity sharing spans only one top-level write or read.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.messages.MediaType
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel-wrapper type that implements the [Parcelable] methods for [MessageMediaAttachmentViewModel].
 * Optional numeric fields are written with a -1/1 presence marker before the value.
 */
@Suppress("ParcelCreator")
class `MessageMediaAttachmentViewModel$$Parcelable`(@JvmField var model: MessageMediaAttachmentViewModel?) : Parcelable,
    ParcelWrapper<MessageMediaAttachmentViewModel?> {

    override fun getParcel(): MessageMediaAttachmentViewModel? {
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
        val CREATOR: Parcelable.Creator<`MessageMediaAttachmentViewModel$$Parcelable`> =
            object : Parcelable.Creator<`MessageMediaAttachmentViewModel$$Parcelable`> {

                override fun createFromParcel(source: Parcel): `MessageMediaAttachmentViewModel$$Parcelable` {
                    return `MessageMediaAttachmentViewModel$$Parcelable`(readFromParcel(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`MessageMediaAttachmentViewModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun readFromParcel(source: Parcel, identityMap: IdentityCollection): MessageMediaAttachmentViewModel {
            // Identity id from writeModel; if this collection already holds it, the earlier
            // instance is returned instead of reading fields.
            val parcelId = source.readInt()
            if (identityMap.containsKey(parcelId)) {
                // Reserved but unfinished means the object being built refers back to itself,
                // which this constructor-based rebuild cannot resolve.
                if (identityMap.isReserved(parcelId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(parcelId) as MessageMediaAttachmentViewModel
            }
            // Reserving before the fields are read is what lets the check above catch such a loop.
            val instanceId = identityMap.reserve()
            val attachmentId = source.readString()
            val messageId = source.readString()
            val title = source.readString()
            val mimeType = source.readString()?.let { MediaType.valueOf(it) }
            val uri = source.readParcelable<Uri>(`MessageMediaAttachmentViewModel$$Parcelable`::class.java.classLoader)
            // Each optional number is preceded by a marker int: a negative marker means null and
            // no value follows, so -1 yields null while 1 then 5000L yields 5000.
            val optionalPlaybackPosition = if (source.readInt() < 0) null else source.readLong()
            val optionalWidth = if (source.readInt() < 0) null else source.readInt()
            val optionalHeight = if (source.readInt() < 0) null else source.readInt()
            // Required fields use !!, so a null string or uri in the stream throws
            // NullPointerException here.
            val parcelableInstance = MessageMediaAttachmentViewModel(
                attachmentId!!,
                messageId!!,
                title,
                mimeType!!,
                uri!!,
                optionalPlaybackPosition,
                optionalWidth,
                optionalHeight
            )
            // Both the reserved slot and the stream id map to the finished instance so later
            // lookups of parcelId resolve to it.
            identityMap.put(instanceId, parcelableInstance)
            identityMap.put(parcelId, parcelableInstance)
            return parcelableInstance
        }

        @JvmStatic
        fun writeModel(
            model: MessageMediaAttachmentViewModel?,
            dest: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // -1 from getKey means the model has not been written in this collection; put assigns
            // the id written before the fields.
            val instanceId = identityMap.getKey(model)
            if (instanceId != -1) {
                dest.writeInt(instanceId)
            } else {
                dest.writeInt(identityMap.put(model))
                dest.writeString(model!!.attachmentId)
                dest.writeString(model.messageId)
                dest.writeString(model.title)
                dest.writeString(model.mimeType?.name)
                dest.writeParcelable(model.uri, flags)
                // Write 1 then the value, or -1 alone for null; for example mediaWidth 640 becomes
                // ints 1, 640, which readFromParcel matches read for read.
                val optionalPlaybackPosition = model.playbackPosition
                if (optionalPlaybackPosition == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(optionalPlaybackPosition)
                }
                val optionalWidth = model.mediaWidth
                if (optionalWidth == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(optionalWidth)
                }
                val optionalHeight = model.mediaHeight
                if (optionalHeight == null) {
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(optionalHeight)
                }
            }
        }
    }
}
