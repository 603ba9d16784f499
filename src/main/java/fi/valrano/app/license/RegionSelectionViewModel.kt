/*
 * Lets the user pick a region of use from the list the selection service provides and store it.
 * One ClickableItem is built per region, the stored region starts selected, and clicking an item
 * moves the single selection to it by toggling the items' expanded flags. confirmRegion stores the
 * chosen region through checkAndRun with the busy tracker, then shows an error dialog on failure,
 * or on success either reports the step to the startup flow or closes the view.
 */
package fi.valrano.app.license

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.analytics6.ScreenProvider
import fi.valrano.app.base.ResultCallback
import fi.valrano.app.busy2.BusyTracker
import fi.valrano.app.busy2.PurchaseGate
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.catalog.RegionOfUse
import fi.valrano.app.coupon.BaseController
import fi.valrano.app.list.ClickableItem
import fi.valrano.app.list.ItemListViewModel
import fi.valrano.app.list.SecondaryHeaderItem
import fi.valrano.app.screens.StartupStep
import fi.valrano.app.ui.navigation.DialogInfo
import fi.valrano.app.ui.navigation.Navigator
import fi.valrano.app.ui.navigation.RegionOfUseSelectionViewRequest

class RegionSelectionViewModel(
    navigator: ScreenProvider,
    selectionService: RegionProvider,
    m_busyMonitor: BusyTracker
) : BaseController<RegionOfUseSelectionViewRequest>() {
    private val navigator: Navigator = navigator.route
    /**
     * The provider passed in must also be a PurchaseGate, otherwise construction fails with a cast
     * exception.
     */
    private val selectionService: PurchaseGate = selectionService as PurchaseGate
    private val busyMonitor: BusyTracker = m_busyMonitor
    private lateinit var m_currentRegionSelection: ClickableItem

    private val screen: RegionOfUseSelectionViewRequest
        get() = transition as RegionOfUseSelectionViewRequest

    /**
     * Built once on first use; its keys are the list items, so clicks and confirmation look
     * regions up by item.
     */
    private val regionMap: Map<ClickableItem, RegionOfUse> by lazy {
        // Use the selected region as the pre-selection.
        val initialRegion = this.selectionService.selectedRegion

        this.selectionService.regions.associateBy { region ->
            (region == initialRegion).let { selected ->
                ClickableItem(region.nativeName, region.commonName, selected, ::onCountryClicked)
                    .also {
                        // The stored region must be among the listed regions; otherwise
                        // m_currentRegionSelection stays unset and building the map throws.
                        if (selected) m_currentRegionSelection = it
                    }
            }
        }.also { checkNotNull(m_currentRegionSelection) }
    }

    val regionList: ItemListViewModel by lazy {
        // The header comes first, then one item per region in the service's order.
        ItemListViewModel(listOf(SecondaryHeaderItem()) + regionMap.keys)
    }

    override fun createTransition(bundle: BundleReader): RegionOfUseSelectionViewRequest {
        return RegionOfUseSelectionViewRequest(bundle)
    }

    private fun onCountryClicked(viewModel: ClickableItem) {
        // Only items from this screen's own list can be selected.
        check(regionMap.contains(viewModel)) {"Cannot select viewModel ${viewModel.title} that is not selectable"}

        // Deselect the previous choice before selecting the new one.
        m_currentRegionSelection.expanded.set(false)

        viewModel.expanded.set(true)
        m_currentRegionSelection = viewModel
    }

    fun confirmRegion() {
        // Reading regionMap first builds the map if needed, which also sets
        // m_currentRegionSelection before it is used here.
        val region = regionMap.getValue(m_currentRegionSelection)

        selectionService.checkAndRun(region, busyMonitor) { exception ->
            if (exception != null) {
                // On failure the view stays open, so the user can confirm again.
                LOG.error("Storing region failed {}: {}", exception.statusCode, exception.message)
                navigator.showDialog(DialogInfo.internalError(R.string.generic_error_network))
                return@checkAndRun
            }

            // Inside the startup flow the hosting context must implement ResultCallback; opened on
            // its own the screen just pops itself.
            if (screen.initialized) {
                // Part of the initialization flow.
                (context as ResultCallback).onResult(StartupStep.REGION_SELECTION)
            } else {
                // Opened on its own: close the view.
                navigator.popView(ScreenName.REGION_OF_USE_SELECTION)
            }
        }
    }
}
