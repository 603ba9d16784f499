/*
 * Holds the part names of one product in a spinner prize coupon, and compares and hashes it by
 * that list alone.
 */
package fi.valrano.app.domain.dto.spinner

import fi.valrano.app.util2.ApiHint
import org.parceler.Parcel

@Parcel
class SpinnerPrizeCouponProductDTO {
    @JvmField var partNames: List<String>?

    constructor(partNames: List<String>?) {
        this.partNames = partNames
    }

    /**
     * This form starts with an empty list, not null. The parcel reader replaces that list, and may
     * set it to null.
     */
    @ApiHint
    constructor() : this(emptyList())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpinnerPrizeCouponProductDTO) return false

        if (partNames != other.partNames) return false

        return true
    }

    override fun hashCode(): Int {
        return partNames?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SpinnerPrizeCouponProductDTO(partNames=$partNames)"
    }
}
