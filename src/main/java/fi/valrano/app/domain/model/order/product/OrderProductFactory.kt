/*
 * Converts order DTO rows into domain OrderProducts for bonus perks, favourite orders and backend
 * orders. Each row builds one OrderProduct whose child products and meal extension come from
 * helper mappers. Those children use the context resolved from the parent's or the meal's
 * ProductRef. `repeatProduct` then expands a row with count n into n copies, each with a fresh id.
 * Favourite rows carry no child, upgrade or meal prices, so those become absent amounts or null.
 */
package fi.valrano.app.domain.model.order.product

import android.os.Bundle

import fi.valrano.app.catalog.toNameIdsFromDtos
import fi.valrano.app.domain.model.AbsentMonetaryAmount
import fi.valrano.app.domain.model.MonetaryAmount
import fi.valrano.app.domain.model.OptionalMonetaryAmount
import fi.valrano.app.model.OrderDetails
import fi.valrano.app.model.OrderDetailsDTO
import fi.valrano.app.purchase.products.Pricer
import fi.valrano.app.purchase.products.model.ProductContext
import fi.valrano.app.purchase.products.model.ProductId
import fi.valrano.app.purchase.products.model.ProductRef
import fi.valrano.app.util2.Assert

object OrderProductFactory {

    /**
     * Always null; every bonus perk product gets this as its category.
     */
    @JvmField
    val defaultCategoryId: String? = null

    /**
     * Create bonus perk product.
     */
    @JvmStatic
    fun createProduct(row: OrderDetailsDTO.OrderProduct2, currencyCode: String): OrderProduct =
        OrderProduct(
            ProductRef(row.productId, ProductContext.EMPTY),
            defaultCategoryId,
            OrderProduct.ProductType.BONUS_PERK,
            toNameIdsFromDtos(row.productSpecifiers),
            toNameIdsFromDtos(row.removedParts),
            row.productName,
            row.alcoholProduct == true,
            null,
            // note: leaving price empty
            MonetaryAmount.zero(currencyCode),
            emptyList(),
            Bundle(),
            row.productImageUrl,
        )

    /**
     * The category is a fixed string, the alcohol flag is always false, and the row price may be
     * null. The result has `row.count` elements, and a count of 0 or less gives an empty list
     * because `0 until count` is then empty.
     */
    @JvmStatic
    fun createFavouriteProduct(row: OrderDetails.OrderRow, currencyCode: String): List<OrderProduct> {
        val ref = ProductRef(row.productId, ProductContext.EMPTY)

        return OrderProduct(
            ref,
            "FAVOURITE_ORDER_CATEGORY_ID",
            OrderProduct.ProductType.FAVOURITE,
            toNameIdsFromDtos(row.productSpecifiers),
            toNameIdsFromDtos(row.removedParts),
            row.productName,
            false,
            toFavouriteMealExtension(row.mealExtension, currencyCode),
            OptionalMonetaryAmount.factory.ofNullableDecimal(row.price, currencyCode),
            toFavouriteChildProducts(row.childProducts, ref.resolveContext(), currencyCode),
            Bundle(),
            row.productImageUrl,
        ).repeatProduct(row.count)
    }

    @JvmStatic
    fun createBackendProduct(row: OrderDetailsDTO.OrderRow, currencyCode: String): List<OrderProduct> {
        // The category id is used as the ref's context here, while favourites and perks use EMPTY.
        // The context resolved from this ref is therefore what the child products receive.
        val ref = ProductRef(row.productId, row.productCategoryId)
        // The type is resolved from the category id with BACKEND as fallback. `row.totalPrice` and
        // `row.count` both go to `Pricer.allocatePrice`, and the resulting amount is set on every
        // one of the `count` copies.
        return OrderProduct(
            ref,
            row.productCategoryId,
            OrderProduct.ProductType.resolve(
                row.productCategoryId,
                OrderProduct.ProductType.BACKEND
            ),
            toNameIdsFromDtos(row.productSpecifiers),
            toNameIdsFromDtos(row.removedParts),
            row.productName,
            row.alcoholProduct == true,
            toMealExtension(row.mealExtension, currencyCode),
            Pricer.allocatePrice(MonetaryAmount.create(row.totalPrice, currencyCode), row.count),
            toChildProducts(row.childProducts, ref.resolveContext(), currencyCode),
            Bundle(),
            row.productImageUrl,
        ).repeatProduct(row.count)
    }


