/*
 * Holds only the static provideWindowLayout, which returns AppModule2.provideWindowLayout() as an
 * androidx WindowMetricsCalculator after Dagger's non-null check.
 */
package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class WindowLayoutFactory implements Factory<androidx.window.layout.WindowMetricsCalculator> {
    public static androidx.window.layout.WindowMetricsCalculator provideWindowLayout(AppModule2 module) {
        return Preconditions.checkNotNullFromProvides(module.provideWindowLayout());
    }
}
