/*
 * Lets a ClubEventsViewModel travel through an Android Parcel by way of Parceler's ParcelWrapper.
 * Writing records only an integer id from an IdentityCollection. Reading turns that id back into
 * an instance, so one model met twice in a pass is written and rebuilt once. When an id is first
 * seen on read, the result is a new ClubEventsViewModel built with its no-argument constructor.
 */
package fi.valrano.app.club

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapped model may be null; getParcel hands back whatever was passed in.
 */
class `ClubEventsViewModel$$Parcelable`(private val model: ClubEventsViewModel?) : Parcelable, ParcelWrapper<ClubEventsViewModel> {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`ClubEventsViewModel$$Parcelable`> = object : Parcelable.Creator<`ClubEventsViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ClubEventsViewModel$$Parcelable` {
                // Each read starts its own IdentityCollection, so ids only link instances within
                // this one parcel.
                return `ClubEventsViewModel$$Parcelable`(readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ClubEventsViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): ClubEventsViewModel {
            val nextId = parcel.readInt()
            // An id already known means this instance was rebuilt earlier in the same read, and
            // that same object is returned so shared references stay shared.
            if (identityMap.containsKey(nextId)) {
                // A reserved id belongs to an object still under construction, so reaching it
                // again would be a cycle.
                if (identityMap.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<ClubEventsViewModel>(nextId)
            }

            // The slot is reserved before the model exists so that a nested read of the same id
            // hits the loop check above.
            val reservedId = identityMap.reserve()
            val model = ClubEventsViewModel()
            identityMap.put(reservedId, model)
            // Stored under both the reserved slot and the id read from the parcel, so later
            // references to either resolve to this model.
            identityMap.put(nextId, model)
            return model
        }

        @JvmStatic
        fun writeModel(model: ClubEventsViewModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(model)
            // Any key other than -1 means this instance was already written in this pass, so only
            // its id is repeated.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put records the model and returns the new id that is written.
                parcel.writeInt(identityMap.put(model))
            }
        }
    }

    override fun getParcel(): ClubEventsViewModel? {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A fresh collection per call means ids restart for every top-level write.
        writeModel(model, parcel, flags, IdentityCollection())
    }
}
