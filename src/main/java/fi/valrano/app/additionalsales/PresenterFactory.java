/*
 * Builds an AdditionalSalesFragment from eight collaborators by passing each one straight to its
 * constructor in parameter order. The class is abstract and offers only a static method, so
 * callers use it without an instance.
 */
package fi.valrano.app.additionalsales;

import dagger.internal.Factory;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.productselection.ProductSelectionPresenterFactory;
import fi.valrano.app.productselection.SalesSessionFactory;
import fi.valrano.app.restaurant.RestaurantRepository;

public abstract class PresenterFactory implements Factory {

    /**
     * Arguments reach the constructor by position, so a new dependency has to sit at the same
     * place in both this parameter list and the constructor call.
     */
    public static AdditionalSalesFragment create(
            ScreenProvider screenProvider,
            fi.valrano.app.analytics6.ScreenProvider analyticsScreenProvider,
            CreateOrderUseCase createOrderUseCase,
            RestaurantRepository restaurantRepository,
            AnalyticsEventSink analytics,
            PurchaseInfoBarPresenter infoBarPresenter,
            ProductSelectionPresenterFactory productSelectionFactory,
            SalesSessionFactory salesSessionFactory
    ) {
        return new AdditionalSalesFragment(
                screenProvider,
                analyticsScreenProvider,
                createOrderUseCase,
                restaurantRepository,
                analytics,
                infoBarPresenter,
                productSelectionFactory,
                salesSessionFactory
        );
    }
}
