/*
 * Lets a ClubInfoViewModel travel through an Android Parcel via Parceler, with identity tracking
 * so a model met twice in one pass is written once. writeModel emits an id, then six fields in a
 * fixed order: owner name, level name and sum, next level name, money left, progress, days left.
 * Each field is a marker int, -1 for null and 1 otherwise, followed by the value. readFromParcel
 * must consume the same sequence in the same order, and a mismatch shifts every later read.
 * Progress is handed to ProgressTuple$$Parcelable with the shared IdentityCollection.
 */
package fi.valrano.app.club

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableField
import fi.valrano.app.ui.viewmodel.dashboard.ProgressTuple
import fi.valrano.app.ui.viewmodel.dashboard.`ProgressTuple$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps a possibly null model; getParcel returns it unchanged.
 */
class `ClubInfoViewModel$$Parcelable`(private val model: ClubInfoViewModel?) : Parcelable, ParcelWrapper<ClubInfoViewModel> {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`ClubInfoViewModel$$Parcelable`> = object : Parcelable.Creator<`ClubInfoViewModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `ClubInfoViewModel$$Parcelable` {
                // A new IdentityCollection per read scopes ids to this parcel.
                return `ClubInfoViewModel$$Parcelable`(readFromParcel(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ClubInfoViewModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): ClubInfoViewModel {
            val nextId = parcel.readInt()
            // An id seen earlier returns the existing instance, unless it is still reserved, which
            // means a reference back into an object being built.
            if (identityMap.containsKey(nextId)) {
                if (identityMap.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get<ClubInfoViewModel>(nextId)
            }

            // Reserving first lets nested reads, such as the progress tuple, spot a cycle through
            // this id.
            val reservedId = identityMap.reserve()
            val accountOwnerName: ObservableField<String>?
            val currentLevelNameAndSum: ObservableField<String>?
            val nextLevelName: ObservableField<String>?
            val moneyLeft: ObservableField<String>?
            val progress: ObservableField<ProgressTuple>?
            val daysLeft: ObservableField<String>?
            var notEmpty = parcel.readInt()
            // A negative marker stands for a null field; otherwise the string that follows is
            // wrapped in a new ObservableField, so observers attached before writing are not
            // carried over.
            accountOwnerName = if (notEmpty < 0) {
                null
            } else {
                ObservableField(parcel.readString())
            }
            notEmpty = parcel.readInt()
            currentLevelNameAndSum = if (notEmpty < 0) {
                null
            } else {
                ObservableField(parcel.readString())
            }
            notEmpty = parcel.readInt()
            nextLevelName = if (notEmpty < 0) {
                null
            } else {
                ObservableField(parcel.readString())
            }
            notEmpty = parcel.readInt()
            moneyLeft = if (notEmpty < 0) {
                null
            } else {
                ObservableField(parcel.readString())
            }
            notEmpty = parcel.readInt()
            progress = if (notEmpty < 0) {
                null
            } else {
                // Reuses the same identityMap so a tuple shared with other objects keeps one
                // identity.
                ObservableField(`ProgressTuple$$Parcelable`.read(parcel, identityMap))
            }
            notEmpty = parcel.readInt()
            daysLeft = if (notEmpty < 0) {
                null
            } else {
                ObservableField(parcel.readString())
            }

            // The constructor takes only non-null fields, so every marker must have been
            // non-negative; a -1 for any field throws a NullPointerException here.
            val model = ClubInfoViewModel(
                    accountOwnerName = accountOwnerName!!,
                    currentLevelNameAndSum = currentLevelNameAndSum!!,
                    nextLevelName = nextLevelName!!,
                    moneyLeft = moneyLeft!!,
                    progress = progress!!,
                    daysLeft = daysLeft!!
            )

            // Registered only after construction, which is why the reserved slot above covered the
            // whole build.
            identityMap.put(reservedId, model)
            identityMap.put(nextId, model)
            return model
        }

        @JvmStatic
        fun writeModel(model: ClubInfoViewModel?, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            val id = identityMap.getKey(model)
            // A model already written in this pass is stored as its id alone, and no fields
            // follow.
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identityMap.put(model))
                // A first-time model must be non-null, because the fields are read through
                // model!!.
                if (model!!.accountOwnerName == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // Writes the string the field holds, not the field. For example, a field
                    // holding "abc" becomes the int 1 followed by "abc".
                    parcel.writeString(model.accountOwnerName.get())
                }

                if (model.currentLevelNameAndSum == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.currentLevelNameAndSum.get())
                }

                if (model.nextLevelName == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.nextLevelName.get())
                }

                if (model.moneyLeft == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.moneyLeft.get())
                }

                if (model.progress == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    // The tuple's own writer decides its layout and shares this identityMap.
                    `ProgressTuple$$Parcelable`.write(model.progress.get(), parcel, flags, identityMap)
                }

                if (model.daysLeft == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeString(model.daysLeft.get())
                }
            }
        }
    }

    override fun getParcel(): ClubInfoViewModel? {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Starts a fresh IdentityCollection, so ids restart with every top-level write.
        writeModel(model, parcel, flags, IdentityCollection())
    }
}
