/*
 * Converts a NotificationTopic to and from an Android Parcel. writeToParcel hands the topic and a
 * fresh IdentityCollection to writeTopic, which writes an identity key followed by the five
 * fields. CREATOR.createFromParcel uses readFromParcel with its own new collection, reading the
 * key and then either returning the instance already mapped to it or rebuilding the topic from
 * fields read in the same order.
 */
package fi.valrano.app.domain.model.notifications

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parcelable wrapper class for domain notification object.
 */
class `NotificationTopic$$Parcelable`(var topic: NotificationTopic?) : Parcelable, ParcelWrapper<NotificationTopic?> {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NotificationTopic$$Parcelable`> =
            object : Parcelable.Creator<`NotificationTopic$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `NotificationTopic$$Parcelable` =
                    `NotificationTopic$$Parcelable`(readFromParcel(parcel, IdentityCollection()))

                override fun newArray(size: Int): Array<`NotificationTopic$$Parcelable`?> =
                    arrayOfNulls(size)
            }

        @JvmStatic
        fun readFromParcel(parcel: Parcel, identityMap: IdentityCollection): NotificationTopic? {
            // A key already in the map means this topic was rebuilt earlier in the same pass, so
            // that instance is returned.
            val identity = parcel.readInt()
            if (identityMap.containsKey(identity)) {
                if (identityMap.isReserved(identity))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityMap.get(identity) as NotificationTopic?
            } else {
                // The reservation marks the topic as under construction, so a repeated key met
                // before put completes triggers the loop exception.
                val reservation = identityMap.reserve()
                // Order must match writeTopic: id, name, analyticsId, the nullable iconUrl, then
                // the subscription flag, where only 1 gives true.
                val res = NotificationTopic(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() == 1
                )
                identityMap.put(reservation, res)
                identityMap.put(identity, res)
                return res
            }
        }

        @JvmStatic
        fun writeTopic(topic: NotificationTopic?, parcel: Parcel, i: Int, identityMap: IdentityCollection) {
            // -1 means this topic has not been written yet; a known key is written alone and
            // resolved from the map when read.
            val frequency: Int = identityMap.getKey(topic)
            if (frequency != -1) {
                parcel.writeInt(frequency)
            } else {
                parcel.writeInt(identityMap.put(topic))
                parcel.writeInt(topic!!.id)
                parcel.writeString(topic.name)
                parcel.writeString(topic.analyticsId)
                parcel.writeString(topic.iconUrl)
                // The flag is stored as an int, 1 for true and 0 for false, because readFromParcel
                // compares it with 1.
                parcel.writeInt(if (topic.isSubscribed) 1 else 0)
            }
        }
    }

    override fun getParcel(): NotificationTopic? =
        topic

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, i: Int) {
        writeTopic(topic, parcel, i, IdentityCollection())
    }
}
