/*
 * Factory for LoginPresenter with one Provider per constructor dependency. Each get() call reads a
 * fresh value from every provider and builds a new presenter, and each new presenter registers its
 * own subscriber on the EventBus. create wraps a set of providers into a factory, while
 * createInstance builds a presenter directly from plain values.
 */
package fi.valrano.app.login;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates {@link LoginPresenter} with injected dependencies.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * Providers are read only inside get(), so the values they return are fetched at construction
   * time of each presenter, not when the factory is created.
   */
  public final Provider<BusyTracker> authenticatorProvider;

  public final Provider<SessionContext> tokenStoreProvider;

  public final Provider<EventBus> eventBusProvider;

  public final Provider<Navigator> navigatorProvider;

  public final Provider<AnalyticsEventSink> loginRouterProvider;

  public final Provider<Context> contextProvider;

  public LoginPresenterFactory(
      Provider<BusyTracker> authenticatorProvider,
      Provider<SessionContext> tokenStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsEventSink> loginRouterProvider,
      Provider<Context> contextProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.tokenStoreProvider = tokenStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigatorProvider = navigatorProvider;
    this.loginRouterProvider = loginRouterProvider;
    this.contextProvider = contextProvider;
  }

  public static LoginPresenterFactory create(
      Provider<BusyTracker> authenticatorProvider,
      Provider<SessionContext> tokenStoreProvider,
      Provider<EventBus> eventBusProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsEventSink> loginRouterProvider,
      Provider<Context> contextProvider) {
    // Just forwards the providers; nothing is resolved until get() is called.
    return new LoginPresenterFactory(
        authenticatorProvider,
        tokenStoreProvider,
        eventBusProvider,
        navigatorProvider,
        loginRouterProvider,
        contextProvider);
  }

  public static LoginPresenter createInstance(
      BusyTracker authenticator,
      SessionContext tokenStore,
      EventBus eventBus,
      Navigator navigator,
      AnalyticsEventSink loginRouter,
      Context appContext) {
    // Arguments follow LoginPresenter's constructor order; swapping two providers of the same type
    // would compile yet misroute dependencies.
    return new LoginPresenter(
        authenticator, tokenStore, eventBus, navigator, loginRouter, appContext);
  }

  @Override
  public LoginPresenter get() {
    // Calls each provider once per get(), in the order authenticator, tokenStore, eventBus,
    // navigator, loginRouter, context.
    return createInstance(
        authenticatorProvider.get(),
        tokenStoreProvider.get(),
        eventBusProvider.get(),
        navigatorProvider.get(),
        loginRouterProvider.get(),
        contextProvider.get());
  }
}
