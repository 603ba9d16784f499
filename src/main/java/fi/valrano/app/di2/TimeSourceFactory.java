/*
 * Holds only the static provideTimeSource, which returns AppModule.getTimeSource() after Dagger's
 * non-null check; the class is abstract and cannot itself be instantiated.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import fi.valrano.app.location.LocationHolder;

public abstract class TimeSourceFactory implements Factory<LocationHolder> {
    public static LocationHolder provideTimeSource(AppModule appModule) {
        return Preconditions.checkNotNullFromProvides(appModule.getTimeSource());
    }
}
