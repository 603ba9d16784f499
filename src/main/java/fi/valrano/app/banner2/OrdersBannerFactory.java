/*
 * Static creation hook for a dagger Factory: it passes the context, screen provider and orders
 * presenter straight to the OrdersBanner constructor and returns a new instance on each call.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.image.OrdersPresenter;

public abstract class OrdersBannerFactory implements dagger.internal.Factory {
    public static OrdersBanner create(Context context, ScreenProvider screenProvider, OrdersPresenter orderRepository) {
        return new OrdersBanner(
                context, screenProvider, orderRepository
        );
    }
}
