/*
 * Builds and wires the component that injects purchase.confirmation.ConfirmationFragment.
 * builder() gives a DependenciesBuilder, and setDependencies must run before build(), which
 * creates a PurchaseConfirmationComponentImpl around a new CheckoutHolder. The constructor lays
 * out a graph of Providers: ten nested adapter classes each forward get() to one
 * ApplicationDependencies accessor, factory providers combine them, and DoubleCheck keeps a single
 * instance per component for five of them. Injection gives the fragment the cached presenter and
 * the current productImageLoader().
 */
package fi.valrano.app.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.checkout.ConfirmationInjector;
import fi.valrano.app.checkout.OrderConfirmationFragment;
import fi.valrano.app.checkout.ConfirmationViewModelFactory;
import fi.valrano.app.checkout.ConfirmationPresenterFactory;
import fi.valrano.app.di2.CheckoutHolder;
import fi.valrano.app.di2.CreateCheckoutFactory;
import fi.valrano.app.di2.CreateOrderSummaryFactory;
import fi.valrano.app.di2.ProvideDataBindingFactory;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.infobar.ManagerFactory;
import fi.valrano.app.infobar.ComponentFactory;
import fi.valrano.app.mockpay.GooglePayGateway;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.order.CreateOrderUseCase;
import fi.valrano.app.purchase.confirmation.ConfirmationFragment;
import fi.valrano.app.session2.SessionContext;

public abstract class PurchaseConfirmationComponentFactory {
    /**
     * Returns a new builder on each call, so components built from separate builders share no
     * cached objects, even when they are given the same ApplicationDependencies.
     */
    public static PurchaseConfirmationComponent.Builder builder() {

        return new DependenciesBuilder();
    }

    /**
     * Holds only the dependencies reference, which stays null until setDependencies is called.
     * build() may be called more than once, and each call produces a separate component.
     */
    public static final class DependenciesBuilder implements PurchaseConfirmationComponent.Builder {

        public ApplicationDependencies dependencies;

        @Override
        public DependenciesBuilder setDependencies(ApplicationDependencies key) {
            // checkNotNull throws NullPointerException on null, so a null is never stored here. A
            // second call replaces the first value, and returning this lets the caller chain
            // straight into build().
            this.dependencies = Preconditions.checkNotNull(key);
            return this;
        }

        @Override
        public PurchaseConfirmationComponent build() {
            // Throws IllegalStateException naming ApplicationDependencies if setDependencies was
            // never called, before any provider is created.
            Preconditions.checkBuilderRequirement(this.dependencies, ApplicationDependencies.class);
            // Each build() makes a fresh CheckoutHolder, which feeds CreateOrderSummaryFactory,
            // CreateCheckoutFactory and ProvideDataBindingFactory. It is not kept in a field once
            // initialize() returns.
            return new PurchaseConfirmationComponentImpl(new CheckoutHolder(), this.dependencies);
        }
    }

    /**
     * Each instance owns its own cached objects. For example, injecting two ConfirmationFragment
     * instances through one component gives both the same presenter object, while a second
     * component builds a new one.
     */
    public static final class PurchaseConfirmationComponentImpl implements PurchaseConfirmationComponent {

        /**
         * All seventeen provider fields use the raw Provider type, so get() returns Object and any
         * reader must cast, as injectConfirmationFragment does. Each field is set once in
         * initialize().
         */
        public Provider buildOrderManagerProvider;

        public Provider httpClientProvider;

        public Provider storageManagerProvider;

        public Provider userManagerProvider;

        public Provider contextProvider;

        public Provider databaseProvider;

        public Provider dataSourceProvider;

        public Provider dataBindingProvider;

        public Provider managerProvider;

        public Provider componentProvider;

        public Provider defaultsProvider;

        public Provider appConfigProvider;

        public Provider navigatorProvider;

        public Provider apiClientProvider;

        public Provider viewModelProvider;

        public Provider eventBusProvider;

        public Provider presenterProvider;

        public final PurchaseConfirmationComponentImpl componentImpl = this;

