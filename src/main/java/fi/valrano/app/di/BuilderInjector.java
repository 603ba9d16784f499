/*
 * Sets the two public fields of a FullscreenComponent.Builder, router and bus, with one static
 * method per field, each storing its argument exactly as given.
 */
package fi.valrano.app.di;

import fi.valrano.app.busy2.PushTokenRegistrar;
import fi.valrano.app.masking.OfflineStateManager;

public abstract class BuilderInjector {

    public static void injectRouter(FullscreenComponent.Builder builder, PushTokenRegistrar router) {
        builder.router = router;
    }

    public static void injectBus(FullscreenComponent.Builder builder, OfflineStateManager bus) {
        builder.bus = bus;
    }
}
