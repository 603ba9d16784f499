/*
 * Parceler wrapper that writes the vote title view model into a Parcel and rebuilds it: an
 * identity int, then attachmentId, messageId and choiceId, in the same order on both sides. The
 * IdentityCollection turns an object met again into a lone id, and read returns the instance
 * already built for that id.
 */
package fi.valrano.app.messagecenter

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageVoteAttachmentTitleViewModel$$Parcelable`(
    @JvmField var viewModel: MessageVoteAttachmentTitleViewModel?
) :
    Parcelable, ParcelWrapper<MessageVoteAttachmentTitleViewModel?> {
    override fun getParcel(): MessageVoteAttachmentTitleViewModel? {
        return viewModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(viewModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MessageVoteAttachmentTitleViewModel$$Parcelable`> =
            object :
                Parcelable.Creator<`MessageVoteAttachmentTitleViewModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `MessageVoteAttachmentTitleViewModel$$Parcelable` {
                    return `MessageVoteAttachmentTitleViewModel$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`MessageVoteAttachmentTitleViewModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * A known id returns the earlier instance, unless that id is still reserved, which throws.
         * A new id reads three strings; the first two must be non-null, and choiceId may be null.
         */
        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): MessageVoteAttachmentTitleViewModel {
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(identity) as MessageVoteAttachmentTitleViewModel
            }
            val reservation = identityMap.reserve()
            val string = parcel.readString()
            val string1 = parcel.readString()
            val string2 = parcel.readString()
            val xListItemViewModel = MessageVoteAttachmentTitleViewModel(
                string!!, string1!!, string2
            )
            // The same object is stored under the reservation and under the id read from the
            // parcel.
            identityMap.put(reservation, xListItemViewModel)
            identityMap.put(identity, xListItemViewModel)
            return xListItemViewModel
        }

        @JvmStatic
        fun write(
            viewModel: MessageVoteAttachmentTitleViewModel?,
            parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // A non-(-1) key means this object was written earlier in the parcel, so only its id
            // goes out.
            var id = identityMap.getKey(viewModel)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                id = identityMap.put(viewModel)
                parcel.writeInt(id)
                parcel.writeString(viewModel!!.attachmentId)
                parcel.writeString(viewModel.messageId)
                parcel.writeString(viewModel.choiceId)
            }
        }
    }
}
