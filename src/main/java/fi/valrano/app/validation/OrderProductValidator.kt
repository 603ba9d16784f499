package fi.valrano.app.validation

import fi.valrano.app.domain.model.order.product.OrderProduct
import fi.valrano.app.order.Order

interface OrderProductValidator {
    /**
     * Checking validity of regular product items and favourite order product item
     */
    fun isValid(orderProduct: OrderProduct): Boolean

    /**
     * Applies products changes if needed
     */
    fun normalize(orderProduct: OrderProduct): OrderProduct

    /**
     * Specifies products of favourite order type.
     */
    fun isFavourite(orderProduct: OrderProduct): Boolean

    /**
     * Validate favourite products of the order and split them to valid (first) and invalid (second)
     * Order of key and values in Pair matter
     * Valid items to the left(First), invalid to the right (Second)
     */
    fun validate(order: Order) : OrderProductValidatorResult {
        // Non-favourite products appear in neither list. Each product is normalized before it is
        // checked, so both lists hold normalized products, not the originals.
        val validatedValue = order.products
                .filter { isFavourite(it) }
                .map { normalize(it) }
                .partition { isValid(it) }
        return OrderProductValidatorResult(validatedValue.first, validatedValue.second)
    }
}
