/*
 * Orders products by productNumber and specifiers by id, both ascending in their natural compareTo
 * order. Each ordering is offered as a plain function and as a Comparator value for sorting APIs.
 */
package fi.valrano.app.buildorder

import fi.valrano.app.availability.Product
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import java.util.Comparator

fun compareProducts(o1: Product, o2: Product): Int = o1.productNumber.compareTo(o2.productNumber)

fun compareSpecifiers(o1: ProductSpecifier, o2: ProductSpecifier): Int = o1.id.compareTo(o2.id)

val productComparator = Comparator { o1: Product, o2: Product -> compareProducts(o1, o2) }
val specifierComparator = Comparator { o1: ProductSpecifier, o2: ProductSpecifier -> compareSpecifiers(o1, o2) }
