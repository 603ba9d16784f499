/*
 * Parceler wrapper that writes the vote option view model into an Android Parcel and rebuilds it.
 * write and read walk the same order: an identity int, five strings, text, optionPortion,
 * optionPortionStr, state, then the options list, each entry going through write or read again. An
 * IdentityCollection gives every object an int, so an object met a second time, such as an option
 * listed in its own options, is written as its id alone and read back as the instance already
 * built. A flag of -1 marks a missing holder and 1 a present one.
 */
package fi.valrano.app.messagecenter

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * viewModel may be null; getParcel returns it unchanged.
 */
class `MessageVoteAttachmentOptionViewModel$$Parcelable`(
    @JvmField var viewModel: MessageVoteAttachmentOptionViewModel?
) :
    Parcelable, ParcelWrapper<MessageVoteAttachmentOptionViewModel?> {
    override fun getParcel(): MessageVoteAttachmentOptionViewModel? {
        return viewModel
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each top-level write starts a new IdentityCollection, so ids are local to one parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(viewModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`MessageVoteAttachmentOptionViewModel$$Parcelable`> =
            object :
                Parcelable.Creator<`MessageVoteAttachmentOptionViewModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `MessageVoteAttachmentOptionViewModel$$Parcelable` {
                    // Uses a new IdentityCollection too, so the ids line up with those given out
                    // in writeToParcel.
                    return `MessageVoteAttachmentOptionViewModel$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`MessageVoteAttachmentOptionViewModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Returns the instance already built for a known id; otherwise reserves an id, reads the
         * fields in write's order and then the options.
         */
        @JvmStatic
        fun read(
            parcel: Parcel,
            identityMap: IdentityCollection
        ): MessageVoteAttachmentOptionViewModel {
            val identity = parcel.readInt()
            // A known but still reserved id means the object is needed while it is itself still
            // being built, and reading stops with an exception.
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(identity) as MessageVoteAttachmentOptionViewModel
            }
            val reservation = identityMap.reserve()
            // Read in write's order: attachmentId, messageId, choiceId, initialText, reportUri,
            // matching the primary constructor's first five parameters.
            val string = parcel.readString()
            val string1 = parcel.readString()
            val string2 = parcel.readString()
            val string3 = parcel.readString()
            val string4 = parcel.readString()
            var observableField: ObservableField<String?>?
            if (parcel.readInt() < 0) {
                observableField = null
            } else {
                observableField = ObservableField(parcel.readString())
            }
            // ObservableInt is Parcelable, so it is read with this class's loader.
            val observableInt: ObservableInt? =
                parcel.readParcelable(`MessageVoteAttachmentOptionViewModel$$Parcelable`::class.java.classLoader)
            var observableField1: ObservableField<String?>?
            if (parcel.readInt() < 0) {
                observableField1 = null
            } else {
                observableField1 = ObservableField(parcel.readString())
            }
            val internalState: MutableLiveData<MessageVoteAttachmentOptionViewModel.OptionState>?
            if (parcel.readInt() < 0) {
                internalState = null
            } else {
                internalState = MutableLiveData<MessageVoteAttachmentOptionViewModel.OptionState>()
                val aClass = parcel.readString()
                // The state travels as its enum name; valueOf throws for a name that is not a
                // constant.
                internalState.value =
                    if (aClass == null) null else MessageVoteAttachmentOptionViewModel.OptionState.valueOf(aClass)
            }
            // The !! make a null in any required slot throw; initialText alone may be null.
            val xListItemViewModel = MessageVoteAttachmentOptionViewModel(
                string!!,
                string1!!,
                string2!!,
                string3,
                string4!!,
                observableField!!,
                observableInt!!,
                observableField1!!,
                internalState!!
            )
            // Registering the new object before its options are read lets a back-reference to it
            // in that list resolve to this instance.
            identityMap.put(reservation, xListItemViewModel)
            val size = parcel.readInt()
            val options: MutableList<MessageVoteAttachmentOptionViewModel>
            if (size < 0) {
                options = null!!
            } else {
                options = ArrayList(size)
                // The shared identityMap lets options that point to one object come back as one
                // instance.
                for (i in 0 until size) options.add(read(parcel, identityMap))
            }
            xListItemViewModel.options = options
            identityMap.put(identity, xListItemViewModel)
            return xListItemViewModel
        }

        @JvmStatic
        fun write(
            viewModel: MessageVoteAttachmentOptionViewModel?, parcel: Parcel,
            flags: Int,
            identityMap: IdentityCollection
        ) {
            // getKey returns -1 for an object not yet written in this parcel; a known object is
            // written as its id only.
            var id = identityMap.getKey(viewModel)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // The new id is written first, since read uses it to recognise later references.
                id = identityMap.put(viewModel)
                parcel.writeInt(id)
                parcel.writeString(viewModel!!.attachmentId)
                parcel.writeString(viewModel.messageId)
                parcel.writeString(viewModel.choiceId)
                parcel.writeString(viewModel.initialText)
                parcel.writeString(viewModel.reportUri)
                // The presence flag pairs with read's readInt() < 0 check; the holder value itself
                // may still be null.
                if (viewModel.text == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(viewModel.text.get())
                }
                // flags are passed on to the nested Parcelable.
                parcel.writeParcelable(viewModel.optionPortion, flags)
                if (viewModel.optionPortionStr == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(viewModel.optionPortionStr.get())
                }
                if (viewModel.internalState == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    val value: MessageVoteAttachmentOptionViewModel.OptionState? = viewModel.internalState.value
                    // Written by name; a null state writes a null string.
                    parcel.writeString(value?.name)
                }
                if (viewModel.options == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size comes first, then each option in list order; any option already
                    // written, including this object, becomes just its id.
                    parcel.writeInt(viewModel.options.size)
                    for (options in viewModel.options) {
                        write(options, parcel, flags, identityMap)
                    }
                }
            }
        }
    }
}
