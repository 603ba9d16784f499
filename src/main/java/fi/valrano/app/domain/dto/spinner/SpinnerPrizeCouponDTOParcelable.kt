/*
 * Wraps a SpinnerPrizeCouponDTO as an Android Parcelable, writing its fields in a fixed order that
 * readFromParcel mirrors exactly. Nested objects (validEndTime, constraints and each product) go
 * through their own wrappers. All of them share one IdentityCollection, so an instance that
 * appears more than once anywhere in the graph is written in full once and afterwards only as its
 * id. writeToParcel and CREATOR start a fresh collection for each top-level coupon.
 */
package fi.valrano.app.domain.dto.spinner

import android.os.Parcel
import android.os.Parcelable
import fi.valrano.app.domain.dto.`DateTimeDTO$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException
import java.math.BigDecimal
import java.util.ArrayList

class `SpinnerPrizeCouponDTO$$Parcelable`(private val spinnerPrizeCouponDTO: SpinnerPrizeCouponDTO) :
    Parcelable, ParcelWrapper<SpinnerPrizeCouponDTO> {

    override fun getParcel(): SpinnerPrizeCouponDTO = spinnerPrizeCouponDTO

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) =
        writeFields(spinnerPrizeCouponDTO, out, flags, IdentityCollection())

    companion object {
        @JvmStatic
        fun writeFields(
            dto: SpinnerPrizeCouponDTO,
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
            // The id returned by put comes first, so the reader can register the coupon before
            // reading its fields.
            out.writeInt(mapping.put(dto))

            // Passing the same mapping and flags keeps the nested ids in the one numbering this
            // coupon uses.
            `DateTimeDTO$$Parcelable`.write(dto.validEndTime, out, flags, mapping)

            // price goes through Java serialization and is read back with readSerializable, then
            // cast to BigDecimal.
            out.writeSerializable(dto.price)
            out.writeString(dto.name)
            out.writeString(dto.offerId)

            `SpinnerPrizeCouponConstraintsDTO$$Parcelable`.write(dto.constraints, out, flags, mapping)

            out.writeString(dto.currencyCode)
            out.writeString(dto.imageUrlPattern)

            // Each product gets its own id prefix through writeFields. If two list slots hold the
            // same product instance, it is written in full once and then as one id.
            val products = dto.products
            if (products == null) {
                // -1 marks a null list
                out.writeInt(-1)
            } else {
                out.writeInt(products.size)
                for (product: SpinnerPrizeCouponProductDTO in products) {
                    `SpinnerPrizeCouponProductDTO$$Parcelable`.writeFields(product, out, flags, mapping)
                }
            }
        }

        @JvmStatic
        fun readFromParcel(
            `in`: Parcel,
            mapping: IdentityCollection
        ): SpinnerPrizeCouponDTO {
            val id = `in`.readInt()

            // A reserved id belongs to an instance still being built, which means a reference
            // loop. A finished instance is returned, so shared objects stay shared.
            if (mapping.containsKey(id)) {
                if (mapping.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return mapping.get(id)
            }

            // Reserve an id first so that nested references can be detected
            val reservation = mapping.reserve()
            val dto = SpinnerPrizeCouponDTO()
            mapping.put(reservation, dto)
            dto.validEndTime = `DateTimeDTO$$Parcelable`.read(`in`, mapping)
            dto.price = `in`.readSerializable() as BigDecimal?
            dto.name = `in`.readString()
            // offerId is non-null, so a null string read here throws.
            dto.offerId = `in`.readString()!!
            dto.constraints = `SpinnerPrizeCouponConstraintsDTO$$Parcelable`.read(`in`, mapping)
            dto.currencyCode = `in`.readString()
            dto.imageUrlPattern = `in`.readString()
            val productsCount = `in`.readInt()
            var products: MutableList<SpinnerPrizeCouponProductDTO>? = null
            // A count of -1 leaves products null and 0 gives an empty list. A count of 3 reads
            // three products one after another.
            if (productsCount >= 0) {
                products = ArrayList(productsCount)
                for (index in 0 until productsCount) {
                    products.add(`SpinnerPrizeCouponProductDTO$$Parcelable`.readFromParcel(`in`, mapping))
                }
            }
            dto.products = products
            // Registers the coupon under the id read at the start, so later id-only references
            // return this instance.
            mapping.put(id, dto)
            return dto
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SpinnerPrizeCouponDTO$$Parcelable`> = object : Parcelable.Creator<`SpinnerPrizeCouponDTO$$Parcelable`> {

            override fun createFromParcel(`in`: Parcel): `SpinnerPrizeCouponDTO$$Parcelable` =
                `SpinnerPrizeCouponDTO$$Parcelable`(readFromParcel(`in`, IdentityCollection()))

            override fun newArray(size: Int): Array<`SpinnerPrizeCouponDTO$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
