package fi.valrano.app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Abstract, so only the static provider method can be used.
 */
public abstract class WindowLayoutFactory implements Factory<androidx.window.layout.c> {
    public static androidx.window.layout.c provideWindowLayout(DataModule module) {
        return Preconditions.e(module.provideWindowLayout());
    }
}
