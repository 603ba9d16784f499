/*
 * Converts an OrderBonusPerkDTO into an Android Parcelable and back. writeFields streams the
 * fields in a fixed order, and readFromParcel must read them in exactly that order, because
 * changing one without the other shifts every later value. An IdentityCollection passed through
 * both methods gives each instance an id, so an object seen again is written only as that id and
 * read back as the same instance. writeToParcel and CREATOR each start a fresh collection for a
 * top-level perk.
 */
package fi.valrano.app.domain.dto.order

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.util.ArrayList

class `OrderBonusPerkDTO$$Parcelable`(private val orderBonusPerkDTO: OrderBonusPerkDTO) : Parcelable,
    ParcelWrapper<OrderBonusPerkDTO> {

    override fun getParcel(): OrderBonusPerkDTO = orderBonusPerkDTO

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        writeFields(orderBonusPerkDTO, out, flags, IdentityCollection())

    companion object {
        @JvmStatic
        fun writeFields(
            dto: OrderBonusPerkDTO,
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
            // A new instance first writes the id that put assigns, and readFromParcel reads it
            // before any field.
            out.writeInt(mapping.put(dto))
            out.writeString(dto.productImageUrl)
            val selectableSpecifierIds = dto.selectableSpecifierIds
            // A null list writes -1. Otherwise the size comes first and then each string, so
            // ["s1","s2"] writes 2, "s1", "s2", while an empty list writes only 0.
            if (selectableSpecifierIds == null) {
                // -1 marks a null list
                out.writeInt(-1)
            } else {
                out.writeInt(selectableSpecifierIds.size)
                for (specifierId: String in selectableSpecifierIds) {
                    out.writeString(specifierId)
                }
            }
            out.writeString(dto.productId)
            out.writeString(dto.specifierGroupId)
            // The flag is stored as an int, 1 for true and 0 for false, and the reader treats only
            // 1 as true.
            out.writeInt(if (dto.isNoProductOption) 1 else 0)
            // A null reason writes a null string, which the reader turns back into null.
            out.writeString(dto.unavailable?.name)
            out.writeString(dto.name)
            out.writeString(dto.productNumber)
        }

        @JvmStatic
        fun readFromParcel(
            `in`: Parcel,
            mapping: IdentityCollection
        ): OrderBonusPerkDTO {
            val id = `in`.readInt()

            // A known id means one of two things. A finished instance is returned as is, so shared
            // references stay shared. An instance still being read means a reference cycle.
            if (mapping.containsKey(id)) {
                if (mapping.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building " +
                    "Parcelable and deseralization cannot continue.  This error is most likely " +
                    "due to using @ParcelConstructor or @ParcelFactory.")
                }
                return mapping.get(id)
            }

            // Reserve an id first so that nested references can be detected
            val reservation = mapping.reserve()
            val dto = OrderBonusPerkDTO()
            mapping.put(reservation, dto)
            dto.productImageUrl = `in`.readString()
            val selectableSpecifierIdsCount = `in`.readInt()
            var orderBonusPerkDTOSelectableSpecifierIds: MutableList<String>? = null
            // A count of 0 gives an empty list, and only a negative count leaves the list null.
            if (selectableSpecifierIdsCount >= 0) {
                orderBonusPerkDTOSelectableSpecifierIds = ArrayList(selectableSpecifierIdsCount)
                for (index in 0 until selectableSpecifierIdsCount) {
                    // The list type holds only non-null strings, so a null element throws
                    // NullPointerException through the !!.
                    orderBonusPerkDTOSelectableSpecifierIds.add(`in`.readString()!!)
                }
            }
            dto.selectableSpecifierIds = orderBonusPerkDTOSelectableSpecifierIds
            // productId, name and productNumber are non-null fields, so a null string read for any
            // of them throws.
            dto.productId = `in`.readString()!!
            dto.specifierGroupId = `in`.readString()
            dto.isNoProductOption =
                `in`.readInt() == 1
            val valueOfUnavailable = `in`.readString()
            dto.unavailable = valueOfUnavailable?.let {
                OrderBonusPerkDTO.UnavailableReason.valueOf(valueOfUnavailable)
            }
            dto.name = `in`.readString()!!
            dto.productNumber = `in`.readString()!!
            // Registers the finished perk under the id read at the start, so later id-only
            // references resolve to it.
            mapping.put(id, dto)
            return dto
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`OrderBonusPerkDTO$$Parcelable`> =
            object : Parcelable.Creator<`OrderBonusPerkDTO$$Parcelable`> {

                override fun createFromParcel(`in`: Parcel): `OrderBonusPerkDTO$$Parcelable` =
                    `OrderBonusPerkDTO$$Parcelable`(readFromParcel(`in`, IdentityCollection()))

                override fun newArray(size: Int): Array<`OrderBonusPerkDTO$$Parcelable`?> = arrayOfNulls(size)
            }
    }
}
