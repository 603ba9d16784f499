/*
 * Holds observable screen state for a restaurant order: the name, the address, an info bar model,
 * and the loading, error and load-state fields. Only the name, address and info bar pass through
 * the parcel wrapper.
 */
package fi.valrano.app.purchase.products

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import fi.valrano.app.buildorder.BindingSource
import fi.valrano.app.buildorder.InfoBarProvider
import fi.valrano.app.buildorder2.LoadState
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel
import org.parceler.Parcel

@Parcel
class PurchaseBuildOrderViewModel(
    val restaurantName: ObservableField<String?>,
    val restaurantAddress: ObservableField<String?>,
    val infoBar: PurchaseInfoBarViewModel
) : InfoBarProvider, BindingSource {
    val loading = ObservableBoolean(false)
    val errorMessage = ObservableField<String?>()
    val loadState = ObservableField(LoadState.NOT_LOADED)
    val enabled = true

    constructor() : this(ObservableField(), ObservableField(), PurchaseInfoBarViewModel(true))

    /**
     * The address is the primary binding and the name the secondary. The parcel wrapper writes the
     * secondary binding first.
     */
    override fun getPrimaryBinding() = restaurantAddress
    override fun getSecondaryBinding() = restaurantName
    override fun getInfoBarModel() = infoBar

    /**
     * Restores only the three status fields. Name, address and info bar keep their values.
     */
    fun reset() {
        loading.set(false)
        errorMessage.set(null)
        loadState.set(LoadState.NOT_LOADED)
    }
}
