/*
 * Builds the map objects from an AppComponent. The builder takes that component, and
 * MapsComponentImpl chains providers from the application context to a map view and then to a map
 * holder, all created once in initialize(). The view and the holder are memoized, so repeated
 * mapView() and mapOptions() calls return the same objects, while mapCallback() runs its factory
 * on every call.
 */
package fi.valrano.app.di;

import android.content.Context;
import android.view.View;
import dagger.internal.Preconditions;
import fi.valrano.core.maps.MapViewHolder;
import fi.valrano.core.maps.MapsInitializer;
import fi.valrano.mobile_services.MapLocationFactory;
import fi.valrano.mobile_services.MapViewFactory;
import fi.valrano.mobile_services.MapsInitializerFactory;
import fi.valrano.mobile_services.gms.maps.MapOptionsFactory;
import javax.inject.Provider;

public abstract class MapsComponent {
    public static MapsComponentBuilder builder() {
        return new MapsComponentBuilder(null);
    }

    public static final class MapsComponentBuilder {
        public AppComponent appComponent;

        public MapsComponentBuilder(MapsSubcomponent marker) {
            this();
        }

        /**
         * Null is rejected here; if this is never called, build() throws an IllegalStateException.
         */
        public MapsComponentBuilder setDependencies(final AppComponent dependencies) {
            this.appComponent = Preconditions.checkNotNull(dependencies);
            return this;
        }

        /**
         * Null is passed as the marker so the ViewSubcomponent overload is chosen; that
         * constructor never reads it.
         */
        public MapComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new MapsComponentImpl(appComponent, null);
        }

        public MapsComponentBuilder() {
        }
    }


    /**
     * mapView and mapOptions go through providers wrapped by DoubleCheck.provider. mapCallback goes
     * through no provider at all.
     */
    public static final class MapsComponentImpl implements MapComponent {
        public Provider<Context> contextFactory;
        public Provider<MapViewHolder> mapProvider;
        public Provider gmsMapFactory;
        public Provider<View> viewProvider;
        public Provider locationProvider;
        public final MapsComponentImpl self = this;
        public MapsComponentImpl(final AppComponent dependencies) {
            initialize(dependencies);
        }

        /**
         * Order matters: contextFactory and locationProvider feed viewProvider, which feeds
         * gmsMapFactory. Because viewProvider is memoized, any view the holder factory obtains
         * from it is the same instance that mapView() returns.
         */
        public final void initialize(final AppComponent dependencies) {
            this.contextFactory = new ContextProvider(dependencies);
            this.locationProvider = dagger.internal.DoubleCheck.provider(MapLocationFactory.create());
            this.viewProvider = dagger.internal.DoubleCheck.provider(MapViewFactory.create(this.contextFactory, this.locationProvider));
            // gmsMapFactory is kept unwrapped. Only mapProvider, built from it on the next line,
            // goes through DoubleCheck.provider.
            this.gmsMapFactory = MapOptionsFactory.create(this.contextFactory, this.viewProvider);
            this.mapProvider = dagger.internal.DoubleCheck.provider(this.gmsMapFactory);
        }

        @Override
        public View mapView() {
            return this.viewProvider.get();
        }

        @Override
        public MapViewHolder mapOptions() {
            return this.mapProvider.get();
        }

        @Override
        public MapsInitializer mapCallback() {
            // No provider is involved, so each call invokes MapsInitializerFactory.create() again.
            return MapsInitializerFactory.create();
        }

        /**
         * The marker argument is ignored; this overload exists so build() can pass null.
         */
        public MapsComponentImpl(final AppComponent dependencies, ViewSubcomponent marker) {
            this(dependencies);
        }

        /**
         * Calls applicationContext() on the AppComponent each time get() runs and throws a
         * NullPointerException if it returns null.
         */
        public static final class ContextProvider implements Provider<Context> {
            public final AppComponent appComponent;
            public ContextProvider(final AppComponent dependencies) {
                this.appComponent = dependencies;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(this.appComponent.applicationContext());
            }
        }
    }
}
