package fi.valrano.app.di;

import dagger.internal.Preconditions;
import fi.valrano.app.base.AuthenticationActivityInjector;
import fi.valrano.app.activities.BaseActivityInjector;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.api.UserManager;
import fi.valrano.app.auth.Authenticator;
import fi.valrano.app.login.LoginPresenter;
import fi.valrano.app.login.LoginPresenterFactory;
import fi.valrano.app.auth.LoginStepPresenter;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.details.ClubMemberDetailsFragment;
import fi.valrano.app.details.ClubMemberDetailsFragmentInjector;
import fi.valrano.app.registration2.ContinueRegisterWithCardFragment;
import fi.valrano.app.registration2.ContinueRegisterWithCardFragmentInjector;
import fi.valrano.app.details.NewAccountDetailsFragment;
import fi.valrano.app.details.NewAccountDetailsFragmentInjector;
import fi.valrano.app.registration2.PersonDetailsFragmentInjector;
import fi.valrano.app.detailsmodel.ClubMemberDetailsViewModel;
import fi.valrano.app.detailsmodel.ClubMemberDetailsViewModelFactory;
import fi.valrano.app.detailsmodel.ContinueRegisterWithCardViewModel;
import fi.valrano.app.detailsmodel.ContinueRegisterWithCardViewModelFactory;
import fi.valrano.app.detailsmodel.NewAccountDetailsViewModel;
import fi.valrano.app.detailsmodel.NewAccountDetailsViewModelFactory;
import fi.valrano.app.registration3.RegistrationInjector;
import fi.valrano.app.di2.ContextProviderFactory;
import fi.valrano.app.di2.NavigationContextModule;
import fi.valrano.app.di2.NavigationFactory;
import fi.valrano.app.di2.PresenterModule;
import fi.valrano.app.di2.ProcessorModule;
import fi.valrano.app.di2.ServiceLookupFactory;
import fi.valrano.app.authview.ChooseAuthenticationFragment;
import fi.valrano.app.authview.ChooseAuthenticationFragmentInjector;
import fi.valrano.app.smsui.FinishLoginWithSMSFragment;
import fi.valrano.app.login.FinishLoginWithSMSFragmentInjector;
import fi.valrano.app.authview.StartLoginFragment;
import fi.valrano.app.authview.StartLoginFragmentInjector;
import fi.valrano.app.authentication2.AuthChoiceFactory;
import fi.valrano.app.loginmodel.ChooseAuthenticationViewModel;
import fi.valrano.app.loginmodel.FinishLoginWithSMSViewModel;
import fi.valrano.app.loginmodel.FinishLoginWithSMSViewModelFactory;
import fi.valrano.app.loginmodel.StartLoginViewModel;
import fi.valrano.app.loginmodel.StartLoginViewModelFactory;
import fi.valrano.app.landing.RecoverPasswordFragment;
import fi.valrano.app.password.RecoverPasswordFragmentInjector;
import fi.valrano.app.password.ResetPasswordWithOTPFragment;
import fi.valrano.app.password.ResetPasswordWithOTPFragmentInjector;
import fi.valrano.app.password.ResetPasswordWithTokenFragment;
import fi.valrano.app.password.ResetPasswordWithTokenFragmentInjector;
import fi.valrano.app.passwordmodel.RecoverPasswordViewModel;
import fi.valrano.app.passwordmodel.RecoverPasswordViewModelFactory;
import fi.valrano.app.passwordmodel.ResetPasswordWithOTPViewModel;
import fi.valrano.app.passwordmodel.ResetPasswordWithOTPViewModelFactory;
import fi.valrano.app.passwordmodel.ResetPasswordWithTokenViewModel;
import fi.valrano.app.passwordmodel.ResetPasswordWithTokenViewModelFactory;
import fi.valrano.app.smsui.FinishNewAccountRegistrationFragment;
import fi.valrano.app.registration.FinishNewAccountRegistrationFragmentInjector;
import fi.valrano.app.registration.VerifyPhoneNumberFragment;
import fi.valrano.app.registration.VerifyPhoneNumberFragmentInjector;
import fi.valrano.app.registrationmodel.FinishNewAccountRegistrationViewModel;
import fi.valrano.app.registrationmodel.RegistrationMembersInjector;
import fi.valrano.app.bonusoffer.RegistrationModule;
import fi.valrano.app.registrationmodel.VerifyPhoneNumberViewModel;
import fi.valrano.app.registrationmodel.VerifyPhoneNumberViewModelFactory;
import fi.valrano.app.session.SessionManager;
import fi.valrano.app.ui.activity.AuthenticationActivity;
import fi.valrano.app.coupon.ControllerInjector;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Entry point for the authentication and registration graph. Use builder(), which hands back a
 * FragmentInjector, rather than building AppComponentImpl directly.
 */
