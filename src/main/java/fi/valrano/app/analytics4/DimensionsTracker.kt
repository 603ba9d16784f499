/*
 * Adds custom dimensions to every screen view and event passed through it. These are the latest
 * segment map from the repository and, once navigateToDetails has run, the region's country code
 * as dimension 5. Each repository update replaces the whole set, so keys missing from the newest
 * map are dropped.
 */
package fi.valrano.app.analytics4

import android.util.SparseArray
import com.google.android.gms.analytics.HitBuilders
import fi.valrano.app.analytics.AnalyticsSegmentKey
import fi.valrano.app.analytics.AnalyticsSegmentRepository
import fi.valrano.app.analytics.AnalyticsSegmentValue
import fi.valrano.app.analytics.MapCallback
import fi.valrano.app.catalog.RegionOfUse

class DimensionsTracker(segmentRepository: AnalyticsSegmentRepository) : TrackerDelegate {

    /**
     * Maps a dimension index (the segment key id) to the value sent for it.
     */
    private val dimensions = SparseArray<String>()

    // sent as custom dimension 5 when known
    private var regionName: String? = null

    init {
        segmentRepository.addListener(object : MapCallback {
            override fun accept(data: Map<AnalyticsSegmentKey, AnalyticsSegmentValue>) {
                // Cleared first, so only entries from the latest map remain.
                dimensions.clear()
                data.forEach{
                    val key = it.key
                    val value = it.value
                    dimensions.put(key.id, value.value)
                }
            }
        })
    }

    override fun trackScreen(hitBuilder: HitBuilders.ScreenViewBuilder) {
        for (i in 0 until dimensions.size()) {
            val (dimIndex, dimValue) = dimensions.keyAt(i) to dimensions.valueAt(i)
            hitBuilder.setCustomDimension(dimIndex, dimValue)
        }

        // Set after the segment loop, so the region replaces any segment value whose key id is 5.
        regionName?.let { region ->
            hitBuilder.setCustomDimension(5, region)
        }
    }

    override fun trackHit(hitBuilder: HitBuilders.EventBuilder) {
        for (i in 0 until dimensions.size()) {
            val (dimIndex, dimValue) = dimensions.keyAt(i) to dimensions.valueAt(i)
            hitBuilder.setCustomDimension(dimIndex, dimValue)
        }

        regionName?.let { region ->
            hitBuilder.setCustomDimension(5, region)
        }
    }

    override fun navigateToPage(priceSegment: Int, subSegment: Int) {
        // nop
    }

    override fun navigateToDetails(regionOfUse: RegionOfUse) {
        // Stored as the two-letter country code and added to every later hit.
        regionName = regionOfUse.countryCodeAlpha2
    }

    companion object
}
