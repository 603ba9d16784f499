/*
 * Creates the application-level component. The builder takes an optional EventBusModule, and
 * TheAppComponentImpl builds two memoized providers from it: the event bus, and a status tracker
 * whose factory receives that same bus provider. eventBus() and the TheApp injection read only
 * these providers, so each returns one shared instance per component.
 */
package fi.valrano.app.di;

import dagger.internal.Preconditions;
import fi.valrano.app.AppInjector;
import fi.valrano.app.TheApp;
import fi.valrano.app.di2.AdapterFactory;
import fi.valrano.app.di2.EventBusFactory;
import fi.valrano.app.di2.EventBusModule;
import fi.valrano.app.lifecycle.AppStatusTracker;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public abstract class TheAppComponent {
    public static TheAppComponentBuilder builder() {
        return new TheAppComponentBuilder(null);
    }

    public static final class TheAppComponentBuilder {
        public EventBusModule appModule;

        public TheAppComponentBuilder(ProviderSubcomponent marker) {
            this();
        }

        /**
         * A null module throws a NullPointerException here; leaving the module unset is allowed.
         */
        public TheAppComponentBuilder setAppModule(EventBusModule module) {
            this.appModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * A missing module is replaced by a default EventBusModule, so build() never fails for
         * lack of one.
         */
        public ApplicationComponent build() {
            if (appModule == null) {
                this.appModule = new EventBusModule();
            }
            return new TheAppComponentImpl(appModule, null);
        }

        public TheAppComponentBuilder() {
        }
    }


    public static final class TheAppComponentImpl implements ApplicationComponent {
        public Provider<EventBus> eventBusProvider;
        public Provider<AppStatusTracker> appProvider;
        public final TheAppComponentImpl self = this;
        public TheAppComponentImpl(EventBusModule module) {
            initialize(module);
        }

        @Override
        public EventBus eventBus() {
            return this.eventBusProvider.get();
        }

        @Override
        public void injectApplication(final TheApp impl) {
            injectTheApp(impl);
        }

        public final void initialize(final EventBusModule module) {
            // The bus provider has to exist before appProvider captures it on the next line.
            this.eventBusProvider = dagger.internal.DoubleCheck.provider(EventBusFactory.create(module));
            this.appProvider = dagger.internal.DoubleCheck.provider(AdapterFactory.create(module, this.eventBusProvider));
        }

        /**
         * The tracker is read from appProvider at injection time. Both providers go through
         * DoubleCheck.provider.
         */
        public final TheApp injectTheApp(TheApp target) {
            AppInjector.injectStatusTracker(target, this.appProvider.get());
            return target;
        }

        /**
         * The marker argument is ignored; build() passes null to reach this overload.
         */
        public TheAppComponentImpl(EventBusModule module, ReceiverSubcomponent marker) {
            this(module);
        }
    }
}
