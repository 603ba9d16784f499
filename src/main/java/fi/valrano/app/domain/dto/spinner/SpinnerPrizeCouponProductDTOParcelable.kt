/*
 * Converts a SpinnerPrizeCouponProductDTO to and from an Android Parcel. Each instance writes an
 * identity id and then its partNames list, and readFromParcel reads that same sequence. The coupon
 * wrapper calls writeFields and readFromParcel directly with its own IdentityCollection.
 * writeToParcel and CREATOR use a fresh collection for a standalone product.
 */
package fi.valrano.app.domain.dto.spinner

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

class `SpinnerPrizeCouponProductDTO$$Parcelable`(private val spinnerPrizeCouponProductDTO: SpinnerPrizeCouponProductDTO) :
    Parcelable, ParcelWrapper<SpinnerPrizeCouponProductDTO> {

    override fun getParcel(): SpinnerPrizeCouponProductDTO = spinnerPrizeCouponProductDTO

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        writeFields(spinnerPrizeCouponProductDTO, out, flags, IdentityCollection())

    companion object {
        @JvmStatic
        fun writeFields(
            dto: SpinnerPrizeCouponProductDTO,
            out: Parcel,
            flags: Int,
            mapping: IdentityCollection
        ) {
            // An already written instance is stored only as a reference to its id
            val id = mapping.getKey(dto)
            if (id != -1) {
                out.writeInt(id)
                return
            }
            // The id from put comes before the list, so a reader can match later id-only
            // references to this instance.
            out.writeInt(mapping.put(dto))
            val partNames = dto.partNames
            // A null list writes -1. Otherwise the size comes first and then each name, so ["x"]
            // writes 1, "x".
            if (partNames == null) {
                // -1 marks a null list
                out.writeInt(-1)
            } else {
                out.writeInt(partNames.size)
                for (partName: String in partNames) {
                    out.writeString(partName)
                }
            }
        }

        @JvmStatic
        fun readFromParcel(
            `in`: Parcel,
            mapping: IdentityCollection
        ): SpinnerPrizeCouponProductDTO {
            val id = `in`.readInt()

            // A reserved id means an instance still being read, which is a loop. Otherwise the
            // earlier instance is returned unchanged.
            if (mapping.containsKey(id)) {
                if (mapping.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return mapping.get(id)
            }

            // Reserve an id first so that nested references can be detected
            val reservation = mapping.reserve()
            val dto = SpinnerPrizeCouponProductDTO()
            mapping.put(reservation, dto)
            val partNamesCount = `in`.readInt()
            var partNames: MutableList<String>? = null
            // Only a negative count keeps the list null, and 0 gives an empty list. A null element
            // string throws through the !!.
            if (partNamesCount >= 0) {
                partNames = ArrayList(partNamesCount)
                for (index in 0 until partNamesCount) {
                    partNames.add(`in`.readString()!!)
                }
            }
            dto.partNames = partNames
            // Maps the instance to the id read first, so a later id-only entry resolves to it.
            mapping.put(id, dto)
            return dto
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SpinnerPrizeCouponProductDTO$$Parcelable`> = object : Parcelable.Creator<`SpinnerPrizeCouponProductDTO$$Parcelable`> {

            override fun createFromParcel(`in`: Parcel): `SpinnerPrizeCouponProductDTO$$Parcelable` =
                `SpinnerPrizeCouponProductDTO$$Parcelable`(readFromParcel(`in`, IdentityCollection()))

            override fun newArray(size: Int): Array<`SpinnerPrizeCouponProductDTO$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
