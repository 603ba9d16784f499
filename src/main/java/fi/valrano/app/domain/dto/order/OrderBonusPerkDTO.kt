/*
 * Holds one bonus perk attached to an order as public fields, which the Parceler wrapper reads and
 * writes directly. The no-argument constructor builds an instance with empty strings, and the
 * wrapper then fills it field by field. The full constructor supplies defaults for every argument
 * after name. equals and hashCode cover all eight fields, so adding or removing a field means
 * changing both, and also the wrapper's write and read order.
 */
package fi.valrano.app.domain.dto.order

import fi.valrano.app.util2.ApiHint
import org.parceler.Parcel

@Parcel
class OrderBonusPerkDTO {
    @JvmField var productId: String = ""
    @JvmField var productNumber: String = ""
    @JvmField var name: String = ""
    @JvmField var isNoProductOption: Boolean = false
    @JvmField var specifierGroupId: String? = null
    @JvmField var selectableSpecifierIds: List<String>? = null
    @JvmField var unavailable: UnavailableReason? = null
    @JvmField var productImageUrl: String? = null

    /**
     * Parcels store this by constant name and restore it with valueOf, so a name not in the enum
     * fails with IllegalArgumentException.
     */
    enum class UnavailableReason {
        TEMPORARILY, NOT_IN_SELECTION
    }

    constructor(
        productId: String,
        productNumber: String,
        name: String,
        isNoProductOption: Boolean = false,
        specifierGroupId: String? = null,
        selectableSpecifierIds: List<String>? = null,
        unavailable: UnavailableReason? = null,
        productImageUrl: String? = null
    ) {
        this.productId = productId
        this.productNumber = productNumber
        this.name = name
        this.isNoProductOption = isNoProductOption
        this.specifierGroupId = specifierGroupId
        this.selectableSpecifierIds = selectableSpecifierIds
        this.unavailable = unavailable
        this.productImageUrl = productImageUrl
    }

    /**
     * The parcel wrapper needs this constructor because it creates the instance first and assigns
     * every field afterwards.
     */
    @ApiHint
    constructor() : this("", "", "")

    companion object {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderBonusPerkDTO) return false

        // Lists compare element by element in order, so ["a","b"] and ["b","a"] make two perks
        // unequal.
        if (productId != other.productId) return false
        if (productNumber != other.productNumber) return false
        if (name != other.name) return false
        if (isNoProductOption != other.isNoProductOption) return false
        if (specifierGroupId != other.specifierGroupId) return false
        if (selectableSpecifierIds != other.selectableSpecifierIds) return false
        if (unavailable != other.unavailable) return false
        if (productImageUrl != other.productImageUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses a 31-multiplier hash over the same fields equals compares, so equal perks hash
        // alike. A null field adds 0, and the Boolean adds 1 or 0.
        var result = productId.hashCode()
        result = 31 * result + productNumber.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isNoProductOption) 1 else 0)
        result = 31 * result + (specifierGroupId?.hashCode() ?: 0)
        result = 31 * result + (selectableSpecifierIds?.hashCode() ?: 0)
        result = 31 * result + (unavailable?.hashCode() ?: 0)
        result = 31 * result + (productImageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OrderBonusPerkDTO(productId=$productId, productNumber=$productNumber, name=$name, isNoProductOption=$isNoProductOption, specifierGroupId=$specifierGroupId, selectableSpecifierIds=$selectableSpecifierIds, unavailable=$unavailable, productImageUrl=$productImageUrl)"
    }
}
