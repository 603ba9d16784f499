/*
 * Campaign product list item, built either from explicit values or from a product DTO, that
 * answers TypedItem and Labeled queries from its fields.
 */
package fi.valrano.app.ui.viewmodel.products

import fi.valrano.app.availability3.Labeled
import fi.valrano.app.binding.ListenerWeakBinding
import fi.valrano.app.domain.model.products.CampaignItemExtraModel
import fi.valrano.app.product.Product as ProductDto
import fi.valrano.app.parcel.BannerType
import fi.valrano.app.parcel.TypedItem
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.util2.Assert
import org.parceler.Parcel

@Parcel
data class CampaignItemViewModel(
    val itemType: BannerType,
    val extra: CampaignItemExtraModel,
    val title: String,
    @get:JvmName("getProductDescription") val description: String?,
    val productNumber: String,
    val isOrderable: Boolean,
    val productId: ProductId,
    val purchaseButtonTitle: ListenerWeakBinding<String>,
    val productImageUrl: String?
) : TypedItem, Labeled {
    init {
        // Runs for every construction, including the rebuild in readModel, and checks that the
        // item type is not SUBTITLE.
        Assert.check(itemType != BannerType.SUBTITLE)
    }

    /**
     * Maps the DTO's name to title and its additionalInformation to description, and wraps the
     * product id and the button title.
     */
    constructor(
        itemType: BannerType,
        extra: CampaignItemExtraModel,
        dto: ProductDto,
        purchaseButtonTitle: String
    ) : this(
        itemType,
        extra,
        dto.name,
        dto.additionalInformation,
        dto.productNumber,
        dto.isOrderable,
        ProductId(dto.productId),
        ListenerWeakBinding(purchaseButtonTitle),
        dto.productImageUrl
    )

    override fun getType(): BannerType = itemType

    /**
     * The label is the product id's intraId, not the title.
     */
    override fun getLabel(): String = productId.intraId

    /**
     * Returns the image URL; the description property's getter is renamed getProductDescription on
     * the JVM so it does not clash with this method.
     */
    override fun getDescription(): String? = productImageUrl
}
