/*
 * Holds the observable state of the spice selection screen and exposes it through
 * PurchaseScreenBinding: restaurant name and address, an info bar model, a continue flag and the
 * spice rows.
 */
package fi.valrano.app.purchase.spices

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import fi.valrano.app.buildorder.PurchaseScreenBinding
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import org.parceler.Parcel

@Parcel
class SelectSpicesViewModel(
        val restaurantName: ObservableField<String>,
        val restaurantAddress: ObservableField<String>,
        val infoBar: PurchaseInfoBarViewModel,
        val canContinue: ObservableBoolean,
        val spices: ObservableList<SpiceItem>
) : PurchaseScreenBinding {

    /**
     * These accessors return the same instances held here, so a change made through either path
     * shows up in both. The address feeds the primary binding and the name feeds the secondary
     * one.
     */
    override fun getRootBinding(): ObservableBoolean = canContinue
    override fun getPrimaryBinding(): ObservableField<String> = restaurantAddress
    override fun getSecondaryBinding(): ObservableField<String> = restaurantName
    override fun getInfoBarModel(): PurchaseInfoBarViewModel = infoBar

    /**
     * Wraps the given strings, which may be null, and builds an info bar with true, continue set
     * to true and an empty observable list.
     */
    constructor(restaurantName: String?, restaurantAddress: String?) : this(
            ObservableField(restaurantName), ObservableField(restaurantAddress),
            PurchaseInfoBarViewModel(true),
            ObservableBoolean(true),
            ObservableArrayList()
    )
}
