/*
 * Static create builds a new NetworkUnreachableBanner, which registers its network subscriber on
 * the given bus.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

public abstract class NetworkUnreachableBannerFactory implements Factory<NetworkUnreachableBanner> {
    public static NetworkUnreachableBanner create(
            final EventBus bus,
            final Context context) {
        return new NetworkUnreachableBanner(bus, context);
    }
}
