/*
 * Describes one selectable eat-where choice in a list: an OrderType on top of the common
 * SelectableListItem state, with a description that starts empty.
 */
package fi.valrano.app.purchase.pickup

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.items2.SelectableListItem
import fi.valrano.app.pickupcheckout.OrderType
import fi.valrano.app.pickupcheckout.ProductType
import org.parceler.Parcel

@Parcel
class EatWhereItemModel: SelectableListItem {

    val type: OrderType

    override val description : ObservableField<String>

    /**
     * Restores every field as given, including existing observables; the parcel reader builds
     * models through this constructor.
     */
    internal constructor(
        code: Int,
        variant: Int,
        name: ObservableField<String>,
        details: ObservableField<String>,
        isSelected: ObservableBoolean,
        isAvailable: ObservableBoolean,
        type: OrderType,
        description: ObservableField<String>
    ) : super(code, variant, name, details, isSelected, isAvailable) {
        this.type = type
        this.description = description
    }

    /**
     * Derives the variant from the type (EAT_IN 1, TAKEAWAY 2, PARKING_LOT 3), so a TAKEAWAY item
     * gets variant 2. The exhaustive when needs a branch for any new OrderType.
     */
    constructor(code: Int, name: String, type: OrderType):
        super(code, when (type) {
            OrderType.EAT_IN -> 1
            OrderType.TAKEAWAY -> 2
            OrderType.PARKING_LOT -> 3
        }, name) {
        this.type = type
        this.description = ObservableField("")
    }

    /**
     * Generates [ProductType.SIMPLE_ITEM]
     */
    override fun createViewModel() = ProductType.SIMPLE_ITEM

}
