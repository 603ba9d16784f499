/*
 * A read-only view over a readiness map that must hold one entry per ReadinessEvent; the map is
 * kept by reference, so later changes to it show through get.
 */
package fi.valrano.app.banner2;

import fi.valrano.app.util2.Assert;

import java.util.Map;

public class EventReadiness {
    public final Map<ReadinessEvent, Boolean> readinessMap;

    public EventReadiness(final Map<ReadinessEvent, Boolean> readinessMap) {
        Assert.check(readinessMap.size() == ReadinessEvent.values().length);
        this.readinessMap = readinessMap;
    }

    public Boolean get(final ReadinessEvent event) {
        return this.readinessMap.get(event);
    }
}
