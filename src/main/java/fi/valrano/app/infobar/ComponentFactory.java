/*
 * Builds a BonusAmountResolver for Dagger. Each get call pulls a SessionContext and a
 * BonusAmountResolver.BonusAmountOrder from the two providers and passes them to newInstance, so
 * every get yields a new resolver. The static create and newInstance let callers either wire the
 * providers or construct a resolver directly.
 */
package fi.valrano.app.infobar;

import dagger.internal.Factory;

import fi.valrano.app.session2.SessionContext;

public final class ComponentFactory implements Factory<BonusAmountResolver> {
  public final javax.inject.Provider<SessionContext> moduleProvider;

  public final javax.inject.Provider<BonusAmountResolver.BonusAmountOrder> builderProvider;

  public ComponentFactory(
      javax.inject.Provider<SessionContext> moduleProvider,
      javax.inject.Provider<BonusAmountResolver.BonusAmountOrder> builderProvider) {
    this.moduleProvider = moduleProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BonusAmountResolver get() {
    // Nothing is cached, and both providers are queried on each call in the same order as the
    // constructor's parameters.
    return newInstance(moduleProvider.get(), builderProvider.get());
  }

  public static ComponentFactory create(
      javax.inject.Provider<SessionContext> moduleProvider,
      javax.inject.Provider<BonusAmountResolver.BonusAmountOrder> builderProvider) {
    return new ComponentFactory(moduleProvider, builderProvider);
  }

  public static BonusAmountResolver newInstance(
      SessionContext sessionContext,
      BonusAmountResolver.BonusAmountOrder builder) {
    return new BonusAmountResolver(sessionContext, builder);
  }
}
