/*
 * Wraps an OptionalMonetaryAmount so it can pass through an Android Parcel, and hands the value's
 * own data to OptionalMonetaryAmountConverter. Reads and writes go through an IdentityCollection:
 * each instance is written once behind an integer key, and any later occurrence writes only that
 * key, so reading gives back the instance already built. Each top-level writeToParcel or
 * createFromParcel creates a fresh collection, so this sharing holds only within one such call.
 */
package fi.valrano.app.domain.model

import fi.valrano.app.catalog.OptionalMonetaryAmountConverter

/**
 * Parcelable wrapper for an [OptionalMonetaryAmount].
 */
class `OptionalMonetaryAmount$$Parcelable` : android.os.Parcelable,
        org.parceler.ParcelWrapper<fi.valrano.app.domain.model.OptionalMonetaryAmount> {
    val amount: fi.valrano.app.domain.model.OptionalMonetaryAmount?

    override fun getParcel(): OptionalMonetaryAmount? = amount

    constructor(amount: OptionalMonetaryAmount?) {
        this.amount = amount
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(destination: android.os.Parcel, flags: Int) =
            write(amount, destination, flags, org.parceler.IdentityCollection())

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<`OptionalMonetaryAmount$$Parcelable`> = object : android.os.Parcelable.Creator<`OptionalMonetaryAmount$$Parcelable`> {
            override fun createFromParcel(`in`: android.os.Parcel): `OptionalMonetaryAmount$$Parcelable` =
                    `OptionalMonetaryAmount$$Parcelable`(read(`in`, org.parceler.IdentityCollection()))

            override fun newArray(size: Int): Array<`OptionalMonetaryAmount$$Parcelable`?> = arrayOfNulls<`OptionalMonetaryAmount$$Parcelable`>(size)
        }

        @JvmStatic
        fun read(
                `in`: android.os.Parcel,
                identity: org.parceler.IdentityCollection
        ): OptionalMonetaryAmount {
            // The key comes first. If the key is already registered, this amount was read earlier
            // in the same pass, and no converter data follows it in the stream.
            val temp = `in`.readInt()
            if (identity.containsKey(temp)) {
                if (identity.isReserved(temp)) {
                    throw org.parceler.ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and " +
                                    "deseralization cannot continue.  This error is most " +
                                    "likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                } else {
                    return identity.get<OptionalMonetaryAmount>(temp)
                }
            }
            // The new instance is registered under the key just read, which mirrors the put in
            // write, so later occurrences of the same key resolve to this object.
            return OptionalMonetaryAmountConverter()
                    .fromParcel(`in`)
                    .also { identity.put(temp, it) }
        }

        @JvmStatic
        fun write(
                monetaryAmount: OptionalMonetaryAmount?,
                destination: android.os.Parcel,
                flags: Int,
                identity: org.parceler.IdentityCollection
        ) =
                identity.getKey(monetaryAmount)
                        .let { temp ->
                            if (temp != -1) {
                                // getKey returned an existing key (anything but -1), so only that
                                // key is written, and read will return the cached instance.
                                destination.writeInt(temp)
                            } else {
                                // put assigns a new key, which is written before the converter's
                                // payload; read expects exactly this order.
                                destination.writeInt(identity.put(monetaryAmount))
                                OptionalMonetaryAmountConverter()
                                        .toParcel(monetaryAmount!!, destination)
                            }
                        }
    }
}
