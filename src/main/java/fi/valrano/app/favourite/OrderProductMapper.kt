/*
 * Converts purchase-flow product configurations into order model objects. createOrderProduct maps
 * the top-level configuration: specifiers and removed parts become NameId lists, and the unit
 * price comes from Pricer. It hands the meal extension to createMealExtension and each child to
 * createChildProduct, which createMealExtension also uses for its items. toChildProduct builds a
 * child from an availability ProductWithUpgrade instead, taking only default specifier selections.
 * Each child made here has an absent additional price in its own product's currency.
 */
package fi.valrano.app.favourite

import android.os.Bundle
import fi.valrano.app.availability.ProductWithUpgrade
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.domain.model.order.product.MealExtension
import fi.valrano.app.domain.model.order.product.OrderChildProduct
import fi.valrano.app.domain.model.order.product.OrderChildProduct.OrderChildProductUpgrade
import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.catalog.toNameIdsFromItems
import fi.valrano.app.catalog.toNameIdsFromSpecifiers
import fi.valrano.app.purchase.products.ChildProductConfiguration
import fi.valrano.app.purchase.products.MealExtensionConfiguration
import fi.valrano.app.purchase.products.Pricer
import fi.valrano.app.purchase.products.ProductConfiguration
import fi.valrano.app.util2.Assert

object OrderProductMapper {

    fun createOrderProduct(
        productType: OrderProduct.ProductType,
        configuration: ProductConfiguration,
        productId: OrderProduct.Id? = null,
        extra: Bundle = Bundle()
    ): OrderProduct {
        val productRef = configuration.productRef
        val specifierIds = configuration.specifiers.toNameIdsFromSpecifiers()
        val removedParts = configuration.removedParts.toNameIdsFromItems()
        val productName = configuration.productName

        // A null productId is replaced by a newly constructed OrderProduct.Id.
        return OrderProduct(
            productId ?: OrderProduct.Id(),
            productRef,
            configuration.categoryInfo.categoryId,
            productType,
            specifierIds,
            removedParts,
            productName,
            configuration.isMultiple,
            createMealExtension(configuration.isExpandable, configuration.parent),
            OptionalMonetaryAmount.ofNullable(
                Pricer.calculateUnitPrice(configuration),
                configuration.product.price.currencyCode
            ),
            configuration.children.map { createChildProduct(it) },
            extra,
            note = configuration.configuration.description
        )
    }

    /**
     * Returns null when the product is not expandable or has no meal extension configuration;
     * otherwise each item is mapped with createChildProduct.
     */
    fun createMealExtension(
        expandable: Boolean,
        configuration: MealExtensionConfiguration?
    ): MealExtension? =
        if (!expandable || configuration == null) {
            null
        } else {
            val children = configuration.items.map { createChildProduct(it) }

            val price = configuration.basePrice.orNull()
            // If Assert.check does not stop execution, a missing base price makes price?.let yield
            // null, so no extension is built.
            Assert.check(price != null)
            price?.let {
                MealExtension(
                    configuration.productId,
                    configuration.productName,
                    it,
                    children
                )
            }
        }

    fun createChildProduct(configuration: ChildProductConfiguration): OrderChildProduct {
        val specifierIds = configuration.specifiers.toNameIdsFromSpecifiers()
        val removedParts = configuration.removedParts.toNameIdsFromItems()

        // An upgrade is built only when isUpgraded is set and upgradeProductId, description,
        // upgradeProductName and upgradeAmount are all present. If any of them is missing, the
        // chain yields null and the run block calls Assert.fail. If that returns, upgrade stays
        // null. Children that are not upgraded get null directly.
        val upgrade =
            if (configuration.isUpgraded) {
                configuration.upgradeProductId?.let { productId ->
                    configuration.description?.let { description ->
                        configuration.upgradeProductName?.let { upgradeName ->
                            configuration.upgradeAmount.orNull()?.let { amount ->
                                OrderChildProductUpgrade(
                                    productId,
                                    description,
                                    upgradeName,
                                    amount
                                )
                            }
                        }
                    }
                } ?: run {
                    Assert.fail("Missing upgrade data on upgraded child product")
                    null
                }
            } else {
                null
            }

        // additionalPrice is an absent amount in the child product's currency, not the upgrade
        // amount.
        return OrderChildProduct(
            configuration.productRef,
            specifierIds,
            removedParts,
            configuration.productName,
            configuration.isMultiple,
            configuration.index,
            AbsentMonetaryAmount.FACTORY.of(configuration.childProduct.price.currencyCode),
            upgrade
        )
    }

    /**
     * Each default selection of the specifier group becomes a NameId with its id, name,
     * hasPositivePrice and price amount. No group or no defaults gives an empty list. removedParts
     * is left to its default.
     */
    fun toChildProduct(
        childProduct: ProductWithUpgrade,
        childProductGroupNumber: Int
    ): OrderChildProduct = OrderChildProduct(
        childProduct.productRef,
        childProduct.specifierGroup?.defaultSelections?.let { specifiers ->
            specifiers.map {
                NameId(it.id, it.name, it.hasPositivePrice(), it.price.amount)
            }
        } ?: emptyList(),
        name = childProduct.name,
        isAlcoholProduct = childProduct.isAlcohol,
        groupNumber = childProductGroupNumber,
        additionalPrice = AbsentMonetaryAmount.FACTORY.of(childProduct.price.currencyCode),
        upgrade = null
    )
}