public abstract class AppComponent4 {
    public static AppComponentBuilder builder() {
        // The null only picks the marker overload. That constructor ignores the argument and
        // chains to the no-argument one.
        return new AppComponentBuilder(null);
    }

    /**
     * Wires every login, registration and password-recovery fragment and the
     * AuthenticationActivity. Every value is drawn from two sources: the NavigationContextModule
     * and the FullscreenComponent given at build time.
     */
    public static final class AppComponentImpl implements FragmentInjector {
        public final AppComponentImpl self = this;
        public Provider<BusyTracker> authProvider;
        public Provider<AnalyticsEventSink> settingsProvider;
        public Provider<SessionManager> schedulerProvider;
        public Provider prefsProvider;
        public Provider<LoginPresenter> clientProvider;
        public Provider<ApiServiceFactory> serviceProvider;
        public Provider<EventBus> eventBusProvider;
        public Provider<UserManager> appServiceProvider;
        public Provider appContextProvider;
        public final NavigationContextModule appModule;
        public final FullscreenComponent dependencies;

        /**
         * Both fields are assigned before initialize() runs. The provide and inject methods read
         * them through this, while initialize only uses its parameters.
         */
        public AppComponentImpl(NavigationContextModule appModule, FullscreenComponent fullscreen) {
            this.dependencies = fullscreen;
            this.appModule = appModule;
            initialize(appModule, fullscreen);
        }

        /**
         * Initialize private service providers for currently supplied dependencies
         */
        public final void initialize(final NavigationContextModule appModule, final FullscreenComponent fullscreen) {
            // Each of these providers only keeps the FullscreenComponent. The underlying lookup
            // runs on every get() call, not here.
            this.authProvider = new AuthProvider(fullscreen);
            this.schedulerProvider = new SchedulerProvider(fullscreen);
            this.eventBusProvider = new EventBusProvider(fullscreen);
            this.appContextProvider = NavigationFactory.create(appModule);
            this.settingsProvider = new SettingsProvider(fullscreen);
            this.prefsProvider = ContextProviderFactory.create(appModule);

            // The six inputs must be assigned above before this line. The factory captures the
            // provider references as they are now, so a later assignment would never reach it.
            final LoginPresenterFactory client;
            // Argument order must match the factory's signature. Several of these providers share
            // types with nothing else here, but the two raw providers would not be caught if
            // swapped.
            client = LoginPresenterFactory.create(this.authProvider, this.schedulerProvider, this.eventBusProvider, this.appContextProvider, this.settingsProvider, this.prefsProvider);
            // Only clientProvider and serviceProvider go through dagger.internal.d.b. All other
            // providers are used exactly as constructed.
            this.clientProvider = dagger.internal.d.b(client);

            // appServiceProvider must exist before the next line, because ServiceLookupFactory
            // captures it.
            this.appServiceProvider = new ServiceProvider(fullscreen);
            this.serviceProvider = dagger.internal.d.b(ServiceLookupFactory.create(appModule, this.appServiceProvider));
        }

