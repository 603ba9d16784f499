/*
 * A removable product part with an id, a name and an optional description. It can be built
 * directly, from a NameId, or from a ProductLabel.
 */
package fi.valrano.app.purchase.products

import fi.valrano.app.catalog.IdNameModel
import fi.valrano.app.domain.model.NameId
import fi.valrano.app.menu2.ProductLabel
import org.parceler.Parcel

@Parcel
class RemovedProductPart(
    id: String,
    name: String,
    val description: String?
) : IdNameModel(id, name) {

    constructor(nameId: NameId) : this(
        id = nameId.identifier,
        name = nameId.name.orEmpty(),
        description = null
    )

    constructor(dto: ProductLabel) : this(
        id = dto.id,
        name = dto.name,
        description = dto.description,
    )
}
