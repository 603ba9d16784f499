package fi.valrano.app.busy2;

import fi.valrano.app.catalog.RegionOfUse;

import kotlin.jvm.functions.Function1;

public interface PurchaseGate extends RegionProvider {

    boolean isAllowed();

    /**
     * The answer comes back through callback (null on success, else the error), not as a return value.
     */
    void checkAndRun(RegionOfUse orderRegion, BusyTracker busy, Function1<fi.valrano.app.busy.NetworkException, kotlin.Unit> callback);
}
