/*
 * Pairs the products validate partitions into valid and invalid lists.
 */
package fi.valrano.app.validation

import fi.valrano.app.domain.model.order.product.OrderProduct

data class OrderProductValidatorResult(val valid: List<OrderProduct>,
                                        val invalid: List<OrderProduct>)
