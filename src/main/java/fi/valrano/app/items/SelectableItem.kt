/*
 * Wraps an IdNameModel as a selectable list entry. The public constructor assigns a fresh random
 * UUID as itemId and wraps the selection in an ObservableBoolean for binding.
 */
package fi.valrano.app.items

import androidx.databinding.ObservableBoolean
import fi.valrano.app.catalog.IdNameModel
import java.util.UUID

class SelectableItem private constructor(
    val itemId: String,
    val model: IdNameModel,
    val selected: ObservableBoolean,
    val name: String,
    val subtitle: String?
) : ListItem() {

    constructor(model: IdNameModel, selected: Boolean, name: String, subtitle: String? = null) : this(
        UUID.randomUUID().toString(),
        model,
        ObservableBoolean(selected),
        name,
        subtitle
    )
}
