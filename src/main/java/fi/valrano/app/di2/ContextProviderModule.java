/*
 * Static helper that returns the Context held by a FilterModule and rejects null with
 * NullPointerException.
 */
package fi.valrano.app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextProviderModule implements Factory {

  public static Context provideContext(FilterModule module) {
    return Preconditions.checkNotNullFromProvides(module.getContext());
  }
}
