/*
 * Models one child product of an order with its name, grouping, alcohol flag, extra price and
 * optional upgrade, and exposes its settings through a Bundle via BundleBackedSettings. The
 * @Parcel annotations tie both this class and its nested upgrade to the Parcel wrappers that read
 * and write these fields in order.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Bundle
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.util2.Assert
import org.parceler.Parcel

@Parcel
data class OrderChildProduct(
    override val productRef: ProductRef,

    override val productSpecifiers: List<NameId> = emptyList(),

    override val removedParts: List<NameId> = emptyList(),

    override val name: String,

    val isAlcoholProduct: Boolean,
    val groupNumber: Int,

    val additionalPrice: OptionalMonetaryAmount,

    val upgrade: OrderChildProductUpgrade?,

    override val extra: Bundle = Bundle()
) : BundleBackedSettings {

    init {
        // Group numbers must be at least 1, so zero or a negative value fails this check, and the
        // message names the product ref.
        Assert.checkMessage(groupNumber > 0, "Invalid group number on product $productRef")
    }

    @Parcel
    data class OrderChildProductUpgrade(
        val productId: ProductId,
        val productName: String,
        val upgradeText: String,
        val upgradePriceDelta: OptionalMonetaryAmount,
    )

    /**
     * This is true exactly when an upgrade is present, and upgrade is the only nullable property.
     */
    val hasUpgrade: Boolean
        get() = upgrade != null

}
