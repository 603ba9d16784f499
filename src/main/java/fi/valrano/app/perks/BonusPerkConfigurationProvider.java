/*
 * Builds a BonusPerkSelectionPresenter on each get call. get pulls one value from each of ten
 * providers, passes six of them to the presenter constructor through create, and then sets the
 * session context, event bus, busy tracker and context through ControllerInjector. Providers are
 * stored raw and their results cast, so each must yield the expected type or get throws
 * ClassCastException. Every get call queries all providers again, so whether instances are shared
 * depends on how those providers scope them.
 */
package fi.valrano.app.perks;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.internal.Factory;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.infobar.PurchaseInfoBarPresenter;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.bonusperk.BonusPerkSelectionPresenter;
import fi.valrano.app.session2.SessionContext;

public final class BonusPerkConfigurationProvider implements Factory {
    /**
     * Kept in constructor order: the first six feed the presenter constructor and the last four
     * feed member injection in get.
     */
    public final Provider screenProviderProvider;
    public final Provider buildOrderStateProvider;
    public final Provider createOrderUseCaseProvider;
    public final Provider analyticsEventSinkProvider;
    public final Provider infoBarPresenterProvider;
    public final Provider selectionsProvider;
    public final Provider sessionContextProvider;
    public final Provider eventBusProvider;
    public final Provider busyTrackerProvider;
    public final Provider contextProvider;

    public BonusPerkConfigurationProvider(
            Provider screenProviderProvider,
            Provider buildOrderStateProvider,
            Provider createOrderUseCaseProvider,
            Provider analyticsEventSinkProvider,
            Provider infoBarPresenterProvider,
            Provider selectionsProvider,
            Provider sessionContextProvider,
            Provider eventBusProvider,
            Provider busyTrackerProvider,
            Provider contextProvider) {
        this.screenProviderProvider = screenProviderProvider;
        this.buildOrderStateProvider = buildOrderStateProvider;
        this.createOrderUseCaseProvider = createOrderUseCaseProvider;
        this.analyticsEventSinkProvider = analyticsEventSinkProvider;
        this.infoBarPresenterProvider = infoBarPresenterProvider;
        this.selectionsProvider = selectionsProvider;
        this.sessionContextProvider = sessionContextProvider;
        this.eventBusProvider = eventBusProvider;
        this.busyTrackerProvider = busyTrackerProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point that forwards its ten providers, in the same order, to the constructor.
     */
    public static BonusPerkConfigurationProvider factory(
            Provider screenProviderProvider,
            Provider buildOrderStateProvider,
            Provider createOrderUseCaseProvider,
            Provider analyticsEventSinkProvider,
            Provider infoBarPresenterProvider,
            Provider selectionsProvider,
            Provider sessionContextProvider,
            Provider eventBusProvider,
            Provider busyTrackerProvider,
            Provider contextProvider) {
        return new BonusPerkConfigurationProvider(screenProviderProvider, buildOrderStateProvider,
                createOrderUseCaseProvider, analyticsEventSinkProvider, infoBarPresenterProvider,
                selectionsProvider, sessionContextProvider, eventBusProvider, busyTrackerProvider,
                contextProvider);
    }

    /**
     * Builds the presenter from already-resolved dependencies and does none of the member
     * injection that get performs afterwards.
     */
    public static BonusPerkSelectionPresenter
    create(
            ScreenProvider screenProvider,
            fi.valrano.app.buildorder2.ScreenProvider buildOrderState,
            CreateOrderUseCase repository,
            AnalyticsEventSink analyticsEventSink,
            PurchaseInfoBarPresenter manager,
            BonusPerkSelections helper) {
        return new BonusPerkSelectionPresenter(
                screenProvider, buildOrderState,
                repository, analyticsEventSink, manager, helper);
    }

    @Override
    public BonusPerkSelectionPresenter get() {
        // Providers are resolved in parameter order; buildOrderStateProvider must supply the
        // buildorder2 ScreenProvider, a different type from the analytics6 ScreenProvider in the
        // first argument.
        BonusPerkSelectionPresenter item = create(
                (ScreenProvider) screenProviderProvider.get(),
                (fi.valrano.app.buildorder2.ScreenProvider) buildOrderStateProvider.get(),
                (CreateOrderUseCase) createOrderUseCaseProvider.get(),
                (AnalyticsEventSink) analyticsEventSinkProvider.get(),
                (PurchaseInfoBarPresenter) infoBarPresenterProvider.get(),
                (BonusPerkSelections) selectionsProvider.get());
        // Member injection runs only after construction, so none of these four values is set by
        // these calls while the presenter's constructor runs.
        ControllerInjector.injectSessionManager(item, (SessionContext) sessionContextProvider.get());
        ControllerInjector.injectEventBus(item, (EventBus) eventBusProvider.get());
        ControllerInjector.injectNavigator(item, (BusyTracker) busyTrackerProvider.get());
        ControllerInjector.injectContext(item, (Context) contextProvider.get());
        // A fresh, fully injected presenter is returned on every call.
        return item;
    }
}
