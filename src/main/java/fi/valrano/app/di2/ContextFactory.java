/*
 * Exposes the Context stored in AppModule as an injectable binding, reading the field again on
 * each get() and throwing NullPointerException if it is null.
 */
package fi.valrano.app.di2;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    public final AppModule appModule;

    public ContextFactory(AppModule appModule) {
        this.appModule = appModule;
    }

    public static ContextFactory create(AppModule appModule) {
        return new ContextFactory(appModule);
    }

    public static Context provideContext(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.getContext());
    }

    @Override
    public Context get() {
        return provideContext(appModule);
    }
}
