/*
 * Keeps the settings links defined by device configuration for the selected region as a state
 * flow. It refreshes them when configuration loads, when a Marker2 event arrives, or when the
 * session changes. Construction builds the first state at once and registers the event listener; a
 * load callback is subscribed only for a logged-in session, and onCleared removes both. Bus events
 * reach the view model only through a listener that holds it as a target that may be null.
 */
package fi.valrano.app.settings2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fi.valrano.app.busy2.ConfigRepository
import fi.valrano.app.busy2.Marker2
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.catalog.Link
import fi.valrano.app.restaurant.LoadCallback
import fi.valrano.app.session2.SessionContext
import fi.valrano.app.util2.WeakEventSubscriber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SettingsViewModel(
    sessionManager: SessionContext,
    private val deviceConfigurationService: ConfigRepository,
    private val regionOfUseService: RegionProvider,
    private val eventBus: EventBus,
) : ViewModel() {
    /**
     * Equality depends only on the link list, so a StateFlow update whose rebuilt links equal the
     * current ones emits nothing and collectors are not woken.
     */
    class LinksUiState(val links: List<Link>) {
        fun copy(links: List<Link>): LinksUiState {
            return LinksUiState(links)
        }

        override fun toString(): String {
            return "UiState(links=$links)"
        }

        override fun hashCode(): Int {
            return links.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LinksUiState) return false
            if (links != other.links) return false
            return true
        }
    }

    /**
     * Builds the view model from injected dependencies; a request for any unrelated class throws
     * IllegalArgumentException.
     */
    class SettingsViewModelFactory(
        private val sessionManager: SessionContext,
        private val deviceConfigurationServiceProvider: ConfigRepository,
        private val regionOfUseService: RegionProvider,
        private val eventBus: EventBus,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
                return SettingsViewModel(
                    sessionManager,
                    deviceConfigurationServiceProvider,
                    regionOfUseService,
                    eventBus
                ) as T
            }
            throw IllegalArgumentException()
        }
    }

    /**
     * Property initializers and the init block run in declaration order, so this listener already
     * exists when init registers it.
     */
    private val settingsEventListener = SettingsEventListener(eventBus, this)

    /**
     * A failed load leaves the current state unchanged.
     */
    private val deviceConfigListener = LoadCallback { loadSuccess -> if (loadSuccess) updateUiState() }

    /**
     * The first state is read at construction, so it is empty until the configuration holds a menu
     * for the region.
     */
    private val mutableUiState = MutableStateFlow(buildState())

    val uiState: StateFlow<LinksUiState> = mutableUiState.asStateFlow()

    init {
        eventBus.register(settingsEventListener)
        if (sessionManager.isLoggedIn) {
            deviceConfigurationService.onSelected(deviceConfigListener)
        }
    }

    /**
     * Removes the callback, then asks the repository to ensure configuration is loaded with that
     * same callback, so a successful load after a session change rebuilds the links.
     */
    private fun rebindListeners() {
        deviceConfigurationService.onDeselected(deviceConfigListener)
        deviceConfigurationService.ensureLoaded(deviceConfigListener)
    }

    private fun updateUiState() {
        mutableUiState.update { current ->
            buildState(current)
        }
    }

    /**
     * Looks up the menu by the selected region's country code; a missing entry yields an empty
     * list. With a current state, copy returns a new instance holding the new links.
     */
    private fun buildState(current: LinksUiState? = null) =
        (deviceConfigurationService.settingsMenu[regionOfUseService.selectedRegion.countryCode] ?: emptyList())
            .let {
                if (current != null) {
                    current.copy(links = it)
                } else
                    LinksUiState(it)
            }

    override fun onCleared() {
        super.onCleared()
        deviceConfigurationService.onDeselected(deviceConfigListener)
        eventBus.unregister(settingsEventListener)
    }

    class SettingsEventListener(eventBus: EventBus, target: SettingsViewModel) :
        WeakEventSubscriber<SettingsViewModel?>(eventBus, target) {
        @Subscribe
        fun onEvent(event: Marker2) {
            // A null target means the event is ignored.
            val target: SettingsViewModel? = target
            if (target != null) {
                target.updateUiState()
            }
        }

        /**
         * Priority 100 makes EventBus deliver the session event to this handler before
         * lower-priority subscribers in the same thread mode.
         */
        @Subscribe(priority = 100)
        fun onSessionChanged(event: SessionContext.SessionSupplier) {
            val target: SettingsViewModel? = target
            if (target != null) {
                target.rebindListeners()
            }
        }
    }
}
