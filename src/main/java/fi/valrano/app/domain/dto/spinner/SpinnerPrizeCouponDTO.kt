/*
 * Describes a coupon offered as a spinner prize. Gson fills it from JSON, and its Parceler wrapper
 * carries it between Android components. Only offerId is non-null, and every other field may be
 * absent. The no-argument constructor gives an empty offerId with everything else null, and the
 * wrapper then overwrites each field.
 */
package fi.valrano.app.domain.dto.spinner

import com.google.gson.annotations.SerializedName
import fi.valrano.app.domain.dto.DateTimeDTO
import fi.valrano.app.util2.ApiHint
import org.parceler.Parcel
import java.math.BigDecimal

@Parcel
class SpinnerPrizeCouponDTO {
    /**
     * Gson maps the JSON key "id" to this field, so the Kotlin name differs from the name in the
     * JSON.
     */
    @SerializedName("id")
    @JvmField var offerId: String = ""

    @JvmField var name: String? = null
    @JvmField var validEndTime: DateTimeDTO? = null
    @JvmField var imageUrlPattern: String? = null
    @JvmField var products: List<SpinnerPrizeCouponProductDTO>? = null
    @JvmField var constraints: SpinnerPrizeCouponConstraintsDTO? = null
    /**
     * BigDecimal.equals also compares scale, so prices of 1.0 and 1.00 make two coupons unequal.
     */
    @JvmField var price: BigDecimal? = null
    @JvmField var currencyCode: String? = null

    constructor(
        offerId: String,
        name: String?,
        validEndTime: DateTimeDTO?,
        imageUrlPattern: String?,
        products: List<SpinnerPrizeCouponProductDTO>?,
        constraints: SpinnerPrizeCouponConstraintsDTO?,
        price: BigDecimal?,
        currencyCode: String?
    ) {
        this.offerId = offerId
        this.name = name
        this.validEndTime = validEndTime
        this.imageUrlPattern = imageUrlPattern
        this.products = products
        this.constraints = constraints
        this.price = price
        this.currencyCode = currencyCode
    }

    @ApiHint
    constructor() : this("", null, null, null, null, null, null, null)

    companion object {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpinnerPrizeCouponDTO) return false

        if (offerId != other.offerId) return false
        if (name != other.name) return false
        if (validEndTime != other.validEndTime) return false
        if (imageUrlPattern != other.imageUrlPattern) return false
        // Product lists compare in order using SpinnerPrizeCouponProductDTO.equals, which looks
        // only at partNames.
        if (products != other.products) return false
        if (constraints != other.constraints) return false
        if (price != other.price) return false
        if (currencyCode != other.currencyCode) return false

        return true
    }

    override fun hashCode(): Int {
        // offerId seeds the hash without a null check because it cannot be null. Each nullable
        // field adds 0 when it is null.
        var result = offerId.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (validEndTime?.hashCode() ?: 0)
        result = 31 * result + (imageUrlPattern?.hashCode() ?: 0)
        result = 31 * result + (products?.hashCode() ?: 0)
        result = 31 * result + (constraints?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (currencyCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SpinnerPrizeCouponDTO(offerId=$offerId, name=$name, validEndTime=$validEndTime, imageUrlPattern=$imageUrlPattern, products=$products, constraints=$constraints, price=$price, currencyCode=$currencyCode)"
    }
}
