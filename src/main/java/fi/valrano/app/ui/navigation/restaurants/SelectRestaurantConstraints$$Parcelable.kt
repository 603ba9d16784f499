/*
 * Writes a SelectRestaurantConstraints into an Android Parcel and rebuilds it, using the same
 * handle scheme as the other wrappers: an int handle first, then the fields only the first time an
 * instance is seen. writeToParcel and the CREATOR start their own IdentityCollection, while nested
 * writers call writeFields and readFromParcel with theirs. The two fields go out as a nullable
 * enum name and a 1/0 flag, and must be read in that order.
 */
package fi.valrano.app.ui.navigation.restaurants

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.restaurant.RestaurantFeature
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public open class `SelectRestaurantConstraints$$Parcelable` (
        public var constraints: SelectRestaurantConstraints?
                )
            : Parcelable, ParcelWrapper<SelectRestaurantConstraints> {

        override fun getParcel(): SelectRestaurantConstraints?{
            return constraints
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeFields(constraints, parcel, flags, IdentityCollection())
    }

    companion object {
  /**
   * Static field Android looks up to recreate this wrapper from a Parcel.
   */
  @JvmField
        val CREATOR: Parcelable.Creator<`SelectRestaurantConstraints$$Parcelable`> = object: Parcelable.Creator<`SelectRestaurantConstraints$$Parcelable`> {
    override fun newArray(size: Int): Array<`SelectRestaurantConstraints$$Parcelable`?>{
      return arrayOfNulls<`SelectRestaurantConstraints$$Parcelable`?>(size);
    }

    override public fun createFromParcel(parcel: Parcel): `SelectRestaurantConstraints$$Parcelable` {
      return `SelectRestaurantConstraints$$Parcelable`(readFromParcel(parcel, IdentityCollection()));
    }
  }
    @JvmStatic
    fun writeFields(constraints: SelectRestaurantConstraints?, parcel: Parcel, flags : Int, identityMap: IdentityCollection) {
    
            // -1 means this instance is not in the collection yet, so it is registered and its
            // fields follow; otherwise only its handle is written.
            var handle: Int = identityMap.getKey(constraints);
            if (handle != -1) {
                parcel.writeInt(handle);
            } else {
                parcel.writeInt(identityMap.put(constraints));
                // service is stored by enum name, or as a null string when absent, which the
                // reader maps back to a null service.
                parcel.writeString(constraints!!.service?.name)
// The flag is written as 1 for true and 0 for false.
parcel.writeInt(if (constraints.isOnlyCurrentRegionRestaurants) { 1 } else { 0 })
            }
        }

    @JvmStatic
    fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): SelectRestaurantConstraints? {
        var handle: Int = parcel.readInt();
        // A handle seen earlier returns the shared instance; one still reserved means the object
        // is being built and reading cannot continue.
        if (identityMap.containsKey(handle)) {
            if (identityMap.isReserved(handle)) {
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }

            return identityMap.get(handle) as SelectRestaurantConstraints?;
        }

        var tempConstraints: SelectRestaurantConstraints;

        val reservation: Int = identityMap.reserve();
                        var serviceTemp : RestaurantFeature? 
                        
                             val str = parcel.readString()
        if (str == null) {
            serviceTemp = null
        } else {
            
                // valueOf throws IllegalArgumentException if the stored name matches no
                // RestaurantFeature constant, so renaming a constant breaks parcels written with
                // the old name.
                serviceTemp = RestaurantFeature.valueOf(str)
        }

                        var isOnlyCurrentRegionRestaurantsTemp : Boolean 
                        
                            // Only 1 reads back as true, matching the 1/0 encoding.
                            isOnlyCurrentRegionRestaurantsTemp = parcel.readInt() == 1
                        

        // Invoke the constructor to create the resulting object.
        tempConstraints =  SelectRestaurantConstraints(serviceTemp, isOnlyCurrentRegionRestaurantsTemp )


        // Register the object under its reservation and under the identity read from the parcel.
        identityMap.put(reservation, tempConstraints);
        identityMap.put(handle, tempConstraints)

        return tempConstraints
    }


    }
}
