/*
 * Writes a RestaurantDetailsViewModel into an Android Parcel and rebuilds it, as the Parceler
 * Parcelable wrapper for that model. The companion write emits an identity int and then each field
 * in constructor order. read must consume them in the same order, since a parcel carries no field
 * names. Most ObservableField values travel as a presence flag plus their content, and the data
 * binding ObservableInt and ObservableBoolean values go through writeParcelable. The position and
 * favorite fields are delegated to their own helpers with the same IdentityCollection, so shared
 * instances stay shared within one parcel.
 */
package fi.valrano.app.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import fi.valrano.core.maps.LatLng
import fi.valrano.core.maps.`LatLng$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RestaurantDetailsViewModel$$Parcelable` : Parcelable, ParcelWrapper<RestaurantDetailsViewModel> {
    internal var model: RestaurantDetailsViewModel

    constructor(model: RestaurantDetailsViewModel) {
        this.model = model
    }

    override fun getParcel(): RestaurantDetailsViewModel {
        return model
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts its own identity map, so identities never carry over between
        // separate parcel operations.
        write(model, parcel, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`RestaurantDetailsViewModel$$Parcelable`> =
            object : Parcelable.Creator<`RestaurantDetailsViewModel$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `RestaurantDetailsViewModel$$Parcelable` {
                    return `RestaurantDetailsViewModel$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`RestaurantDetailsViewModel$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RestaurantDetailsViewModel {
            // The identity comes first; if it was seen earlier in this read, the writer emitted
            // nothing else for this model, and the stored instance is returned.
            val identity = parcel.readInt()
            // Instances already read from this parcel are shared by their identity
            if (identityMap.containsKey(identity)) {
                // A reserved identity belongs to a model whose fields are still being read, so a
                // reference to it here is a cycle that cannot be resolved.
                if (identityMap.isReserved(identity)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(identity) as RestaurantDetailsViewModel
            }
            // Reserving before any field is read lets the check above tell an unfinished model
            // from a completed one.
            val reservation = identityMap.reserve()
            // This class's loader is passed to readParcelable to resolve the observable int and
            // boolean types written with writeParcelable.
            val classLoader = `RestaurantDetailsViewModel$$Parcelable`::class.java.classLoader
            // Each string field is a flag int, followed by the string only when the flag is not
            // negative; write uses -1 for absent and 1 for present.
            val hasRestaurantName = parcel.readInt()
            val restaurantName = if (hasRestaurantName < 0) null else ObservableField<String>(parcel.readString())
            val hasRestaurantAddress = parcel.readInt()
            val restaurantAddress = if (hasRestaurantAddress < 0) null else ObservableField<String>(parcel.readString())
            val hasRestaurantPhone = parcel.readInt()
            val restaurantPhone = if (hasRestaurantPhone < 0) null else ObservableField<String>(parcel.readString())
            val hasRestaurantPhoneCallPrices = parcel.readInt()
            val restaurantPhoneCallPrices =
                if (hasRestaurantPhoneCallPrices < 0) null else ObservableField<String>(parcel.readString())
            val hasRestaurantEmail = parcel.readInt()
            val restaurantEmail = if (hasRestaurantEmail < 0) null else ObservableField<String>(parcel.readString())
            val hasServices = parcel.readInt()
            val services = if (hasServices < 0) null else ObservableField<String>(parcel.readString())
            val hasOpeningHours = parcel.readInt()
            var openingHours: ObservableField<List<String>>? = null
            // Lists carry two levels: the field flag, then the size or -1 for a null list. For
            // example, two opening hour lines are written as 1, 2, first line, second line, and
            // read back into a two-element list.
            if (hasOpeningHours >= 0) {
                val openingHoursList: ArrayList<String?>?
                val hasOpeningHoursList = parcel.readInt()
                if (hasOpeningHoursList < 0) {
                    openingHoursList = null
                } else {
                    openingHoursList = ArrayList<String?>(hasOpeningHoursList)
                    for (i in 0 until hasOpeningHoursList) {
                        openingHoursList.add(parcel.readString())
                    }
                }
                openingHours = ObservableField<List<String>>(openingHoursList as List<String>?)
            }
            val hasExceptionHours = parcel.readInt()
            var exceptionHours: ObservableField<List<String>>? = null
            // Exception hours use the same flag, size and element layout as opening hours.
            if (hasExceptionHours >= 0) {
                val exceptionHoursList: ArrayList<String?>?
                val hasExceptionHoursList = parcel.readInt()
                if (hasExceptionHoursList < 0) {
                    exceptionHoursList = null
                } else {
                    exceptionHoursList = ArrayList<String?>(hasExceptionHoursList)
                    for (i in 0 until hasExceptionHoursList) {
                        exceptionHoursList.add(parcel.readString())
                    }
                }
                exceptionHours = ObservableField<List<String>>(exceptionHoursList as List<String>?)
            }
            val hasOpeningInfo = parcel.readInt()
            val openingInfo = if (hasOpeningInfo < 0) null else ObservableField<String>(parcel.readString())
            // These three values are read in the order write put them: the index and open state
            // here, and navigation availability after the position.
            val currentOpeningHoursIndex = parcel.readParcelable<Parcelable>(classLoader) as ObservableInt
            val currentlyOpen = parcel.readParcelable<Parcelable>(classLoader) as ObservableBoolean
            val hasRestaurantDistance = parcel.readInt()
            val restaurantDistance = if (hasRestaurantDistance < 0) null else ObservableField<String>(parcel.readString())
            val hasPosition = parcel.readInt()
            // Position shares the identity map, so a LatLng instance reached twice in one parcel
            // is rebuilt once.
            val position = if (hasPosition < 0) null else ObservableField<LatLng>(`LatLng$$Parcelable`.read(parcel, identityMap))
            val navigationAvailable = parcel.readParcelable<Parcelable>(classLoader) as ObservableBoolean
            val hasLegalName = parcel.readInt()
            val legalName = if (hasLegalName < 0) null else ObservableField<String?>(parcel.readString())
            val hasBillingAddress = parcel.readInt()
            val billingAddress = if (hasBillingAddress < 0) null else ObservableField<String?>(parcel.readString())
            val hasBusinessId = parcel.readInt()
            val businessId = if (hasBusinessId < 0) null else ObservableField<String?>(parcel.readString())
            // Favorite is read last, matching the final write call, through the WatchedBoolean
            // helper with the same identity map.
            val favorite = `WatchedBoolean$$Parcelable`.readFromParcel(parcel, identityMap)
            // Arguments follow the constructor's parameter order, which is also the order in which
            // the fields appear in the parcel.
            val model = RestaurantDetailsViewModel(
                restaurantName!!, restaurantAddress!!, restaurantPhone!!, restaurantPhoneCallPrices!!,
                restaurantEmail!!, services!!, openingHours!!, exceptionHours!!, openingInfo!!,
                currentOpeningHoursIndex, currentlyOpen, restaurantDistance!!, position!!, navigationAvailable,
                legalName!!, billingAddress!!, businessId!!, favorite
            )
            // Storing under the reservation clears the in-progress mark; storing under the
            // identity lets later references resolve to this model.
            identityMap.put(reservation, model)
            identityMap.put(identity, model)
            return model
        }

        @JvmStatic
        fun write(model: RestaurantDetailsViewModel, parcel: Parcel, flags: Int, identityMap: IdentityCollection) {
            // When getKey finds the model, only its identity is written and read returns the
            // earlier instance; the early return keeps the fields from being written twice.
            val identity = identityMap.getKey(model)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            // put assigns the new identity that read consumes as its first int.
            parcel.writeInt(identityMap.put(model))
            // Each string field repeats this shape: -1 alone, or 1 followed by the current value
            // from get.
            if (model.restaurantName == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.restaurantName.get())
            }
            if (model.restaurantAddress == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.restaurantAddress.get())
            }
            if (model.restaurantPhone == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.restaurantPhone.get())
            }
            if (model.restaurantPhoneCallPrices == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.restaurantPhoneCallPrices.get())
            }
            if (model.restaurantEmail == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.restaurantEmail.get())
            }
            if (model.services == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.services.get())
            }
            val openingHours = model.openingHours
            if (openingHours == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                val openingHoursList = openingHours.get()
                if (openingHoursList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(openingHoursList.size)
                    for (openingHoursItem in openingHoursList) {
                        parcel.writeString(openingHoursItem)
                    }
                }
            }
            val exceptionHours = model.exceptionHours
            if (exceptionHours == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                val exceptionHoursList = exceptionHours.get()
                if (exceptionHoursList == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(exceptionHoursList.size)
                    for (exceptionHour in exceptionHoursList) {
                        parcel.writeString(exceptionHour)
                    }
                }
            }
            if (model.openingInfo == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.openingInfo.get())
            }
            // These are written as Parcelables between openingInfo and restaurantDistance; moving
            // either call changes what read finds at that position.
            parcel.writeParcelable(model.currentOpeningHoursIndex, flags)
            parcel.writeParcelable(model.currentlyOpen, flags)
            if (model.restaurantDistance == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.restaurantDistance.get())
            }
            if (model.position == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                // The LatLng helper writes its own identity, so the inner value is shared with any
                // other reference to the same instance.
                `LatLng$$Parcelable`.write(model.position.get(), parcel, flags, identityMap)
            }
            // Navigation availability sits between position and legalName, the same slot that read
            // uses.
            parcel.writeParcelable(model.navigationAvailable, flags)
            if (model.legalName == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.legalName.get())
            }
            if (model.billingAddress == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.billingAddress.get())
            }
            if (model.businessId == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(1)
                parcel.writeString(model.businessId.get())
            }
            // Favorite goes last through WatchedBoolean$$Parcelable.writeToParcelWith, paired with
            // readFromParcel on the read side.
            `WatchedBoolean$$Parcelable`.writeToParcelWith(model.favorite, parcel, flags, identityMap)
        }
    }
}