        /**
         * Kept after construction because injectConfirmationFragment calls productImageLoader() on
         * it at every injection.
         */
        public final ApplicationDependencies dependencies;

        public PurchaseConfirmationComponentImpl(CheckoutHolder checkoutHolder, ApplicationDependencies dependencies) {
            // Assigned before initialize() runs, although initialize() reads only its parameter,
            // which is the same object.
            this.dependencies = dependencies;
            initialize(checkoutHolder, dependencies);
        }

        @Override
        public void inject(ConfirmationFragment controller) {
            injectConfirmationFragment(controller);
        }

        /**
         * Order matters: each factory call reads provider fields at that moment, so a field must
         * be assigned before any line that passes it on. For example, moving the
         * dataBindingProvider line below managerProvider would hand ComponentFactory a null.
         */
        public final void initialize(CheckoutHolder checkoutHolder, ApplicationDependencies applicationDependencies) {
            this.buildOrderManagerProvider = new BuildOrderManagerProvider(applicationDependencies);
            this.httpClientProvider = new HttpClientProvider(applicationDependencies);
            this.storageManagerProvider = new StorageManagerProvider(applicationDependencies);
            this.userManagerProvider = new UserManagerProvider(applicationDependencies);
            this.contextProvider = new ContextProvider(applicationDependencies);
            this.databaseProvider = new DatabaseProvider(applicationDependencies);
            // DoubleCheck makes the first get() build the object from storageManagerProvider and
            // databaseProvider, and every later get() returns that same object. The
            // dataBindingProvider line below works the same way.
            this.dataSourceProvider = dagger.internal.DoubleCheck.provider(CreateOrderSummaryFactory.create(checkoutHolder, this.storageManagerProvider, this.databaseProvider));
            this.dataBindingProvider = dagger.internal.DoubleCheck.provider(CreateCheckoutFactory.create(checkoutHolder, this.storageManagerProvider, this.databaseProvider));
            // managerProvider comes from ComponentFactory and componentProvider from
            // ManagerFactory. Neither is wrapped in DoubleCheck, so whether get() reuses an object
            // depends on those factories.
            this.managerProvider = ComponentFactory.create(this.databaseProvider, this.dataBindingProvider);
            this.componentProvider = ManagerFactory.create(this.contextProvider, this.dataSourceProvider, this.managerProvider);
            // Needs no ApplicationDependencies service, only the CheckoutHolder, and is cached
            // like the two CheckoutHolder providers above.
            this.defaultsProvider = dagger.internal.DoubleCheck.provider(ProvideDataBindingFactory.create(checkoutHolder));
            this.appConfigProvider = new AppConfigProvider(applicationDependencies);
            this.navigatorProvider = new NavigatorProvider(applicationDependencies);
            this.apiClientProvider = new ApiClientProvider(applicationDependencies);
            // viewModelProvider holds what ConfirmationPresenterFactory builds from six inputs. It
            // must exist before the next line, because ConfirmationViewModelFactory takes it as
            // one of eleven inputs.
            this.viewModelProvider = dagger.internal.DoubleCheck.provider(ConfirmationPresenterFactory.create(this.appConfigProvider, this.databaseProvider, this.storageManagerProvider, this.navigatorProvider, this.apiClientProvider, this.contextProvider));
            this.eventBusProvider = new EventBusProvider(applicationDependencies);
            // This is the last node of the graph. Its first get() happens during injection and
            // creates the object, and later injections through this component reuse it.
            this.presenterProvider = dagger.internal.DoubleCheck.provider(ConfirmationViewModelFactory.create(this.buildOrderManagerProvider, this.httpClientProvider, this.storageManagerProvider, this.userManagerProvider, this.componentProvider, this.defaultsProvider, this.viewModelProvider, this.databaseProvider, this.eventBusProvider, this.apiClientProvider, this.contextProvider));
        }

