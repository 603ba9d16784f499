/*
 * Creates GiftCardConfirmationStrategy objects by combining two injected dependencies with a
 * GiftCardOrderConfirmation supplied by the caller. The session context and layout option factory
 * are held as providers and fetched at each createFor call. newInstance performs the same
 * construction from values the caller already has.
 */
package fi.valrano.app.purchase.confirm;

import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory;
import fi.valrano.app.purchase.sca.GiftCardOrderConfirmation;
import fi.valrano.app.session2.SessionContext;

public final class GiftCardFactory {

    public final javax.inject.Provider<SessionContext> serviceProvider;
    public final javax.inject.Provider<GiftCardLayoutOptionFactory> dataProvider;

    public GiftCardFactory(javax.inject.Provider<SessionContext> serviceProvider, javax.inject.Provider<GiftCardLayoutOptionFactory> dataProvider) {
        this.serviceProvider = serviceProvider;
        this.dataProvider = dataProvider;
    }

    public static GiftCardFactory create(javax.inject.Provider<SessionContext> serviceProvider, javax.inject.Provider<GiftCardLayoutOptionFactory> dataProvider) {
        return new GiftCardFactory(serviceProvider, dataProvider);
    }

    public static GiftCardConfirmationStrategy newInstance(SessionContext service, GiftCardLayoutOptionFactory data, GiftCardOrderConfirmation scaMethod) {
        return new GiftCardConfirmationStrategy(service, data, scaMethod);
    }

    /**
     * Both providers are asked again on every call, so whether strategies share a session context
     * or layout factory depends on how those providers are bound.
     */
    public GiftCardConfirmationStrategy createFor(GiftCardOrderConfirmation scaMethod) {
        return newInstance(serviceProvider.get(), dataProvider.get(), scaMethod);
    }

}
