/*
 * Holds the bindable state of the additional sales screen: the restaurant name and address, an
 * info bar, the current sales selection, and a load state that starts at NOT_LOADED. The secondary
 * constructor gives Parceler a no-argument form with empty fields. The binding getters expose the
 * address as primary and the name as secondary.
 */
package fi.valrano.app.purchase.products.additionalsales

import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.BindingSource
import fi.valrano.app.buildorder.InfoBarProvider
import fi.valrano.app.buildorder2.LoadState
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import org.parceler.Parcel

@Parcel
class AdditionalSalesViewModel(
    private val restaurantName: ObservableField<String>,
    private val restaurantAddress: ObservableField<String>,
    private val infoBar: PurchaseInfoBarViewModel,
) : InfoBarProvider, BindingSource {

    constructor() : this(ObservableField(), ObservableField(), PurchaseInfoBarViewModel(true))

    val salesSelection: ObservableField<Any?> = ObservableField()

    val loadState: ObservableField<LoadState> = ObservableField(LoadState.NOT_LOADED)

    fun clearSelection() {
        salesSelection.set(null)
    }

    override fun getInfoBarModel() = infoBar

    override fun getPrimaryBinding() = restaurantAddress
    override fun getSecondaryBinding() = restaurantName
}
