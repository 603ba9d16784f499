/*
 * Writes SelectRestaurantFromListView.Companion.Arguments into an Android Parcel and rebuilds it.
 * After the object's handle it writes the result behaviour by enum name, then hands the purchase
 * arguments and the constraints to their own wrappers. Both nested wrappers get the same flags and
 * IdentityCollection, so an instance reachable from more than one place in this tree is stored
 * once and later written as its handle. readFromParcel reads the same three parts in the same
 * order.
 */
package fi.valrano.app.ui.navigation.restaurants

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.purchase.StartPurchaseArguments
import fi.valrano.app.purchase.`StartPurchaseArguments$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

public open class `SelectRestaurantFromListView$Companion$Arguments$$Parcelable` (
        public var arguments: SelectRestaurantFromListView.Companion.Arguments?
                )
            : Parcelable, ParcelWrapper<SelectRestaurantFromListView.Companion.Arguments> {

        override fun getParcel(): SelectRestaurantFromListView.Companion.Arguments?{
            return arguments
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeFields(arguments, parcel, flags, IdentityCollection())
    }

    companion object {
  /**
   * Static field Android looks up to recreate this wrapper from a Parcel.
   */
  @JvmField
        val CREATOR: Parcelable.Creator<`SelectRestaurantFromListView$Companion$Arguments$$Parcelable`> = object: Parcelable.Creator<`SelectRestaurantFromListView$Companion$Arguments$$Parcelable`> {
    override fun newArray(size: Int): Array<`SelectRestaurantFromListView$Companion$Arguments$$Parcelable`?>{
      return arrayOfNulls<`SelectRestaurantFromListView$Companion$Arguments$$Parcelable`?>(size);
    }

    override public fun createFromParcel(parcel: Parcel): `SelectRestaurantFromListView$Companion$Arguments$$Parcelable` {
      return `SelectRestaurantFromListView$Companion$Arguments$$Parcelable`(readFromParcel(parcel, IdentityCollection()));
    }
  }
    @JvmStatic
    fun writeFields(arguments: SelectRestaurantFromListView.Companion.Arguments?, parcel: Parcel, flags : Int, identityMap: IdentityCollection) {
    
            // -1 means this instance is new to the collection, so it is registered and its fields
            // follow; otherwise only its handle is written.
            var handle: Int = identityMap.getKey(arguments);
            if (handle != -1) {
                parcel.writeInt(handle);
            } else {
                parcel.writeInt(identityMap.put(arguments));
                // The non-null resultPassBehaviour is stored as its enum constant name.
                parcel.writeString(arguments!!.resultPassBehaviour.name)
            // Nested objects are written in place with the shared identityMap; their own handles
            // tell the reader whether full fields follow.
            `StartPurchaseArguments$$Parcelable`.write(arguments.purchaseArguments, parcel, flags, identityMap)
                        `SelectRestaurantConstraints$$Parcelable`.writeFields(arguments.constraints, parcel, flags, identityMap)
            }
        }

    @JvmStatic
    fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): SelectRestaurantFromListView.Companion.Arguments? {
        var handle: Int = parcel.readInt();
        if (identityMap.containsKey(handle)) {
            // A reserved handle means this object is still under construction, so it cannot be
            // handed back and reading stops.
            if (identityMap.isReserved(handle)) {
                throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
            }

            return identityMap.get(handle) as SelectRestaurantFromListView.Companion.Arguments?;
        }

        var tempArguments: SelectRestaurantFromListView.Companion.Arguments;

        // The reservation stays in place while the nested objects are read, so a nested reference
        // back to this object hits the reserved check.
        val reservation: Int = identityMap.reserve();
                        var resultPassBehaviourTemp : SelectRestaurantFromListView.ResultPassBehaviour 
                        
                            // valueOf throws IllegalArgumentException if the stored name no longer
                            // matches a constant, and the !! fails on a null string.
                            resultPassBehaviourTemp = SelectRestaurantFromListView.ResultPassBehaviour.valueOf(parcel.readString()!!)
                        

                        // Nested values are read in the order they were written: behaviour name,
                        // purchase arguments, then constraints.
                        var purchaseArgumentsTemp : StartPurchaseArguments? =  `StartPurchaseArguments$$Parcelable`.read(parcel, identityMap)

                        var constraintsTemp : SelectRestaurantConstraints? 
                        
                            constraintsTemp = `SelectRestaurantConstraints$$Parcelable`.readFromParcel(parcel, identityMap)
                        

        // Invoke the constructor to create the resulting object.
        tempArguments =  SelectRestaurantFromListView.Companion.Arguments(resultPassBehaviourTemp, purchaseArgumentsTemp, constraintsTemp )


        // Register the object under its reservation and under the identity read from the parcel.
        identityMap.put(reservation, tempArguments);
        identityMap.put(handle, tempArguments)

        return tempArguments
    }


    }
}
