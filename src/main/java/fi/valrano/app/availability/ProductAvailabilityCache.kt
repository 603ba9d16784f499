/*
 * Holds availability overrides in three maps, keyed by product reference, product id and specifier
 * id, each filled by its own setter. Every getter treats a missing entry as AVAILABLE, so an empty
 * cache reports everything available.
 */
package fi.valrano.app.availability

import fi.valrano.app.availability3.Availability
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef

class ProductAvailabilityCache {
    /**
     * The maps are public and mutable, so code can also change them directly, bypassing the
     * setters.
     */
    val byProductId: MutableMap<ProductId, Availability> = HashMap()
    val byProductRef: MutableMap<ProductRef, Availability> = HashMap()
    val bySpecifierId: MutableMap<String, Availability> = HashMap()

    /**
     * A null ref finds no entry, because the setters never store null keys, so it yields
     * AVAILABLE.
     */
    fun getRefAvailability(ref: ProductRef?): Availability {
        return byProductRef[ref] ?: Availability.AVAILABLE
    }

    fun getIdAvailability(id: ProductId?): Availability {
        return byProductId[id] ?: Availability.AVAILABLE
    }

    /**
     * A ref-level AVAILABLE counts the same as no entry. Example: the ref map holds AVAILABLE and
     * the id map holds NOT_IN_SELECTION for ref.id, so the result is NOT_IN_SELECTION. A null ref
     * falls through to a null id, which gives AVAILABLE.
     */
    fun getAvailability(ref: ProductRef?): Availability {
        return getRefAvailability(ref).takeIf { it != Availability.AVAILABLE }
            ?: getIdAvailability(ref?.id)
    }

    fun getSpecifierAvailability(id: String?): Availability {
        return bySpecifierId[id] ?: Availability.AVAILABLE
    }

    fun isRefAvailable(productRef: ProductRef): Boolean = getAvailability(productRef) == Availability.AVAILABLE
    fun isSpecifierAvailable(id: String): Boolean = getSpecifierAvailability(id) == Availability.AVAILABLE

    fun setRefAvailability(productRef: ProductRef, availability: Availability) {
        byProductRef[productRef] = availability
    }

    fun setIdAvailability(productId: ProductId, availability: Availability) {
        byProductId[productId] = availability
    }

    fun setSpecifierAvailability(specifierId: String, availability: Availability) {
        bySpecifierId[specifierId] = availability
    }
}
