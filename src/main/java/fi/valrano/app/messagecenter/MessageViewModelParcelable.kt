/*
 * Carries a MessageViewModel through an Android Parcel, delegating its two Size2D fields to the
 * Size2D wrapper. writeModel emits an identity id, then for a model new to the collection its
 * strings, image uri, unread flag and both sizes; readFromParcel reads them back in the same
 * order. The same IdentityCollection is passed to the Size2D calls, so all ids in one pass come
 * from one collection, and the wrapper's writeToParcel and CREATOR each start a new one.
 */
package fi.valrano.app.messagecenter

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcel-wrapper type that implements the [Parcelable] methods for [MessageViewModel].
 */
@Suppress("ParcelCreator")
class `MessageViewModel$$Parcelable`(@JvmField var model: MessageViewModel?) : Parcelable,
    ParcelWrapper<MessageViewModel?> {

    override fun getParcel(): MessageViewModel? {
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
        val CREATOR: Parcelable.Creator<`MessageViewModel$$Parcelable`> =
            object : Parcelable.Creator<`MessageViewModel$$Parcelable`> {

                override fun createFromParcel(source: Parcel): `MessageViewModel$$Parcelable` =
                    `MessageViewModel$$Parcelable`(readFromParcel(source, IdentityCollection()))

                override fun newArray(size: Int): Array<`MessageViewModel$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun readFromParcel(source: Parcel, identityMap: IdentityCollection): MessageViewModel {
            // A known parcelId returns the earlier instance; a reserved one means the object is
            // still being built and the read fails.
            val parcelId = source.readInt()
            when {
                identityMap.containsKey(parcelId) -> {
                    if (identityMap.isReserved(parcelId))
                        throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                    return identityMap.get(parcelId) as MessageViewModel
                }
                else -> {
                    // Reserve before reading fields, including the nested sizes, so a loop back to
                    // this message is caught above.
                    val instanceId = identityMap.reserve()
                    val id = source.readString()
                    val title = source.readString()
                    val text = source.readString()
                    val html = source.readString()
                    val date = source.readString()
                    val image = source.readParcelable<Uri>(`MessageViewModel$$Parcelable`::class.java.classLoader)
                    // isUnread was written as 1 or 0; any value other than 1 reads as false.
                    val isUnread = source.readInt() == 1
                    // imageSize then originalSize, in the order writeModel wrote them; swapping
                    // either side would assign the sizes to the wrong fields.
                    val imageSize = `Size2D$$Parcelable`.read(source, identityMap)
                    val originalSize = `Size2D$$Parcelable`.read(source, identityMap)

                    // Only id is forced non-null; the other strings and the image may be null.
                    val parcelableInstance = MessageViewModel(
                        id!!,
                        title,
                        text,
                        html,
                        date,
                        image,
                        isUnread,
                        imageSize,
                        originalSize
                    )

                    // Map the reserved slot and the stream id to the finished message for later
                    // references.
                    identityMap.put(instanceId, parcelableInstance)
                    identityMap.put(parcelId, parcelableInstance)
                    return parcelableInstance
                }
            }
        }

        @JvmStatic
        fun writeModel(model: MessageViewModel?, dest: Parcel, flags: Int, identityMap: IdentityCollection) {
            // -1 from getKey means this model is new to the collection: put assigns its id and the
            // full field list follows.
            when (val instanceId = identityMap.getKey(model)) {
                -1 -> {
                    dest.writeInt(identityMap.put(model))

                    dest.writeString(model!!.id)
                    dest.writeString(model.title)
                    dest.writeString(model.text)
                    dest.writeString(model.html)
                    dest.writeString(model.date)
                    dest.writeParcelable(model.image, flags)
                    // Boolean as int, 1 for unread and 0 otherwise, matching the == 1 check on
                    // read.
                    dest.writeInt(if (model.isUnread) 1 else 0)
                    `Size2D$$Parcelable`.write(model.imageSize, dest, flags, identityMap)
                    `Size2D$$Parcelable`.write(model.originalSize, dest, flags, identityMap)
                }
                else -> {
                    // Utilize an existing ID to persist the same reference to the object.
                    dest.writeInt(instanceId)
                }
            }
        }
    }
}
