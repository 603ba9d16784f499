/*
 * Supplies the Context that NavigationContextModule received in its constructor; get() reads the
 * module's field on each call, so every call returns that same context, and a module built with
 * null makes get() throw NullPointerException.
 */
package fi.valrano.app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory<Context> {
  public final NavigationContextModule provider;

  public ContextProviderFactory(NavigationContextModule provider) {
    this.provider = provider;
  }

  public static ContextProviderFactory create(NavigationContextModule provider) {
    return new ContextProviderFactory(provider);
  }

  public static Context provideContext(NavigationContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }

  @Override
  public Context get() {
    return provideContext(provider);
  }
}
