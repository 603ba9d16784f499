/*
 * Pairs an image URL with a product id, exposed through Labeled with the id as label and the URL
 * as description.
 */
package fi.valrano.app.domain.model.products

import fi.valrano.app.availability3.Labeled
import org.parceler.Parcel

@Parcel
data class ProductImageData(
    val productImageUrl: String?,
    val imageProductId: String?
) : Labeled {
    override fun getLabel(): String? = imageProductId
    override fun getDescription(): String? = productImageUrl

    companion object {
        @JvmStatic
        fun fromProvider(provider: Labeled): ProductImageData {
            return ProductImageData(
                productImageUrl = provider.description,
                imageProductId = provider.label
            )
        }
    }
}
