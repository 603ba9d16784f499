/*
 * Dagger Factory that produces GiftCardController instances from six javax.inject Providers. An
 * instance stores the providers, and each get() call asks every provider for a value and hands the
 * values to newInstance, which calls the GiftCardController constructor. create is the static
 * entry point that wraps six providers in a factory, and newInstance can also be called directly
 * with ready values. The factory caches no result, so whether two get() calls share collaborators
 * depends entirely on the providers.
 */
package fi.valrano.app.giftcards2;

import android.content.Context;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.feature.gift_cards.GiftCardController;
import fi.valrano.app.giftcards.GiftCardLayoutOptionFactory;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.session2.SessionContext;

import javax.inject.Provider;

public final class GiftCardScreenFactory implements Factory<GiftCardController> {
  /**
   * Supplies the SessionContext passed as the first controller constructor argument. The field
   * names do not follow the provided types, so match providers by type and position.
   */
  public final Provider<SessionContext> interactorProvider;

  public final Provider<BusyTracker> giftCardsProvider;

  public final Provider<ScreenProvider> sessionProvider;

  /**
   * Android Context provider, queried on every get() like the others.
   */
  public final Provider<Context> contextProvider;

  public final Provider<GooglePayGateway> storeProvider;

  public final Provider<GiftCardLayoutOptionFactory> analyticsProvider;

  /**
   * Stores the providers as given, without null checks; a null provider only fails later, when
   * get() is called.
   */
  public GiftCardScreenFactory(
      Provider<SessionContext> interactorProvider,
      Provider<BusyTracker> giftCardsProvider,
      Provider<ScreenProvider> sessionProvider,
      Provider<Context> contextProvider,
      Provider<GooglePayGateway> storeProvider,
      Provider<GiftCardLayoutOptionFactory> analyticsProvider) {
    this.interactorProvider = interactorProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.sessionProvider = sessionProvider;
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GiftCardController newInstance(
      SessionContext interactor,
      BusyTracker giftCards,
      ScreenProvider session,
      Context context,
      GooglePayGateway store,
      GiftCardLayoutOptionFactory analytics) {
    return new GiftCardController(interactor, giftCards, session, context, store, analytics);
  }

  @Override
  public GiftCardController get() {
    // Every provider is queried anew on each call, left to right in constructor-argument order, so
    // a provider that throws stops construction before the later ones run.
    return newInstance(
        interactorProvider.get(),
        giftCardsProvider.get(),
        sessionProvider.get(),
        contextProvider.get(),
        storeProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Equivalent to calling the constructor; the argument order must match the field order used by
   * get().
   */
  public static GiftCardScreenFactory create(
      Provider<SessionContext> interactorProvider,
      Provider<BusyTracker> giftCardsProvider,
      Provider<ScreenProvider> sessionProvider,
      Provider<Context> contextProvider,
      Provider<GooglePayGateway> storeProvider,
      Provider<GiftCardLayoutOptionFactory> analyticsProvider) {
    return new GiftCardScreenFactory(
        interactorProvider,
        giftCardsProvider,
        sessionProvider,
        contextProvider,
        storeProvider,
        analyticsProvider);
  }
}
