/*
 * Serialises RestaurantAddress to and from an Android Parcel one field at a time, using the same
 * IdentityCollection keying as the amount wrapper, so an instance already seen in one pass is
 * written as its key alone. Write and read must handle the six fields in the same order: street
 * address, post code, city, country code, latitude, longitude. The strings are stored as strings
 * and the two BigDecimal coordinates as Serializable.
 */
package fi.valrano.app.domain.model

import java.math.BigDecimal

/**
 * Parcelable wrapper for a [RestaurantAddress].
 */
class `RestaurantAddress$$Parcelable` : android.os.Parcelable, org.parceler.ParcelWrapper<RestaurantAddress> {
    val address: RestaurantAddress?

    override fun getParcel(): RestaurantAddress? = address

    constructor(address: RestaurantAddress?) {
        this.address = address
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(destination: android.os.Parcel, flags: Int) =
            write(address, destination, flags, org.parceler.IdentityCollection())

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`RestaurantAddress$$Parcelable`> = object : android.os.Parcelable.Creator<`RestaurantAddress$$Parcelable`> {
            override fun createFromParcel(`in`: android.os.Parcel): `RestaurantAddress$$Parcelable` =
                    `RestaurantAddress$$Parcelable`(read(`in`, org.parceler.IdentityCollection()))

            override fun newArray(size: Int): Array<`RestaurantAddress$$Parcelable`?> = arrayOfNulls<`RestaurantAddress$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(
                `in`: android.os.Parcel,
                identity: org.parceler.IdentityCollection
        ): RestaurantAddress? {
            // The key is read first. A registered key that is still reserved means an instance
            // that refers to itself is under construction, and read throws. A registered key that
            // is not reserved returns the cached instance without reading any field data.
            val temp = `in`.readInt()
            if (identity.containsKey(temp)) {
                if (identity.isReserved(temp)) {
                    throw org.parceler.ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and " +
                                    "deseralization cannot continue.  This error is most " +
                                    "likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    return identity.get<RestaurantAddress>(temp)
                }
            }
            // Reserve an id while the instance is being constructed
            val reservation = identity.reserve()
            // These reads follow the write order exactly. Each string is asserted non-null with
            // !!, so a parcel holding a null string at one of these positions throws here.
            val realTest = RestaurantAddress(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readSerializable() as BigDecimal,
                    `in`.readSerializable() as BigDecimal
            )
            // Both the reserved slot and the key from the stream are filled with the finished
            // address, so later references through either one resolve to this single instance.
            identity.put(reservation, realTest)
            identity.put(temp, realTest)
            return realTest
        }

        @JvmStatic
        fun write(
                restaurantAddress: RestaurantAddress?,
                destination: android.os.Parcel,
                flags: Int,
                identity: org.parceler.IdentityCollection
        ) =
                identity.getKey(restaurantAddress)
                        .let { temp ->
                            if (temp != -1) {
                                // An address that is already registered is written as its key
                                // only, so read returns the shared instance.
                                destination.writeInt(temp)
                            } else {
                                // A new key is written ahead of the six fields, and the write
                                // order here sets the order that read must follow.
                                destination.writeInt(identity.put(restaurantAddress))
                                destination.writeString(restaurantAddress!!.streetAddress)
                                destination.writeString(restaurantAddress.postCode)
                                destination.writeString(restaurantAddress.city)
                                destination.writeString(restaurantAddress.countryCode)
                                destination.writeSerializable(restaurantAddress.latitude)
                                destination.writeSerializable(restaurantAddress.longitude)
                            }
                        }
    }
}
