/*
 * Parcels a MessageCenterViewModel, meaning the item list plus five ObservableBoolean flags, so
 * the screen state can be saved and restored. writeToParcelHelper writes an identity int. For an
 * instance not yet in the IdentityCollection, it then writes the items through ListItemSerializer,
 * followed by the flags. readFromParcel reads the identity back and either returns the instance
 * already built or rebuilds the model from the same sequence. The flag order must stay identical
 * on both sides, since each readParcelable call takes the next value from the stream with no field
 * names.
 */
package fi.valrano.app.messagecenter

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import fi.valrano.app.messages.ItemList
import fi.valrano.app.messages.ListItemSerializer
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `MessageCenterViewModel$$Parcelable`(val viewModel: MessageCenterViewModel?) : ParcelWrapper<MessageCenterViewModel>, Parcelable {
    override fun getParcel(): MessageCenterViewModel? {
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
        val CREATOR: Parcelable.Creator<`MessageCenterViewModel$$Parcelable`?> = object : Parcelable.Creator<`MessageCenterViewModel$$Parcelable`?> {
            override fun createFromParcel(source: Parcel?): `MessageCenterViewModel$$Parcelable`? {
                // The Parcel supplied here is passed straight on, and readFromParcel requires it
                // to be non-null.
                return `MessageCenterViewModel$$Parcelable`(readFromParcel(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`MessageCenterViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel?, identityMap: IdentityCollection): MessageCenterViewModel? {
            val identity = parcel!!.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // Returning the cached instance keeps shared references shared after reading
                // instead of producing copies.
                return identityMap[identity] as MessageCenterViewModel?
            }
            // The identity is reserved before reading so that loops can be detected
            val reservation = identityMap.reserve()
            // The ItemList cast relies on ListItemSerializer reading back the list it wrote. The
            // five flags map by position to showNoMessages, isRefreshingByUser, isPreview,
            // loadingAsynchronously and isAddVideoButtonVisible.
            val model = MessageCenterViewModel(ListItemSerializer().readFromParcel(parcel) as ItemList, parcel.readParcelable<ObservableBoolean>(`MessageCenterViewModel$$Parcelable`::class.java.getClassLoader())!!, parcel.readParcelable<ObservableBoolean>(`MessageCenterViewModel$$Parcelable`::class.java.getClassLoader())!!, parcel.readParcelable<ObservableBoolean>(`MessageCenterViewModel$$Parcelable`::class.java.getClassLoader())!!, parcel.readParcelable<ObservableBoolean>(`MessageCenterViewModel$$Parcelable`::class.java.getClassLoader())!!, parcel.readParcelable<ObservableBoolean>(`MessageCenterViewModel$$Parcelable`::class.java.getClassLoader())!!)
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun writeToParcelHelper(model: MessageCenterViewModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // put assigns the new identity that precedes the fields, and the reader uses it to
                // register the rebuilt instance.
                parcel.writeInt(identityMap.put(model))
                ListItemSerializer().writeToParcel(model!!.items, parcel)
                parcel.writeParcelable(model.showNoMessages, flags)
                parcel.writeParcelable(model.isRefreshingByUser, flags)
                parcel.writeParcelable(model.isPreview, flags)
                parcel.writeParcelable(model.loadingAsynchronously, flags)
                parcel.writeParcelable(model.isAddVideoButtonVisible, flags)
            }
        }
    }
}