        /**
         * The presenter comes from presenterProvider. The navigator is read straight from
         * dependencies.productImageLoader() on each injection. Returns the same fragment it was given.
         */
        public final ConfirmationFragment injectConfirmationFragment(ConfirmationFragment confirmationFragment) {
            // presenterProvider is raw, so the cast to OrderConfirmationFragment is checked only
            // at run time. A different object type coming out of ConfirmationViewModelFactory
            // would throw ClassCastException here.
            ConfirmationInjector.injectPresenter(confirmationFragment, (OrderConfirmationFragment) this.presenterProvider.get());
            // checkNotNullFromComponent throws NullPointerException if productImageLoader()
            // returns null. The value is passed in through injectFormatter.
            ConfirmationInjector.injectFormatter(confirmationFragment, Preconditions.checkNotNullFromComponent(this.dependencies.productImageLoader()));
            // Returning the argument lets a caller chain on it, and inject() ignores the result.
            return confirmationFragment;
        }

        /**
         * Adapts buildOrderManager() and feeds only ConfirmationViewModelFactory. Like every
         * adapter below, it caches nothing: each get() calls the accessor again and throws
         * NullPointerException through checkNotNullFromComponent if the accessor returns null.
         */
        public static final class BuildOrderManagerProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public BuildOrderManagerProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            @Override
            public fi.valrano.app.buildorder2.ScreenProvider get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.buildOrderManager());
            }
        }

        /**
         * get() returns the ScreenProvider exposed as screenProvider().
         */
        public static final class HttpClientProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public HttpClientProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            /**
             * ConfirmationViewModelFactory is the only factory that receives this provider.
             */
            @Override
            public ScreenProvider get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.screenProvider());
            }
        }

        /**
         * get() returns the CreateOrderUseCase exposed as createOrderUseCase().
         */
        public static final class StorageManagerProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public StorageManagerProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            /**
             * Second only to databaseProvider in reach: CreateOrderSummaryFactory,
             * CreateCheckoutFactory, ConfirmationPresenterFactory and ConfirmationViewModelFactory
             * all receive it.
             */
            @Override
            public CreateOrderUseCase get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.createOrderUseCase());
            }
        }

        /**
         * Hands out analyticsEventSink(), and only ConfirmationViewModelFactory receives it.
         */
        public static final class UserManagerProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public UserManagerProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            @Override
            public AnalyticsEventSink get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.analyticsEventSink());
            }
        }

        /**
         * Feeds context() to ManagerFactory, ConfirmationPresenterFactory and
         * ConfirmationViewModelFactory.
         */
        public static final class ContextProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public ContextProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            @Override
            public Context get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.context());
            }
        }

        /**
         * Returns sessionContext() and is the most shared input, taken by
         * CreateOrderSummaryFactory, CreateCheckoutFactory, ComponentFactory,
         * ConfirmationPresenterFactory and ConfirmationViewModelFactory.
         */
        public static final class DatabaseProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public DatabaseProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            @Override
            public SessionContext get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext());
            }
        }

        /**
         * Returns userInformationCache(), and ConfirmationPresenterFactory is its only consumer.
         */
        public static final class AppConfigProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public AppConfigProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            @Override
            public UserInformationCache get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.userInformationCache());
            }
        }

        /**
         * get() returns the GooglePayGateway exposed as googlePayGateway().
         */
        public static final class NavigatorProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public NavigatorProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            /**
             * Only ConfirmationPresenterFactory receives this provider.
             */
            @Override
            public GooglePayGateway get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.googlePayGateway());
            }
        }

        /**
         * get() returns the BusyTracker exposed as busyTracker().
         */
        public static final class ApiClientProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public ApiClientProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            /**
             * Passed to both ConfirmationPresenterFactory and ConfirmationViewModelFactory.
             */
            @Override
            public BusyTracker get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker());
            }
        }

        /**
         * Forwards eventBus(), and only ConfirmationViewModelFactory receives it.
         */
        public static final class EventBusProvider implements Provider {

            public final ApplicationDependencies dependencies;

            public EventBusProvider(ApplicationDependencies applicationDependencies) {
                this.dependencies = applicationDependencies;
            }

            @Override
            public org.greenrobot.eventbus.EventBus get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.eventBus());
            }
        }
    }
}
