/*
 * Static helper that passes a Context to the module's createLocationProvider and returns the
 * AddressResolver, rejecting null with NullPointerException.
 */
package fi.valrano.app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.geocode.AddressResolver;

public abstract class StorageProvider implements Factory {
  public static AddressResolver provideStorage(AppModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createLocationProvider(context));
  }
}