        /**
         * Builds on the same clientProvider as provideApiClient. The authenticator and the step
         * presenter therefore come from one LoginPresenter source.
         */
        public final Authenticator provideAuthenticator() {
            return ProcessorModule.provideListener(appModule, this.clientProvider.get());
        }

        /**
         * Calls clientProvider.get() on every use. Each view model factory below calls this
         * afresh, rather than sharing one captured reference.
         */
        public final LoginStepPresenter provideApiClient() {
            return PresenterModule.providePresenter(appModule, this.clientProvider.get());
        }

        /**
         * Each call builds a new view model and field-injects it before returning. Callers never
         * receive it without its session manager, event bus, navigator and context.
         */
        public final ChooseAuthenticationViewModel provideDeliveryMenu() {
            return injectChooseAuthenticationViewModelMembers(AuthChoiceFactory.create(NavigationFactory.provideNavigation(this.appModule)));
        }

        /**
         * Each call yields its own view model, so every fragment injection gets a separate one.
         * The three factory arguments are navigation, then service lookup, then step presenter.
         */
        public final NewAccountDetailsViewModel provideNewAccountDetailsViewModel() {
            return injectNewAccountDetailsViewModelMembers(NewAccountDetailsViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        public final RecoverPasswordViewModel provideRecoverPasswordViewModel() {
            return injectRecoverPasswordViewModelMembers(RecoverPasswordViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        public final ResetPasswordWithTokenViewModel provideResetPasswordWithTokenViewModel() {
            return injectResetPasswordWithTokenViewModelMembers(ResetPasswordWithTokenViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        public final ResetPasswordWithOTPViewModel provideResetPasswordWithOTPViewModel() {
            return injectResetPasswordWithOTPViewModelMembers(ResetPasswordWithOTPViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * Unlike the other view models, this one gets nothing through construction. Every
         * dependency arrives through injectFinishNewAccountRegistrationViewModelMembers.
         */
        public final FinishNewAccountRegistrationViewModel provideBonusOffer() {
            return injectFinishNewAccountRegistrationViewModelMembers(RegistrationModule.provide());
        }

        public final ClubMemberDetailsViewModel provideClubMemberDetailsViewModel() {
            return injectClubMemberDetailsViewModelMembers(ClubMemberDetailsViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        public final VerifyPhoneNumberViewModel provideVerifyPhoneNumberViewModel() {
            return injectVerifyPhoneNumberViewModelMembers(VerifyPhoneNumberViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        public final ContinueRegisterWithCardViewModel provideContinueRegisterWithCardViewModel() {
            return injectContinueRegisterWithCardViewModelMembers(ContinueRegisterWithCardViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * The step presenter comes before the service lookup here, the reverse of the other
         * factories. Keep this order to match StartLoginViewModelFactory.create.
         */
        public final StartLoginViewModel provideStartLoginViewModel() {
            return injectStartLoginViewModelMembers(StartLoginViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), provideApiClient(), this.serviceProvider.get()));
        }

        /**
         * Besides the usual three arguments, this factory also takes the session store as a
         * constructor argument.
         */
        public final FinishLoginWithSMSViewModel provideFinishLoginWithSMSViewModel() {
            return injectFinishLoginWithSMSViewModelMembers(FinishLoginWithSMSViewModelFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient(), Preconditions.d(this.dependencies.sessionStore())));
        }

        /**
         * These four base injections recur in every view model injector below. When a shared field
         * is added, every copy must change together.
         */
        public final ChooseAuthenticationViewModel injectChooseAuthenticationViewModelMembers(ChooseAuthenticationViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * The details view models (new account, club member, continue with card) also receive
         * clubs from configProvider and countries from sessionStore.
         */
        public final NewAccountDetailsViewModel injectNewAccountDetailsViewModelMembers(NewAccountDetailsViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            RegistrationInjector.setClubs(instance, Preconditions.d(this.dependencies.configProvider()));
            RegistrationInjector.setCountries(instance, Preconditions.d(this.dependencies.sessionStore()));
            return instance;
        }

        public final RecoverPasswordViewModel injectRecoverPasswordViewModelMembers(RecoverPasswordViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        public final ResetPasswordWithTokenViewModel injectResetPasswordWithTokenViewModelMembers(ResetPasswordWithTokenViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        public final ResetPasswordWithOTPViewModel injectResetPasswordWithOTPViewModelMembers(ResetPasswordWithOTPViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * This one adds callback, repository, settings and session. They are its only source of
         * these values, since RegistrationModule.provide() takes no arguments.
         */
        public final FinishNewAccountRegistrationViewModel injectFinishNewAccountRegistrationViewModelMembers(FinishNewAccountRegistrationViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            RegistrationMembersInjector.injectCallback(instance, Preconditions.d(this.dependencies.dispatcher()));
            RegistrationMembersInjector.injectRepository(instance, Preconditions.d(this.dependencies.statusProvider()));
            RegistrationMembersInjector.injectSettings(instance, Preconditions.d(this.dependencies.userPreferences()));
            RegistrationMembersInjector.injectSession(instance, Preconditions.d(this.dependencies.sessionStore()));
            return instance;
        }

        public final ClubMemberDetailsViewModel injectClubMemberDetailsViewModelMembers(ClubMemberDetailsViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            RegistrationInjector.setClubs(instance, Preconditions.d(this.dependencies.configProvider()));
            RegistrationInjector.setCountries(instance, Preconditions.d(this.dependencies.sessionStore()));
            return instance;
        }

        public final VerifyPhoneNumberViewModel injectVerifyPhoneNumberViewModelMembers(VerifyPhoneNumberViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        public final ContinueRegisterWithCardViewModel injectContinueRegisterWithCardViewModelMembers(ContinueRegisterWithCardViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            RegistrationInjector.setClubs(instance, Preconditions.d(this.dependencies.configProvider()));
            RegistrationInjector.setCountries(instance, Preconditions.d(this.dependencies.sessionStore()));
            return instance;
        }

        public final StartLoginViewModel injectStartLoginViewModelMembers(StartLoginViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        public final FinishLoginWithSMSViewModel injectFinishLoginWithSMSViewModelMembers(FinishLoginWithSMSViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.d(this.dependencies.database()));
            ControllerInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.d(this.dependencies.apiClient()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * The navigator slot gets the Authenticator built from clientProvider. The busy tracker is
         * read from apiClient() on FullscreenComponent.
         */
        public final AuthenticationActivity injectAuthenticationActivityMembers(AuthenticationActivity instance) {
            BaseActivityInjector.injectEventBus(instance, Preconditions.d(this.dependencies.eventBus()));
            AuthenticationActivityInjector.setNavigator(instance, provideAuthenticator());
            AuthenticationActivityInjector.setBusyTracker(instance, Preconditions.d(this.dependencies.apiClient()));
            return instance;
        }

        public final ChooseAuthenticationFragment injectChooseAuthenticationFragmentMembers(ChooseAuthenticationFragment instance) {
            ChooseAuthenticationFragmentInjector.injectViewModel(instance, provideDeliveryMenu());
            return instance;
        }

        /**
         * Person-details settings are set first, then the view model. The same pair appears for
         * the club member and continue-with-card fragments.
         */
        public final NewAccountDetailsFragment injectNewAccountDetailsFragmentMembers(NewAccountDetailsFragment instance) {
            PersonDetailsFragmentInjector.setSettings(instance, Preconditions.d(this.dependencies.sessionStore()));
            NewAccountDetailsFragmentInjector.injectViewModel(instance, provideNewAccountDetailsViewModel());
            return instance;
        }

        public final RecoverPasswordFragment injectRecoverPasswordFragmentMembers(RecoverPasswordFragment instance) {
            RecoverPasswordFragmentInjector.injectViewModel(instance, provideRecoverPasswordViewModel());
            return instance;
        }

        public final ResetPasswordWithTokenFragment injectResetPasswordWithTokenFragmentMembers(ResetPasswordWithTokenFragment instance) {
            ResetPasswordWithTokenFragmentInjector.injectViewModel(instance, provideResetPasswordWithTokenViewModel());
            return instance;
        }

        public final ResetPasswordWithOTPFragment injectResetPasswordWithOTPFragmentMembers(ResetPasswordWithOTPFragment instance) {
            ResetPasswordWithOTPFragmentInjector.injectViewModel(instance, provideResetPasswordWithOTPViewModel());
            return instance;
        }

        /**
         * The view model is injected last, after theme provider, navigation and logger are in
         * place.
         */
        public final FinishNewAccountRegistrationFragment injectFinishNewAccountRegistrationFragmentMembers(FinishNewAccountRegistrationFragment instance) {
            FinishNewAccountRegistrationFragmentInjector.injectThemeProvider(instance, Preconditions.d(this.dependencies.themeProvider()));
            FinishNewAccountRegistrationFragmentInjector.injectNavigation(instance, NavigationFactory.provideNavigation(this.appModule));
            FinishNewAccountRegistrationFragmentInjector.injectLogger(instance, Preconditions.d(this.dependencies.logger()));
            FinishNewAccountRegistrationFragmentInjector.injectViewModel(instance, provideBonusOffer());
            return instance;
        }

        public final ClubMemberDetailsFragment injectClubMemberDetailsFragmentMembers(ClubMemberDetailsFragment instance) {
            PersonDetailsFragmentInjector.setSettings(instance, Preconditions.d(this.dependencies.sessionStore()));
            ClubMemberDetailsFragmentInjector.injectViewModel(instance, provideClubMemberDetailsViewModel());
            return instance;
        }

        public final VerifyPhoneNumberFragment injectVerifyPhoneNumberFragmentMembers(VerifyPhoneNumberFragment instance) {
            VerifyPhoneNumberFragmentInjector.injectViewModel(instance, provideVerifyPhoneNumberViewModel());
            return instance;
        }

        public final ContinueRegisterWithCardFragment injectContinueRegisterWithCardFragmentMembers(ContinueRegisterWithCardFragment instance) {
            PersonDetailsFragmentInjector.setSettings(instance, Preconditions.d(this.dependencies.sessionStore()));
            ContinueRegisterWithCardFragmentInjector.injectViewModel(instance, provideContinueRegisterWithCardViewModel());
            return instance;
        }

        public final StartLoginFragment injectStartLoginFragmentMembers(StartLoginFragment instance) {
            StartLoginFragmentInjector.injectViewModel(instance, provideStartLoginViewModel());
            return instance;
        }

        public final FinishLoginWithSMSFragment injectFinishLoginWithSMSFragmentMembers(FinishLoginWithSMSFragment instance) {
            FinishLoginWithSMSFragmentInjector.injectViewModel(instance, provideFinishLoginWithSMSViewModel());
            return instance;
        }

        /**
         * FragmentInjector entry points delegate to the *Members methods. The returned instance is
         * dropped, because the argument itself is modified.
         */
        @Override
        public void injectNewAccountDetailsFragment(NewAccountDetailsFragment instance) {
            injectNewAccountDetailsFragmentMembers(instance);
        }

        @Override
        public void injectStartLoginFragment(StartLoginFragment instance) {
            injectStartLoginFragmentMembers(instance);
        }

        @Override
        public void injectContinueRegisterWithCardFragment(ContinueRegisterWithCardFragment instance) {
            injectContinueRegisterWithCardFragmentMembers(instance);
        }

        @Override
        public void injectResetPasswordWithTokenFragment(ResetPasswordWithTokenFragment instance) {
            injectResetPasswordWithTokenFragmentMembers(instance);
        }

        @Override
        public void injectVerifyPhoneNumberFragment(VerifyPhoneNumberFragment instance) {
            injectVerifyPhoneNumberFragmentMembers(instance);
        }

        @Override
        public void injectFinishLoginWithSMSFragment(FinishLoginWithSMSFragment instance) {
            injectFinishLoginWithSMSFragmentMembers(instance);
        }

        @Override
        public void injectResetPasswordWithOTPFragment(ResetPasswordWithOTPFragment instance) {
            injectResetPasswordWithOTPFragmentMembers(instance);
        }

        @Override
        public void injectChooseAuthenticationFragment(ChooseAuthenticationFragment instance) {
            injectChooseAuthenticationFragmentMembers(instance);
        }

        @Override
        public void injectRecoverPasswordFragment(RecoverPasswordFragment instance) {
            injectRecoverPasswordFragmentMembers(instance);
        }

        @Override
        public void injectFinishNewAccountRegistrationFragment(FinishNewAccountRegistrationFragment instance) {
            injectFinishNewAccountRegistrationFragmentMembers(instance);
        }

        @Override
        public void injectClubMemberDetailsFragment(ClubMemberDetailsFragment instance) {
            injectClubMemberDetailsFragmentMembers(instance);
        }

        @Override
        public void injectAuthenticationActivity(AuthenticationActivity instance) {
            injectAuthenticationActivityMembers(instance);
        }

        /**
         * The marker argument only separates this overload and is ignored. build() passes null for
         * it.
         */
        public AppComponentImpl(NavigationContextModule appModule, FullscreenComponent fullscreen, ActivitySubcomponent marker) {
            this(appModule, fullscreen);
        }

        /**
         * The nested providers below all follow one pattern. Each holds the FullscreenComponent
         * and reads its accessor on every get(), so a value is never fixed when the graph is
         * built.
         */
        public static final class AuthProvider implements Provider<BusyTracker> {
            public final FullscreenComponent dependencies;
            public AuthProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public BusyTracker get() {
                return Preconditions.d(this.dependencies.apiClient());
            }
        }

        public static final class SchedulerProvider implements Provider<SessionManager> {
            public final FullscreenComponent dependencies;
            public SchedulerProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public SessionManager get() {
                return Preconditions.d(this.dependencies.database());
            }
        }

        public static final class EventBusProvider implements Provider<EventBus> {
            public final FullscreenComponent dependencies;
            public EventBusProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public EventBus get() {
                return Preconditions.d(this.dependencies.eventBus());
            }
        }

        public static final class SettingsProvider implements Provider<AnalyticsEventSink> {
            public final FullscreenComponent dependencies;
            public SettingsProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public AnalyticsEventSink get() {
                return Preconditions.d(this.dependencies.analyticsSettings());
            }
        }

        public static final class ServiceProvider implements Provider<UserManager> {
            public final FullscreenComponent dependencies;
            public ServiceProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public UserManager get() {
                return Preconditions.d(this.dependencies.userManager());
            }
        }
    }

    /**
     * Both the module and the dependencies are required. There is no default for either, unlike
     * TheAppComponentBuilder.
     */
    public static final class AppComponentBuilder {
        public NavigationContextModule appModule;
        public FullscreenComponent dependencies;

        /**
         * The marker parameter is ignored and only selects this overload. builder() passes null.
         */
        public AppComponentBuilder(ServiceSubcomponent marker) {
            this();
        }

        public AppComponentBuilder setDependencies(FullscreenComponent dependencies) {
            this.dependencies = Preconditions.b(dependencies);
            return this;
        }

        public AppComponentBuilder setAppModule(NavigationContextModule appModule) {
            this.appModule = Preconditions.b(appModule);
            return this;
        }

        /**
         * Fails with IllegalStateException, naming the missing class, when either setter was
         * skipped. A half-configured graph is never built.
         */
        public FragmentInjector build() {
            Preconditions.checkBuilderRequirement(this.appModule, NavigationContextModule.class);
            Preconditions.checkBuilderRequirement(this.dependencies, FullscreenComponent.class);
            // The null selects the marker constructor, which chains to the two-argument one.
            return new AppComponentImpl(appModule, dependencies, null);
        }

        public AppComponentBuilder() {
        }
    }
}
