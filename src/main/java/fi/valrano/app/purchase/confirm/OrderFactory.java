/*
 * Creates ConfirmOrder objects by combining a user information cache and a session context with an
 * OrderConfirmation supplied by the caller. Both dependencies are held as providers and fetched at
 * each createFor call. newInstance performs the same construction from values the caller already
 * has.
 */
package fi.valrano.app.purchase.confirm;

import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.purchase.sca.OrderConfirmation;
import fi.valrano.app.session2.SessionContext;

public final class OrderFactory {

    public final javax.inject.Provider<UserInformationCache> cartProvider;
    public final javax.inject.Provider<SessionContext> serviceProvider;

    public OrderFactory(javax.inject.Provider<UserInformationCache> cartProvider, javax.inject.Provider<SessionContext> serviceProvider) {
        this.cartProvider = cartProvider;
        this.serviceProvider = serviceProvider;
    }

    public static OrderFactory create(javax.inject.Provider<UserInformationCache> cartProvider, javax.inject.Provider<SessionContext> serviceProvider) {
        return new OrderFactory(cartProvider, serviceProvider);
    }

    public static ConfirmOrder newInstance(UserInformationCache cart, SessionContext service, OrderConfirmation scaMethod) {
        return new ConfirmOrder(cart, service, scaMethod);
    }

    /**
     * Both providers are asked again on every call, so whether orders share a cache or session
     * depends on how those providers are bound.
     */
    public ConfirmOrder createFor(OrderConfirmation scaMethod) {
        return newInstance(cartProvider.get(), serviceProvider.get(), scaMethod);
    }

}
