/*
 * Keeps Firebase user properties in step with segment data, screen size and region of use. The
 * constructor subscribes to the segment repository, and each map the repository hands to the
 * listener is written out key by key.
 */
package fi.valrano.app.analytics3

import com.google.firebase.analytics.FirebaseAnalytics
import fi.valrano.app.analytics.AnalyticsSegmentKey
import fi.valrano.app.analytics.AnalyticsSegmentRepository
import fi.valrano.app.analytics.AnalyticsSegmentValue
import fi.valrano.app.analytics.ClubCodeNavigation
import fi.valrano.app.analytics.MapCallback
import fi.valrano.app.catalog.RegionOfUse

class SegmentTracker(
    val analytics: FirebaseAnalytics,
    segmentRepository: AnalyticsSegmentRepository
) :
    ClubCodeNavigation {
    init {
        segmentRepository.addListener(object : MapCallback {
            override fun accept(data: Map<AnalyticsSegmentKey, AnalyticsSegmentValue>) {
                for ((key, value) in data) {
                    // The key's name becomes the property name and shortValue its value; keys
                    // absent from a later map keep their earlier values.
                    analytics.setUserProperty(key.name, value.shortValue)
                }
            }
        })
    }

    /**
     * Uses the interface's default body unchanged.
     */
    override fun navigateBack() = super.navigateBack()

    override fun navigateToPage(width: Int, height: Int) {
        // A zero or negative side is ignored; a width of 1080 and a height of 1920 are stored as
        // 1080x1920.
        if (width > 0 && height > 0) {
            analytics.setUserProperty("screen_resolution", "${width}x$height")
        }
    }

    override fun navigateToDetails(regionOfUse: RegionOfUse) {
        analytics.setUserProperty("region_of_use", regionOfUse.countryCodeAlpha2)
    }
}
