/*
 * Builds a PurchaseInfoBarPresenter for Dagger. Each get pulls a Context, an OrderSnapshot and a
 * BonusAmountResolver from its providers and constructs the presenter through newInstance. No
 * instance is cached, so every get yields a new presenter with freshly fetched dependencies.
 * create wires the providers, while newInstance builds a presenter directly from ready values.
 */
package fi.valrano.app.infobar;

import android.content.Context;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<PurchaseInfoBarPresenter> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<PurchaseInfoBarPresenter.OrderSnapshot> builderProvider;

  public final javax.inject.Provider<BonusAmountResolver> dependencyProvider;

  public ManagerFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PurchaseInfoBarPresenter.OrderSnapshot> builderProvider,
      javax.inject.Provider<BonusAmountResolver> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public PurchaseInfoBarPresenter get() {
    // The arguments must follow newInstance's parameter order: context, order snapshot, then bonus
    // resolver.
    return newInstance(contextProvider.get(), builderProvider.get(), dependencyProvider.get());
  }

  public static ManagerFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PurchaseInfoBarPresenter.OrderSnapshot> builderProvider,
      javax.inject.Provider<BonusAmountResolver> dependencyProvider) {
    return new ManagerFactory(contextProvider, builderProvider, dependencyProvider);
  }

  public static PurchaseInfoBarPresenter newInstance(
      Context context,
      PurchaseInfoBarPresenter.OrderSnapshot order,
      BonusAmountResolver bonusResolver) {
    return new PurchaseInfoBarPresenter(context, order, bonusResolver);
  }
}
