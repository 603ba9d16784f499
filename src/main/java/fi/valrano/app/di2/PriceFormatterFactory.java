/*
 * Supplies LevelNameFormatter by passing the Context from contextProvider to
 * AppModule.createPriceFormatter, which constructs a new formatter on each call. get() resolves
 * the context every time, and nothing is cached.
 */
package fi.valrano.app.di2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.restaurant.LevelNameFormatter;
import javax.inject.Provider;

public final class PriceFormatterFactory implements Factory<LevelNameFormatter> {
    public final AppModule appModule;

    public final Provider<Context> contextProvider;

    public PriceFormatterFactory(AppModule appModule, Provider<Context> contextProvider) {
        this.appModule = appModule;
        this.contextProvider = contextProvider;
    }

    public static PriceFormatterFactory create(AppModule appModule, Provider<Context> contextProvider) {
        return new PriceFormatterFactory(appModule, contextProvider);
    }

    public static LevelNameFormatter providePriceFormatter(AppModule appModule, Context context) {
        // The result is a new constructor call, so checkNotNullFromProvides returns it unchanged.
        return Preconditions.checkNotNullFromProvides(appModule.createPriceFormatter(context));
    }

    @Override
    public LevelNameFormatter get() {
        return providePriceFormatter(appModule, contextProvider.get());
    }
}
