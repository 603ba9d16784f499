/*
 * Dashboard entry that opens the gift card route, enabled only while the config repository reports
 * gift cards available for the current country code. The enabled flag is set at construction and
 * recomputed by updateVisibility on onStart, after each successful config load, and on each
 * Marker2 event from the EventBus. onStart registers a load callback and an event subscriber and
 * keeps both in fields. onPause removes both and clears the fields, so the two calls are expected
 * to alternate.
 */
package fi.valrano.app.dashboard

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.busy2.Marker2
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.giftcards2.GiftCardsViewRoute
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.util2.AppLogger
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GiftCardDashboardItem(
    private val context: Context,
    private val regionOfUseService: RegionProvider,
    private val deviceConfigurationService: ConfigRepository,
    private val eventBus: EventBus
) : DashboardItem() {

    companion object {
        private val logger = AppLogger.createLoggerForKClass(GiftCardDashboardItem::class)
    }

    /**
     * Both fields are non-null only between onStart and onPause, and onPause uses them to undo
     * exactly what onStart registered.
     */
    private var regionListener: LoadCallback? = null
    private var regionSubscriber: GiftCardRegionSubscriber? = null

    init {
        state.title.value = context.getString(R.string.generic_gift_card)
        state.subtitle.value = context.getString(R.string.dashboard_item_gift_card_description)
        state.enabled.value = deviceConfigurationService.isGiftCardAvailable(regionOfUseService.countryCode)
    }

    override fun onClick() {
        navigator.navigate(GiftCardsViewRoute(""))
    }

    override fun onStart() {
        val onConfigLoaded =
            LoadCallback { success ->
                logger.trace("Device configuration ready: success=$success")
                // A failed load leaves the enabled flag as it was.
                if (success) {
                    updateVisibility()
                }
            }

        deviceConfigurationService.onSelected(onConfigLoaded)

        val regionSubscriber = GiftCardRegionSubscriber(eventBus, this)
        eventBus.register(regionSubscriber)

        this.regionListener = onConfigLoaded
        this.regionSubscriber = regionSubscriber

        // Recomputes at once instead of waiting for the callback or an event.
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()

        // The ?.let calls make a repeated onPause, or one without a prior onStart, do nothing.
        regionListener?.let { deviceConfigurationService.onDeselected(it) }
        regionSubscriber?.let { eventBus.unregister(it) }

        regionListener = null
        regionSubscriber = null
    }

    private fun onRegionChanged() {
        logger.trace("Region of use changed.")
        updateVisibility()
    }

    private fun updateVisibility() {
        val currentCountry = regionOfUseService.countryCode
        val isAvailable = deviceConfigurationService.isGiftCardAvailable(currentCountry)

        logger.trace("Updating item visibility: visible=$isAvailable")

        state.enabled.value = isAvailable
    }

    /**
     * Relays Marker2 events to the item; target is nullable, and when it is null the event is
     * dropped.
     */
    class GiftCardRegionSubscriber(eventBus: EventBus, target: GiftCardDashboardItem):
        WeakEventSubscriber<GiftCardDashboardItem>(eventBus, target) {

        @Subscribe
        fun onRegionChanged(event: Marker2) {
            target?.onRegionChanged()
        }
    }
}
