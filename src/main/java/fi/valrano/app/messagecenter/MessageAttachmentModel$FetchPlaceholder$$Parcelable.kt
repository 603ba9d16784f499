/*
 * Converts a FetchPlaceholder attachment to and from an Android Parcel, wrapping one instance so
 * it can be passed where a Parcelable is needed. Writing goes through writeToParcelHelper and
 * reading goes through readFromParcel. Both share an IdentityCollection that maps integer
 * identities to instances. Each record starts with an identity int, so a repeated instance is
 * written as that int alone and read back as the same object. The fields follow in a fixed order
 * (attachmentId, type name, fetchType name, uri), and the reader must consume them in that order.
 */
package fi.valrano.app.messagecenter

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.messages.PollType
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageAttachmentModel$FetchPlaceholder$$Parcelable`(val fetchPlaceholder: MessageAttachmentModel.FetchPlaceholder?) : ParcelWrapper<MessageAttachmentModel.FetchPlaceholder>, Parcelable {
    override fun getParcel(): MessageAttachmentModel.FetchPlaceholder? {
        return fetchPlaceholder
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A new IdentityCollection for each top-level write means identities are shared only among
        // objects written in this one call.
        writeToParcelHelper(fetchPlaceholder, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MessageAttachmentModel$FetchPlaceholder$$Parcelable`?> = object : Parcelable.Creator<`MessageAttachmentModel$FetchPlaceholder$$Parcelable`?> {
            override fun createFromParcel(source: Parcel?): `MessageAttachmentModel$FetchPlaceholder$$Parcelable`? {
                return `MessageAttachmentModel$FetchPlaceholder$$Parcelable`(readFromParcel(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MessageAttachmentModel$FetchPlaceholder$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel?, identityMap: IdentityCollection): MessageAttachmentModel.FetchPlaceholder? {
            // A known identity points either to a finished instance, which is returned as is, or
            // to a slot still reserved, meaning the object refers back to itself while it is being
            // built.
            val identity = parcel!!.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap[identity] as MessageAttachmentModel.FetchPlaceholder?
            }
            // The identity is reserved before reading so that loops can be detected
            val reservation = identityMap.reserve()
            // Enums travel as their name strings and are rebuilt with valueOf, so renaming an enum
            // constant breaks parcels written before the rename.
            val model = MessageAttachmentModel.FetchPlaceholder(parcel.readString(), parcel.readString().let { if (it == null) null else AttachmentType.valueOf(it) }!!, parcel.readString().let { if (it == null) null else PollType.valueOf(it) }!!, parcel.readString()!!)
            identityMap.put(reservation, model)
            // Storing the model under both keys lets later references to the incoming identity
            // resolve to this instance.
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun writeToParcelHelper(
            model: MessageAttachmentModel.FetchPlaceholder?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            val identity = identityMap.getKey(model)
            // getKey gives -1 for an instance not yet written; a placeholder met a second time
            // writes only its earlier identity.
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                parcel.writeInt(identityMap.put(model))
                parcel.writeString(model!!.attachmentId)
                parcel.writeString(model.type.let { if (it == null) null else it.name })
                parcel.writeString(model.fetchType.name)
                parcel.writeString(model.uri)
            }
        }
    }
}
