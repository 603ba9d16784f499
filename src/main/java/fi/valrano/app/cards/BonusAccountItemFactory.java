/*
 * A static factory that builds a PaymentMethodListViewModel from its seven collaborators, passed
 * to the constructor in the same order.
 */
package fi.valrano.app.cards;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.restaurant.RestaurantRepository;

public abstract class BonusAccountItemFactory implements Factory
{

    /**
     * Two different ScreenProvider types are taken; the analytics one is written with its full
     * name to avoid a name clash.
     */
    public static PaymentMethodListViewModel create(ScreenProvider buildOrderScreenProvider,
            fi.valrano.app.analytics6.ScreenProvider screenFactory, CreateOrderUseCase order,
            RestaurantRepository restaurantRepository, GooglePayGateway googlePayOps,
            AnalyticsEventSink analytics, PurchaseInfoBarPresenter infobar)
    {
        return new PaymentMethodListViewModel(buildOrderScreenProvider, screenFactory,
                order, restaurantRepository, googlePayOps, analytics, infobar);
    }

}
