package fi.valrano.app.catalog

import fi.valrano.app.availability.ProductIdFormatter
import fi.valrano.app.availability3.Labeled
import fi.valrano.app.menu2.ProductDetails
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.quote

/**
 * Model object for product details.
 *
 * @param name product name.
 * @property description product's description.
 * @property productId product's ID.
 * @property hasInfoApi does product have product information API.
 * @property productIdForInfoApi ID for product information API.
 * @property infoTexts infoTexts for a product, can be empty.
 * @property productImageUrl Image URL.
 */
data class ProductDetailsModel(
    val name: String,
    val description: String?,
    val productId: ProductId,
    val hasInfoApi: Boolean,
    val productIdForInfoApi: ProductId?,
    val infoTexts: List<String>,
    private val productImageUrl: String?,
) : AmountHolder() {
    var isOrderable: Boolean = true
        private set

    /**
     * Creates a ProductDetailsModel from a ProductDetails DTO.
     *
     * @param dto Remote ProductDetails DTO.
     */
    constructor(dto: ProductDetails) : this(
        name = dto.name,
        description = dto.description,
        productId = ProductId(dto.productId),
        hasInfoApi = dto.hasInfoApi,
        productIdForInfoApi = dto.productIdOfChildWithInfoApi
            ?.takeIf { it.isNotEmpty() }
            ?.let { ProductId(it) },
        infoTexts = dto.infoTexts ?: emptyList(),
        productImageUrl = dto.productImageUrl
    )

    fun markNotOrderable() {
        isOrderable = false
    }

    /**
     * Exposes this product's ID and image URL as a [Labeled].
     */
    fun toLabeled(): Labeled = object : Labeled {
        // The label is the product's intra ID, not its name.
        override fun getLabel(): String = productId.intraId
        // The description is the image URL.
        override fun getDescription(): String? = this@ProductDetailsModel.productImageUrl
    }

    /**
     * The prices come from AmountHolder. The nullable info API ID is printed through
     * toDisplayString, and the description and image URL are left out.
     */
    override fun toString(): String =
        "ProductDetailsModel(name=${name.quote()}, price=$regularAmount (member: $discountAmount), productId=$productId " +
            "productIdForInfoApi=${ProductIdFormatter.toDisplayString(productIdForInfoApi, -1)} infoTexts=$infoTexts"
}
