/*
 * Single-method callback that receives a map of analytics segment keys to their values.
 */
package fi.valrano.app.analytics;

import java.util.Map;

public interface MapCallback {
    void accept(Map<AnalyticsSegmentKey, AnalyticsSegmentValue> values);
}
