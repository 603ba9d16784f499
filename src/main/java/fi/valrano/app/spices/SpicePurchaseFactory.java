/*
 * Builds a SelectSpicesController by passing six dependencies straight to its constructor in the
 * same order. The two ScreenProvider parameters come from different packages, so swapping
 * cartContext and navigationContext causes a compile error.
 */
package fi.valrano.app.spices;

import dagger.internal.Factory;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.buildorder2.ScreenProvider;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.spices.SelectSpicesController;
import fi.valrano.app.purchase.spices.SpicesFetcher;

/**
 * Creates {@link SelectSpicesController} instances.
 */
public abstract class SpicePurchaseFactory implements Factory {

    public static SelectSpicesController newInstance(ScreenProvider cartContext, CreateOrderUseCase createOrderUseCase, SpicesFetcher spicesFetcher, PurchaseInfoBarPresenter infoBarPresenter, fi.valrano.app.analytics6.ScreenProvider navigationContext, AnalyticsEventSink analyticsEventSink) {
        return new SelectSpicesController(cartContext, createOrderUseCase, spicesFetcher, infoBarPresenter, navigationContext, analyticsEventSink);
    }
}
