/*
 * Dashboard entry that opens the Hesekauppa shop URL for the current country code, enabled only
 * when the config repository has such a URL. Visibility is computed at construction and again on
 * onStart, after each successful config load, and on each Marker2 event. onStart registers the
 * event subscriber and the load callback and stores them. onPause unregisters both and clears the
 * fields.
 */
package fi.valrano.app.dashboard

import android.content.Context
import fi.valrano.app.R
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.busy2.Marker2
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.util2.UrlLauncher
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HesekauppaDashboardItem(
    private val context: Context,
    private val eventBus: EventBus,
    private val regionOfUseService: RegionProvider,
    private val deviceConfigurationService: ConfigRepository
) : DashboardItem() {

    private var regionSubscriber: HesekauppaRegionSubscriber? = null
    private var regionListener: LoadCallback? = null

    init {
        state.title.value = context.getString(R.string.dashboard_item_hesekauppa_title)
        state.subtitle.value = context.getString(R.string.dashboard_item_hesekauppa_description)
        updateVisibility()

        // The item is given the external-link drawable through state.index.
        state.index.value = R.drawable.ic_external_link
    }

    override fun onClick() {
        // A null URL makes the click do nothing; otherwise the single URL goes to UrlLauncher as a
        // one-element list.
        getUrl()?.let {
            UrlLauncher.openFirstResolvableUrl(context, listOf(it))
        }
    }

    override fun onStart() {
        super.onStart()

        val subscriber = HesekauppaRegionSubscriber(eventBus, this)
        eventBus.register(subscriber)
        regionSubscriber = subscriber

        val listener =
            LoadCallback { success ->
                if (success) {
                    updateVisibility()
                }
            }
        deviceConfigurationService.onSelected(listener)
        regionListener = listener

        updateVisibility()
    }

    override fun onPause() {
        super.onPause()

        // Each field is cleared after removal, so a repeated onPause does nothing.
        regionSubscriber?.let { eventBus.unregister(it) }
        regionSubscriber = null

        regionListener?.let { deviceConfigurationService.onDeselected(it) }
        regionListener = null
    }

    /**
     * Looked up fresh on every call, so it follows the current country code; isAvailable and the
     * enabled flag both derive from it.
     */
    fun getUrl(): String? {
        return deviceConfigurationService.getHeseShopUrl(regionOfUseService.countryCode)
    }

    fun isAvailable() : Boolean {
        return getUrl() != null
    }

    private fun onRegionChanged() {
        updateVisibility()
    }

    private fun updateVisibility() {
        state.enabled.value = isAvailable()
    }

    class HesekauppaRegionSubscriber(eventBus: EventBus, target: HesekauppaDashboardItem):
        WeakEventSubscriber<HesekauppaDashboardItem>(eventBus, target) {

        @Subscribe
        fun onRegionChanged(event: Marker2) {
            target?.onRegionChanged()
        }
    }
}
