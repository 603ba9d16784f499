/*
 * Creates a new BonusPerkSelections on each get call from a CreateOrderUseCase and an
 * AnalyticsEventSink pulled from two stored providers. Raw provider results are cast, so a wrong
 * type throws ClassCastException.
 */
package fi.valrano.app.perks;

import javax.inject.Provider;

import dagger.internal.Factory;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.order.CreateOrderUseCase;

public final class BonusPerkHelperProvider implements Factory {
    public final Provider createOrderUseCaseProvider;
    public final Provider analyticsEventSinkProvider;

    public BonusPerkHelperProvider(Provider createOrderUseCaseProvider, Provider analyticsEventSinkProvider) {
        this.createOrderUseCaseProvider = createOrderUseCaseProvider;
        this.analyticsEventSinkProvider = analyticsEventSinkProvider;
    }

    public static BonusPerkHelperProvider factory(Provider createOrderUseCaseProvider, Provider analyticsEventSinkProvider) {
        return new BonusPerkHelperProvider(createOrderUseCaseProvider, analyticsEventSinkProvider);
    }

    /**
     * Builds one directly from resolved values, with no providers involved.
     */
    public static BonusPerkSelections
    create(CreateOrderUseCase repository, AnalyticsEventSink api) {
        return new BonusPerkSelections(repository, api);
    }

    @Override
    public BonusPerkSelections get() {
        return create((CreateOrderUseCase) createOrderUseCaseProvider.get(),
                (AnalyticsEventSink) analyticsEventSinkProvider.get());
    }
}
