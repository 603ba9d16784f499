package fi.valrano.app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fi.valrano.app.busy2.LocaleManager;

/**
 * Static helper. LocaleManager comes from LocaleManager.getInstance(context) via provideSettings, and a
 * null result is rejected.
 */
public abstract class LocalStoreProviderFactory implements Factory<LocaleManager> {
  public static LocaleManager provideLocalStore(AppModule2 instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettings(context));
  }
}
