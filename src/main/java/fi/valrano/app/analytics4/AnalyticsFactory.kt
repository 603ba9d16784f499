/*
 * Wires the analytics stack: a Google Analytics tracker loaded from an XML resource is wrapped
 * once in AnalyticsTracker2. That wrapper is shared by the feature trackers and by the
 * CompositeAnalytics that fans calls out to them and is returned as the sink.
 */
package fi.valrano.app.analytics4

import android.app.Application
import com.google.android.gms.analytics.GoogleAnalytics
import fi.valrano.app.R
import fi.valrano.app.analytics.AnalyticsEventSink
import fi.valrano.app.analytics.AnalyticsSegmentRepository
import fi.valrano.app.analytics5.EcommerceTracker
import fi.valrano.app.util2.SharedPrefs

@Suppress("DEPRECATION")
object AnalyticsFactory {

    @JvmStatic
    fun createAnalytics(application: Application, preferences: SharedPrefs, segmentRepository: AnalyticsSegmentRepository): AnalyticsEventSink {
        val analytics = GoogleAnalytics.getInstance(application)
        val tracker = analytics.newTracker(R.xml.global_tracker)
        tracker.j(true)
        tracker.e(false)
        val bareTracker = AnalyticsTracker2(tracker)
        // The feature trackers report through the composite, but the composite needs them first.
        // This forwarder closes the loop and works only after target is set below, so nothing may
        // track through it before that assignment.
        val delegate = DelegatingAnalytics()
        val miscAnalytics = AnalyticsTracker3(delegate, bareTracker)
        val segmentAnalytics = DimensionsTracker(segmentRepository)
        val checkoutAnalytics = EcommerceTracker(delegate, bareTracker, preferences)
        val spinnerAnalytics = SpinnerAnalytics(delegate)
        val composite = CompositeAnalytics(bareTracker, miscAnalytics, segmentAnalytics, checkoutAnalytics, spinnerAnalytics)
        delegate.target = composite
        return composite
    }

}