    /**
     * `Assert.check` requires every child's `groupNumber` to be above 0. All children share
     * `refCtx`, and a child's additional price may be absent through `ofNullableDecimal`.
     */
    fun toChildProducts(dtos: List<OrderDetailsDTO.OrderChildProduct2>, refCtx: ProductContext, currencyCode: String): List<OrderChildProduct> =
        dtos.map { dto ->
            Assert.check(dto.groupNumber > 0)

            // Null when the DTO has no upgrade; otherwise `additionalPrice` is required.
            val upgrade = dto.upgrade?.let { u ->
                OrderChildProduct.OrderChildProductUpgrade(
                    ProductId(u.productId),
                    u.productName,
                    u.upgradeText,
                    MonetaryAmount.create(u.additionalPrice, currencyCode)
                )
            }

            OrderChildProduct(
                ProductRef(dto.productId, refCtx),
                toNameIdsFromDtos(dto.productSpecifiers),
                toNameIdsFromDtos(dto.removedParts),
                dto.productName,
                dto.alcoholProduct == true,
                dto.groupNumber,
                OptionalMonetaryAmount.factory.ofNullableDecimal(dto.additionalPrice, currencyCode),
                upgrade
            )
        }

    /**
     * Same mapping as `toChildProducts`, but both the child price and the upgrade price are absent
     * amounts, and alcohol is always false.
     */
    fun toFavouriteChildProducts(dtos: List<OrderDetails.ChildProduct>, refCtx: ProductContext, currencyCode: String): List<OrderChildProduct> =
        dtos.map { dto ->
            Assert.check(dto.groupNumber > 0)

            val upgrade = dto.upgrade?.let { u ->
                OrderChildProduct.OrderChildProductUpgrade(
                    ProductId(u.productId),
                    u.productName,
                    u.upgradeText,
                    AbsentMonetaryAmount.FACTORY.of(currencyCode)
                )
            }

            OrderChildProduct(
                ProductRef(dto.productId, refCtx),
                toNameIdsFromDtos(dto.productSpecifiers),
                toNameIdsFromDtos(dto.removedParts),
                dto.productName,
                false,
                dto.groupNumber,
                AbsentMonetaryAmount.FACTORY.of(currencyCode),
                upgrade
            )
        }

    /**
     * A null DTO gives null. The children get the context resolved from the meal's own ref, not
     * from the parent product's ref.
     */
    fun toFavouriteMealExtension(dto: OrderDetails.MealExtension2?, currencyCode: String): MealExtension? =
        dto?.let {
            val ref = ProductRef(dto.productId, ProductContext.EMPTY)
            MealExtension(
                ref.id,
                dto.text,
                // missing price for the meal in favorites
                price = null,
                childProducts = toFavouriteChildProducts(dto.childProducts, ref.resolveContext(), currencyCode)
            )
        }

    /**
     * Unlike the favourite variant, the meal price is required and goes through
     * `MonetaryAmount.create`.
     */
    fun toMealExtension(dto: OrderDetailsDTO.OrderMeal?, currencyCode: String): MealExtension? =
        dto?.let {
            val ref = ProductRef(dto.productId, ProductContext.EMPTY)
            MealExtension(
                ref.id,
                dto.text,
                MonetaryAmount.create(dto.price, currencyCode),
                toChildProducts(dto.childProducts, ref.resolveContext(), currencyCode)
            )
        }

    // each copy gets its own id
    fun OrderProduct.repeatProduct(count: Int): List<OrderProduct> =
        (0 until count).map { this.copy(orderProductId = OrderProduct.Id()) }

}
