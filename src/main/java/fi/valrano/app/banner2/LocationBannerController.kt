/*
 * Subscribes to the event bus through a WeakEventSubscriber wrapping the region banner and passes
 * each LocationUpdateEvent's location to its onLocationChanged.
 */
package fi.valrano.app.banner2

import fi.valrano.app.location.LocationUpdateEvent
import fi.valrano.app.util2.WeakEventSubscriber
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * Forwards location updates from the event bus to the region banner
 */
class LocationBannerController(
    eventBus: EventBus,
    regionChangedBanner: RegionBanner
) : WeakEventSubscriber<RegionBanner>(
    eventBus, regionChangedBanner
) {

    @Subscribe
    @SuppressWarnings("unused")
    fun onLocationUpdated(event: LocationUpdateEvent) =
        getTarget()?.onLocationChanged(event.location)
}
