package fi.valrano.app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.data.LocalStore;

/**
 * Static helper. LocalStore comes from LocalStore.getInstance(context) via provideSettings, and a
 * null result is rejected.
 */
public abstract class LocalStoreProviderFactory implements Factory<LocalStore> {
  public static LocalStore provideLocalStore(AppModule2 instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettings(context));
  }
}
