/*
 * Base for order-product wrappers. It forwards BundleBackedSettings calls to the wrapped order
 * product and resolves that product's stored specifiers against the catalog product's specifier
 * group. Resolution runs once, on first use, and both activeSpecifiers and the overridden
 * productSpecifiers read from that cached map.
 */
package fi.valrano.app.orderdisplay

import fi.valrano.app.availability.Product
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.order.product.BundleBackedSettings
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.LogLevel
import fi.valrano.app.util2.classLazy

abstract class OrderProductWrapper(
    orderProduct: BundleBackedSettings,
    product: Product
) : BundleBackedSettings by orderProduct {

    /**
     * Lazy so the logger is created only when it is first used.
     */
    private val logger: AppLogger by classLazy()

    abstract val orderProduct: BundleBackedSettings

    abstract val product: Product

    // Specifiers resolved against the product's specifier group; priced specifiers take the specifier's own data.
    private val specifierMap: Map<ProductSpecifier, NameId> by lazy {
        // The list is read from the wrapped order product. Reading this wrapper's own
        // productSpecifiers would recurse into this same lazy map. The lazy delegate also keeps
        // the abstract properties from being read before the subclass has set them.
        this.orderProduct.productSpecifiers
            .mapNotNull { specId ->
                var nameId = specId as NameId
                // A missing specifier group behaves like a failed lookup.
                val specifier = this.product.specifierGroup?.findByName(nameId.identifier)
                if (specifier == null) {
                    if (logger.isErrorEnabled) logger.log(LogLevel.ERROR, "Product specifier $nameId not found")
                }
                specifier?.let {
                    // Unpriced specifiers keep the stored NameId as is.
                    if (specifier.hasPositivePrice())
                        nameId = NameId(
                            specifier.id,
                            specifier.name,
                            specifier.hasPositivePrice(),
                            specifier.price.amount
                        )
                    // If two entries resolve to the same specifier, toMap keeps only the last
                    // pair.
                    Pair(it, nameId)
                }
            }
            .toMap()
    }

    /**
     * Computed once from the cached map; later changes to the stored specifiers are not reflected.
     */
    val activeSpecifiers: Collection<NameId> by lazy {
        specifierMap.filterKeys {
            it.isBehindMenu()
        }.values
    }

    /**
     * Unresolved specifiers are dropped, so this can be shorter than the stored list.
     */
    override val productSpecifiers: List<NameId>
        get() = specifierMap.values.toList()

}
