/*
 * Creates SetupIntentConfirmer objects by combining a session context and an EventBus with an
 * AddPaymentCardConfirmation supplied by the caller. Both dependencies are held as providers and
 * fetched at each createFor call. newInstance performs the same construction from values the
 * caller already has.
 */
package fi.valrano.app.purchase.confirm;

import fi.valrano.app.purchase.sca.AddPaymentCardConfirmation;
import fi.valrano.app.session2.SessionContext;

public final class PaymentCardFactory {

    public final javax.inject.Provider<SessionContext> serviceProvider;
    public final javax.inject.Provider<org.greenrobot.eventbus.EventBus> busProvider;

    public PaymentCardFactory(javax.inject.Provider<SessionContext> serviceProvider, javax.inject.Provider<org.greenrobot.eventbus.EventBus> busProvider) {
        this.serviceProvider = serviceProvider;
        this.busProvider = busProvider;
    }

    public static PaymentCardFactory create(javax.inject.Provider<SessionContext> serviceProvider, javax.inject.Provider<org.greenrobot.eventbus.EventBus> busProvider) {
        return new PaymentCardFactory(serviceProvider, busProvider);
    }

    public static SetupIntentConfirmer newInstance(SessionContext service, org.greenrobot.eventbus.EventBus bus, AddPaymentCardConfirmation scaMethod) {
        return new SetupIntentConfirmer(service, bus, scaMethod);
    }

    /**
     * Both providers are asked again on every call, so whether confirmers share a session or bus
     * depends on how those providers are bound.
     */
    public SetupIntentConfirmer createFor(AddPaymentCardConfirmation scaMethod) {
        return newInstance(serviceProvider.get(), busProvider.get(), scaMethod);
    }

}
