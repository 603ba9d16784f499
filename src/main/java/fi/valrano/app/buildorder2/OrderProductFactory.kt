/*
 * Turns a product configuration into an order product. It copies the reference, category,
 * specifiers, removed parts, name and note, and converts the children through the mapper. The
 * result is always marked as a category product and gets a fresh empty extras bundle. A new id is
 * generated unless the caller passes one.
 */
package fi.valrano.app.buildorder2

import android.os.Bundle
import fi.valrano.app.catalog.toNameIdsFromItems
import fi.valrano.app.catalog.toNameIdsFromSpecifiers
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.favourite.OrderProductMapper
import fi.valrano.app.purchase.products.Pricer
import fi.valrano.app.purchase.products.ProductConfiguration

object OrderProductFactory {

    fun createOrderProduct(
        configuration: ProductConfiguration,
        orderProductId: OrderProduct.Id = OrderProduct.Id()
    ): OrderProduct {
        return OrderProduct(
            orderProductId = orderProductId,
            productRef = configuration.productRef,
            categoryId = configuration.categoryInfo.categoryId,
            productType = OrderProduct.ProductType.CATEGORY_PRODUCT,
            productSpecifiers = configuration.specifiers.toNameIdsFromSpecifiers(),
            removedParts = configuration.removedParts.toNameIdsFromItems(),
            name = configuration.productName,
            standalone = configuration.isMultiple,
            mealExtension = OrderProductMapper.createMealExtension(configuration.isExpandable, configuration.parent),
            totalPrice = OptionalMonetaryAmount.ofNullable(
                Pricer.calculateUnitPrice(configuration),
                configuration.product.price.currencyCode
            ),
            childProducts = configuration.children.map { OrderProductMapper.createChildProduct(it) },
            extra = Bundle(),
            note = configuration.configuration.description
        )
    }
}
