/*
 * Creates a new, empty FullscreenComponent.Builder on every call to builder().
 */
package fi.valrano.app.di;

public abstract class BuilderFactory implements dagger.internal.Factory {

    public static FullscreenComponent.Builder builder() {

        return new FullscreenComponent.Builder();
    }
}
