/*
 * Bundles the observable state of the pickup time and eat-where selection screen and exposes it
 * through PurchaseScreenBinding: canContinue is the root binding, the restaurant address the
 * primary and the restaurant name the secondary.
 */
package fi.valrano.app.purchase.pickup

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.buildorder.PurchaseScreenBinding
import fi.valrano.app.items2.SelectableListItem
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import org.parceler.Parcel

@Parcel
class PickupTimeEatWhereSelectionViewModel(

    val selectionItems: ObservableList<SelectableListItem>,
    val scrollItemIndex: ObservableField<Int?>,
    val infoBar: PurchaseInfoBarViewModel,
    val restaurantName: ObservableField<String>,
    val restaurantAddress: ObservableField<String>,
    val canContinue: ObservableBoolean

) : PurchaseScreenBinding {

    override fun getRootBinding(): ObservableBoolean = canContinue
    override fun getPrimaryBinding(): ObservableField<String> = restaurantAddress
    override fun getSecondaryBinding(): ObservableField<String> = restaurantName
    override fun getInfoBarModel(): PurchaseInfoBarViewModel = infoBar

    /**
     * Starts empty: no items, no scroll target, blank restaurant fields, canContinue false and an
     * info bar built with true.
     */
    constructor() : this(
        ObservableArrayList(),
        ObservableField(),
        PurchaseInfoBarViewModel(true),
        ObservableField(),
        ObservableField(),
        ObservableBoolean()
    )

}
