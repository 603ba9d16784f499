package fi.valrano.app.catalog

import fi.valrano.app.domain.model.Identifiable
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.domain.model.specifiers.ProductSpecifier
import fi.valrano.app.model.Product

/**
 * Generates a list of NameIds for products where IDs have to be non-empty.
 * @return Input data as a NameId list.
 */
fun Iterable<ProductSpecifier>.toNameIdsFromSpecifiers(): List<NameId> =
    this
        .filter { it.getId().isNotEmpty() }
        .map { NameId(it.getId(), it.name, it.hasPositivePrice(), it.price.amount) }

/**
 * A null list gives an empty result. Products with an empty ID are dropped.
 */
fun toNameIdsFromDtos(productList: List<Product>?): List<NameId> =
    (productList ?: emptyList())
        .filter { it.id.isNotEmpty() }
        .map { NameId(it.id, it.name, it.isChargeable, it.price) }

/**
 * Items carry no price, so they are never marked chargeable.
 */
fun Iterable<IdNameModel>.toNameIdsFromItems(): List<NameId> =
    this
        .filter { it.id.isNotEmpty() }
        .map { NameId(it.id, it.name, false, null) }

fun Iterable<Identifiable>.toIdList(): List<String> =
    map { it.identifier }
