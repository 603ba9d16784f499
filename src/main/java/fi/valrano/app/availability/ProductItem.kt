/*
 * Wraps a product DTO as a labeled list item, keyed by a ProductRef built from the DTO's product
 * id and the given context. The DTO's nullable fields get defaults once, in init. Availability
 * starts as AVAILABLE and can change later through setAvailability. Equality and hashing use only
 * productRef and the concrete class.
 */
package fi.valrano.app.availability

import fi.valrano.app.availability3.Availability
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.coupon3.ProductSpecifierGroups
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup
import fi.valrano.app.menu2.ProductBase
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.util2.NullSafe
import fi.valrano.app.util2.concatLists

abstract class ProductItem(private val dto: ProductBase, private val specifierGroup: ProductSpecifierGroup?, context: ProductContext) : Labeled {

    private val productRef: ProductRef
    private val infoTexts: List<String>
    private val hasInfoApi: Boolean
    private val childIdWithInfoApi: ProductId?
    private var availability = Availability.AVAILABLE

    init {
        this.productRef = ProductRef(dto.productId, context)

        // A missing text list becomes empty, so getInfoTexts never returns null.
        infoTexts = concatLists(dto.infoTexts ?: listOf())

        hasInfoApi = dto.hasInfoApi ?: false
        // Present only when the DTO names a child id; otherwise null.
        childIdWithInfoApi = dto.productIdOfChildWithInfoApi?.let(::ProductId)
    }

    /**
     * Resolves the specifier group by looking up the DTO's group id and selectable specifier ids
     * in productSpecifiers.
     */
    constructor(dto: ProductBase, productSpecifiers: ProductSpecifierGroups, context: ProductContext): this(dto, productSpecifiers.findGroup(dto.specifierGroupId, dto.selectableSpecifierIds), context)

    fun getProductId(): ProductId = productRef.id
    fun getDto(): ProductBase = dto

    fun getProductRef(): ProductRef = productRef
    fun getInfoTexts(): List<String> = infoTexts
    fun hasRemovableProducts(): Boolean = dto.hasRemovableProducts
    fun isAvailabilityRequired(): Boolean = dto.availabilityRequired
    fun getChildIdWithInfoApi(): ProductId? = childIdWithInfoApi
    fun getAvailability(): Availability = availability
    /**
     * Only NOT_IN_SELECTION counts as unavailable, and only when the DTO requires availability.
     * Example: availabilityRequired false with NOT_IN_SELECTION gives true; availabilityRequired
     * true with NOT_IN_SELECTION gives false.
     */
    fun isAvailable(): Boolean = !isAvailabilityRequired() || availability != Availability.NOT_IN_SELECTION

    fun getProductNumber(): String = dto.productNumber
    fun hasInfoApi(): Boolean = hasInfoApi

    override fun getLabel(): String = getProductId().intraId

    /**
     * The description is the product image URL.
     */
    override fun getDescription(): String? = dto.productImageUrl

    fun setAvailability(availability: Availability) {
        this.availability = availability
    }

    fun getSpecifierGroup() = specifierGroup

    fun getName(): String = NullSafe.nullToEmptyString(dto.name)

    /**
     * The javaClass check makes two different subclasses unequal even when their refs match.
     * hashCode uses the same productRef, so it agrees with equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other == null) false
        else if (javaClass != other.javaClass) false
        else NullSafe.equalsNullSafe(productRef, (other as ProductItem).productRef)
    }

    override fun hashCode(): Int {
        return productRef.hashCode()
    }
}
