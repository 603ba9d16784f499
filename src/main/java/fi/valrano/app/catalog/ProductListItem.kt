package fi.valrano.app.catalog

import fi.valrano.app.availability3.Labeled
import fi.valrano.app.menu2.ProductSummary
import fi.valrano.app.purchase.products.model.ProductId

/**
 * Model object for a product list item.
 *
 * @param name Product name.
 * @property additionalInformation Available additional information, or null if none such.
 * @property isOrderable Whether the product should be orderable.
 * @property productNumber The product number.
 * @property productId Product's ID.
 * @property availabilityRequired Should product's availability be verified by the client.
 * @property productImageUrl Image URL.
 */
data class ProductListItem(
    val name: String,
    val additionalInformation: String?,
    var isOrderable: Boolean,
    val productNumber: String?,
    val productId: ProductId,
    val availabilityRequired: Boolean,
    val productImageUrl: String?,
) : Labeled, AmountHolder() {
    /**
     * Creates a ProductListItem from a ProductSummary DTO.
     *
     * @param dto Remote ProductSummary DTO.
     */
    constructor(dto: ProductSummary) : this(
        name = dto.name ?: "",
        additionalInformation = dto.additionalInformation,
        isOrderable = dto.isOrderable,
        productNumber = dto.productNumber,
        productId = ProductId(dto.productId),
        availabilityRequired = dto.availabilityRequired,
        productImageUrl = dto.productImageUrl,
    )

    /**
     * The label uses the intra ID, because the name becomes an empty string when the DTO has none.
     */
    override fun getLabel(): String = productId.intraId

    override fun getDescription(): String? = productImageUrl

    fun markNotOrderable() {
        isOrderable = false
    }

    /**
     * Lists only the constructor properties. Amounts inherited from AmountHolder are not included.
     */
    override fun toString(): String =
        "ProductListItem(name=$name, additionalInformation=$additionalInformation, isOrderable=$isOrderable, " +
            "productNumber=$productNumber, productId=$productId, availabilityRequired=$availabilityRequired, " +
            "productImageUrl=$productImageUrl)"
}
