package fi.valrano.app.domain.model.products

import fi.valrano.app.purchase.products.model.ProductId
import org.parceler.Parcel

/**
 * What a campaign item keeps of its product beyond what it shows: the category it is ordered from,
 * its id and whether it is a bonus offer.
 */
@Parcel
data class CampaignItemExtraModel(
    val categoryId: String?,
    val productId: ProductId,
    val bonusOffer: Boolean
)
