/*
 * Builds and wires the authentication, login and registration screens. A builder collects a
 * NavigationContextModule and a FullscreenComponent, and build() hands both to AppComponentImpl,
 * whose constructor creates its providers once in initialize(). Each FragmentInjector override
 * forwards to an injectXxxMembers method, which asks a provideXxx method for a presenter; that
 * method runs the presenter's factory and then a members method that fills in session context,
 * event bus, busy tracker and context read from FullscreenComponent. Only clientProvider and
 * serviceProvider cache their value, so every presenter built by one component is handed the same
 * LoginPresenter (through LoginView) and the same AuthApi.
 */
package fi.valrano.app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.authentication2.AuthChoiceFactory;
import fi.valrano.app.authentication2.AuthChoiceViewModel;
import fi.valrano.app.authentication2.ClubCardPresenter;
import fi.valrano.app.authentication2.ClubCardPresenterFactory;
import fi.valrano.app.authentication2.StartLoginPresenter;
import fi.valrano.app.authentication2.StartLoginPresenterFactory;
import fi.valrano.app.authview.ChooseAuthenticationFragment;
import fi.valrano.app.authview.ChooseAuthenticationFragmentInjector;
import fi.valrano.app.authview.StartJoinClubFragment;
import fi.valrano.app.authview.StartJoinClubFragmentInjector;
import fi.valrano.app.authview.StartLoginFragment;
import fi.valrano.app.authview.StartLoginFragmentInjector;
import fi.valrano.app.base.AuthenticationActivityInjector;
import fi.valrano.app.base.EventBusActivityInjector;
import fi.valrano.app.bonusoffer.BonusOfferFragment;
import fi.valrano.app.bonusoffer.RecoverPasswordPresenter;
import fi.valrano.app.bonusoffer.RecoverPasswordPresenterFactory;
import fi.valrano.app.bonusoffer.RegistrationMembersInjector;
import fi.valrano.app.bonusoffer.RegistrationModule;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.coupon.ControllerInjector;
import fi.valrano.app.di2.ContextProviderFactory;
import fi.valrano.app.di2.NavigationContextModule;
import fi.valrano.app.di2.NavigationFactory;
import fi.valrano.app.di2.PresenterModule;
import fi.valrano.app.di2.ProcessorModule;
import fi.valrano.app.di2.ServiceLookupFactory;
import fi.valrano.app.landing.LandingPageFragment;
import fi.valrano.app.landing.RecoverPasswordFragment;
import fi.valrano.app.landing.RecoverPasswordInjector;
import fi.valrano.app.login.LoginComponent;
import fi.valrano.app.login.LoginPresenter;
import fi.valrano.app.login.LoginPresenterFactory;
import fi.valrano.app.login.LoginView;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.navigation.AuthApi;
import fi.valrano.app.registration2.ClubAccountDetailsFragment;
import fi.valrano.app.registration2.ClubAccountDetailsFragmentInjector;
import fi.valrano.app.registration2.ContinueRegisterWithCardFragment;
import fi.valrano.app.registration2.ContinueRegisterWithCardFragmentInjector;
import fi.valrano.app.registration2.NewAccountFragment;
import fi.valrano.app.registration2.NewAccountFragmentInjector;
import fi.valrano.app.registration2.PersonDetailsFragmentInjector;
import fi.valrano.app.registration3.ClubAccountRegistrationPresenter;
import fi.valrano.app.registration3.ClubAccountRegistrationPresenterFactory;
import fi.valrano.app.registration3.ClubCardRegistration;
import fi.valrano.app.registration3.ClubCardRegistrationFactory;
import fi.valrano.app.registration3.NewAccountRegistrationPresenter;
import fi.valrano.app.registration3.NewAccountRegistrationPresenterFactory;
import fi.valrano.app.registration3.RegistrationInjector;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.smsauth.FinishClubMemberRegistrationFactory;
import fi.valrano.app.smsauth.FinishClubMemberRegistrationPresenter;
import fi.valrano.app.smsauth.FinishLoginWithSmsFactory;
import fi.valrano.app.smsauth.FinishLoginWithSmsPresenter;
import fi.valrano.app.smsauth.FinishNewAccountRegistrationFactory;
import fi.valrano.app.smsauth.FinishNewAccountRegistrationPresenter;
import fi.valrano.app.smsui.FinishExistingClubMemberFragment;
import fi.valrano.app.smsui.FinishExistingClubMemberInjector;
import fi.valrano.app.smsui.FinishLoginWithSMSFragment;
import fi.valrano.app.smsui.FinishLoginWithSMSInjector;
import fi.valrano.app.smsui.FinishNewAccountRegistrationFragment;
import fi.valrano.app.smsui.FinishNewAccountRegistrationInjector;
import fi.valrano.app.ui.activity.AuthenticationActivity;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds only the static entry point; the nested AppComponentImpl is the object that does the
 * injecting.
 */
public abstract class AppComponent4 {
    /**
     * Returns a new builder on each call. The null argument only selects the marker-typed
     * constructor, which delegates to the no-argument one and never reads it.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder(null);
    }

    /**
     * One instance serves all screens injected from one build() call. It owns the providers
     * created in initialize(), and every other dependency is fetched again from
     * FullscreenComponent on each request rather than kept here.
     */
    public static final class AppComponentImpl implements FragmentInjector {
        public final AppComponentImpl self = this;
        /**
         * Returns busyTracker() from FullscreenComponent on every get(), with no caching; it is
         * the first argument of LoginPresenterFactory.
         */
        public Provider<BusyTracker> authProvider;
        /**
         * Returns analyticsEventSink() on every get(); it is the fifth argument of
         * LoginPresenterFactory.
         */
        public Provider<AnalyticsEventSink> settingsProvider;
        /**
         * Returns sessionContext() on every get(); it is the second argument of
         * LoginPresenterFactory.
         */
        public Provider<SessionContext> schedulerProvider;
        /**
         * Raw provider built by ContextProviderFactory from the module; it is the sixth and last
         * argument of LoginPresenterFactory.
         */
        public Provider prefsProvider;
        /**
         * Memoized, so the first get() builds the LoginPresenter and every later get() returns
         * that same object; provideAuthenticator() and provideApiClient() both wrap it.
         */
        public Provider<LoginPresenter> clientProvider;
        /**
         * Memoized AuthApi built from the module and appServiceProvider; each presenter factory
         * below receives this one instance.
         */
        public Provider<AuthApi> serviceProvider;
        /**
         * Returns eventBus() on every get(); it is the third argument of LoginPresenterFactory.
         */
        public Provider<EventBus> eventBusProvider;
        /**
         * Used only as input to serviceProvider; it re-reads apiServiceFactory() from
         * FullscreenComponent whenever it is asked.
         */
        public Provider<ApiServiceFactory> appServiceProvider;
        /**
         * Navigation provider for LoginPresenterFactory only; the presenters below call
         * NavigationFactory.provideNavigation directly instead of going through it.
         */
        public Provider appContextProvider;
        /**
         * Passed to every static module and factory call, so all presenters and fragments share
         * this one module.
         */
        public final NavigationContextModule appModule;
        /**
         * Every value read from here passes through checkNotNullFromComponent, so an accessor
         * returning null fails with a NullPointerException at the moment that value is needed.
         */
        public final FullscreenComponent dependencies;

        /**
         * Both fields are set before initialize() runs, so they are already in place when the
         * provide and inject methods later read them.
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
            this.authProvider = new AuthProvider(fullscreen);
            this.schedulerProvider = new SchedulerProvider(fullscreen);
            this.eventBusProvider = new EventBusProvider(fullscreen);
            this.appContextProvider = NavigationFactory.create(appModule);
            this.settingsProvider = new SettingsProvider(fullscreen);
            this.prefsProvider = ContextProviderFactory.create(appModule);

            // The factory receives providers in the order busy tracker, session, bus, navigation,
            // analytics sink, context, so the positions must match its signature.
            final LoginPresenterFactory client;
            client = LoginPresenterFactory.create(this.authProvider, this.schedulerProvider, this.eventBusProvider, this.appContextProvider, this.settingsProvider, this.prefsProvider);
            // Only clientProvider and serviceProvider go through DoubleCheck.provider. All other
            // providers are used exactly as constructed.
            this.clientProvider = dagger.internal.DoubleCheck.provider(client);

            // Has to be assigned before the next line, which captures it.
            this.appServiceProvider = new ServiceProvider(fullscreen);
            // The first serviceProvider.get() builds the AuthApi; later calls return that same
            // instance for the lifetime of this component.
            this.serviceProvider = dagger.internal.DoubleCheck.provider(ServiceLookupFactory.create(appModule, this.appServiceProvider));
        }

        /**
         * Wraps the memoized LoginPresenter through ProcessorModule; of the shown methods only
         * injectAuthenticationActivityMembers calls it.
         */
        public final LoginComponent provideAuthenticator() {
            return ProcessorModule.provideListener(appModule, this.clientProvider.get());
        }

        /**
         * Called once per presenter built below, so every presenter gets the result of a separate
         * providePresenter call over the same LoginPresenter.
         */
        public final LoginView provideApiClient() {
            return PresenterModule.providePresenter(appModule, this.clientProvider.get());
        }

        /**
         * The choice model takes only navigation, with no AuthApi or LoginView; each call runs the
         * factory again and then injects the four base members.
         */
        public final AuthChoiceViewModel provideDeliveryMenu() {
            return injectChooseAuthenticationViewModelMembers(AuthChoiceFactory.create(NavigationFactory.provideNavigation(this.appModule)));
        }

        /**
         * Arguments are navigation, the memoized AuthApi and a LoginView, then clubs and countries
         * are added by the members method.
         */
        public final NewAccountRegistrationPresenter provideNewAccountDetailsViewModel() {
            return injectNewAccountDetailsViewModelMembers(NewAccountRegistrationPresenterFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * Same three arguments as the new-account presenter; only the four base members are
         * injected afterwards.
         */
        public final RecoverPasswordPresenter provideRecoverPasswordViewModel() {
            return injectRecoverPasswordViewModelMembers(RecoverPasswordPresenterFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * Argument order here is navigation, LoginView, AuthApi, the reverse of the last two in
         * the neighbouring factories, so it must be kept when editing.
         */
        public final ClubCardPresenter provideResetPasswordWithTokenViewModel() {
            return injectResetPasswordWithTokenViewModelMembers(ClubCardPresenterFactory.create(NavigationFactory.provideNavigation(this.appModule), provideApiClient(), this.serviceProvider.get()));
        }

        /**
         * Builds the SMS-finish presenter for new accounts from the usual three arguments and
         * injects only the four base members.
         */
        public final FinishNewAccountRegistrationPresenter provideResetPasswordWithOTPViewModel() {
            return injectResetPasswordWithOTPViewModelMembers(FinishNewAccountRegistrationFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * RegistrationModule.provide() takes no arguments; the returned BonusOfferFragment then
         * receives the base members plus four product and region members. Among the shown methods
         * only the landing page injection calls this.
         */
        public final BonusOfferFragment provideBonusOffer() {
            return injectFinishNewAccountRegistrationViewModelMembers(RegistrationModule.provide());
        }

        /**
         * Same three arguments as the other details presenters; clubs and countries are added by
         * injectClubMemberDetailsViewModelMembers.
         */
        public final ClubAccountRegistrationPresenter provideClubMemberDetailsViewModel() {
            return injectClubMemberDetailsViewModelMembers(ClubAccountRegistrationPresenterFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * Builds the phone verification presenter from the usual three arguments; no
         * registration-specific members follow.
         */
        public final FinishClubMemberRegistrationPresenter provideVerifyPhoneNumberViewModel() {
            return injectVerifyPhoneNumberViewModelMembers(FinishClubMemberRegistrationFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * Continue-with-card presenter; like the other details presenters it also receives clubs
         * and countries after construction.
         */
        public final ClubCardRegistration provideContinueRegisterWithCardViewModel() {
            return injectContinueRegisterWithCardViewModelMembers(ClubCardRegistrationFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * Besides the usual three arguments, this factory also takes the region provider as a
         * constructor argument.
         */
        public final StartLoginPresenter provideStartLoginViewModel() {
            // Arguments are evaluated left to right, so a null regionProvider() is detected only
            // after the AuthApi and the LoginView have already been obtained.
            return injectStartLoginViewModelMembers(StartLoginPresenterFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient(), Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider())));
        }

        /**
         * The usual three arguments: navigation, service lookup, step presenter.
         */
        public final FinishLoginWithSmsPresenter provideFinishLoginWithSMSViewModel() {
            return injectFinishLoginWithSMSViewModelMembers(FinishLoginWithSmsFactory.create(NavigationFactory.provideNavigation(this.appModule), this.serviceProvider.get(), provideApiClient()));
        }

        /**
         * The four base members set on every presenter: session context, event bus, busyTracker()
         * in the navigator slot, and the module's context. Nothing is cached; each call reads
         * FullscreenComponent again.
         */
        public final AuthChoiceViewModel injectChooseAuthenticationViewModelMembers(AuthChoiceViewModel instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            // The context comes straight from the module through ContextProviderFactory, not from
            // prefsProvider.
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * The details view models (new account, club member, continue with card) also receive
         * clubs from catalogRepository() and countries from regionProvider().
         */
        public final NewAccountRegistrationPresenter injectNewAccountDetailsViewModelMembers(NewAccountRegistrationPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            // Clubs and countries follow the base members, so a null catalogRepository() throws
            // after the first four members have already been set on the instance.
            RegistrationInjector.setClubs(instance, Preconditions.checkNotNullFromComponent(this.dependencies.catalogRepository()));
            RegistrationInjector.setCountries(instance, Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider()));
            return instance;
        }

        /**
         * Only the four base members; the password recovery presenter receives nothing
         * registration-specific.
         */
        public final RecoverPasswordPresenter injectRecoverPasswordViewModelMembers(RecoverPasswordPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * Only the four base members are set on the ClubCardPresenter.
         */
        public final ClubCardPresenter injectResetPasswordWithTokenViewModelMembers(ClubCardPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * Only the four base members are set; this is the presenter installed by
         * injectResetPasswordWithOTPFragmentMembers.
         */
        public final FinishNewAccountRegistrationPresenter injectResetPasswordWithOTPViewModelMembers(FinishNewAccountRegistrationPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * After the base members, the four extra slots take mainApi(), productRepository(),
         * productImageSource() and regionProvider(), in that order; each is checked for null as it
         * is read.
         */
        public final BonusOfferFragment injectFinishNewAccountRegistrationViewModelMembers(BonusOfferFragment instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            RegistrationMembersInjector.injectAnonymousClient(instance, Preconditions.checkNotNullFromComponent(this.dependencies.mainApi()));
            RegistrationMembersInjector.injectProductRepository(instance, Preconditions.checkNotNullFromComponent(this.dependencies.productRepository()));
            RegistrationMembersInjector.injectProductPriceRepository(instance, Preconditions.checkNotNullFromComponent(this.dependencies.productImageSource()));
            RegistrationMembersInjector.injectRegionOfUseService(instance, Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider()));
            return instance;
        }

        /**
         * Same six members as the new-account presenter, in the same order.
         */
        public final ClubAccountRegistrationPresenter injectClubMemberDetailsViewModelMembers(ClubAccountRegistrationPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            RegistrationInjector.setClubs(instance, Preconditions.checkNotNullFromComponent(this.dependencies.catalogRepository()));
            RegistrationInjector.setCountries(instance, Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider()));
            return instance;
        }

        /**
         * Only the four base members for the phone verification presenter.
         */
        public final FinishClubMemberRegistrationPresenter injectVerifyPhoneNumberViewModelMembers(FinishClubMemberRegistrationPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * Same six members as the other details presenters: base four, then clubs and countries.
         */
        public final ClubCardRegistration injectContinueRegisterWithCardViewModelMembers(ClubCardRegistration instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            RegistrationInjector.setClubs(instance, Preconditions.checkNotNullFromComponent(this.dependencies.catalogRepository()));
            RegistrationInjector.setCountries(instance, Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider()));
            return instance;
        }

        /**
         * Only the four base members; the region provider this presenter needs was already passed
         * to its factory.
         */
        public final StartLoginPresenter injectStartLoginViewModelMembers(StartLoginPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * Only the four base members for the SMS login presenter.
         */
        public final FinishLoginWithSmsPresenter injectFinishLoginWithSMSViewModelMembers(FinishLoginWithSmsPresenter instance) {
            ControllerInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext()));
            ControllerInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            ControllerInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            ControllerInjector.injectContext(instance, ContextProviderFactory.provideContext(this.appModule));
            return instance;
        }

        /**
         * The navigator slot gets the Authenticator built from clientProvider. The busy tracker is
         * read from busyTracker() on FullscreenComponent.
         */
        public final AuthenticationActivity injectAuthenticationActivityMembers(AuthenticationActivity instance) {
            // The event bus is set through the activity injector before the
            // authentication-specific fields.
            EventBusActivityInjector.injectEventBus(instance, Preconditions.checkNotNullFromComponent(this.dependencies.eventBus()));
            // Building the LoginComponent calls clientProvider.get(), so if this injection runs
            // before any presenter is built, it is what creates the shared LoginPresenter.
            AuthenticationActivityInjector.setNavigator(instance, provideAuthenticator());
            AuthenticationActivityInjector.setSessionManager(instance, Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker()));
            return instance;
        }

        /**
         * Each injection calls provideDeliveryMenu() again instead of reusing an earlier model.
         */
        public final ChooseAuthenticationFragment injectChooseAuthenticationFragmentMembers(ChooseAuthenticationFragment instance) {
            ChooseAuthenticationFragmentInjector.injectViewModel(instance, provideDeliveryMenu());
            return instance;
        }

        /**
         * The region provider is set on the fragment before its presenter is built, so a null
         * regionProvider() throws before any presenter factory runs.
         */
        public final NewAccountFragment injectNewAccountDetailsFragmentMembers(NewAccountFragment instance) {
            PersonDetailsFragmentInjector.setSettings(instance, Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider()));
            NewAccountFragmentInjector.setPresenter(instance, provideNewAccountDetailsViewModel());
            return instance;
        }

        /**
         * Installs a freshly built and injected RecoverPasswordPresenter.
         */
        public final RecoverPasswordFragment injectRecoverPasswordFragmentMembers(RecoverPasswordFragment instance) {
            RecoverPasswordInjector.injectViewModel(instance, provideRecoverPasswordViewModel());
            return instance;
        }

        /**
         * Installs a ClubCardPresenter built by provideResetPasswordWithTokenViewModel().
         */
        public final StartJoinClubFragment injectResetPasswordWithTokenFragmentMembers(StartJoinClubFragment instance) {
            StartJoinClubFragmentInjector.injectViewModel(instance, provideResetPasswordWithTokenViewModel());
            return instance;
        }

        /**
         * Installs a FinishNewAccountRegistrationPresenter built by
         * provideResetPasswordWithOTPViewModel().
         */
        public final FinishNewAccountRegistrationFragment injectResetPasswordWithOTPFragmentMembers(FinishNewAccountRegistrationFragment instance) {
            FinishNewAccountRegistrationInjector.setViewModel(instance, provideResetPasswordWithOTPViewModel());
            return instance;
        }

        /**
         * The bonus offer controller is injected last, after product lookup, navigation and image
         * loader are in place.
         */
        public final LandingPageFragment injectFinishNewAccountRegistrationFragmentMembers(LandingPageFragment instance) {
            // The region links slot receives productLookup(); navigation on the next line comes
            // straight from the module, not through appContextProvider.
            fi.valrano.app.landing.RegistrationMembersInjector.injectRegionLinksService(instance, Preconditions.checkNotNullFromComponent(this.dependencies.productLookup()));
            fi.valrano.app.landing.RegistrationMembersInjector.injectNavigator(instance, NavigationFactory.provideNavigation(this.appModule));
            fi.valrano.app.landing.RegistrationMembersInjector.injectProductImageRepository(instance, Preconditions.checkNotNullFromComponent(this.dependencies.productImageLoader()));
            // provideBonusOffer() builds and fully injects a new BonusOfferFragment here, so each
            // landing page injection gets its own controller.
            fi.valrano.app.landing.RegistrationMembersInjector.injectController(instance, provideBonusOffer());
            return instance;
        }

        /**
         * Same pattern as the new-account fragment: settings first, then a
         * ClubAccountRegistrationPresenter.
         */
        public final ClubAccountDetailsFragment injectClubMemberDetailsFragmentMembers(ClubAccountDetailsFragment instance) {
            PersonDetailsFragmentInjector.setSettings(instance, Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider()));
            ClubAccountDetailsFragmentInjector.setPresenter(instance, provideClubMemberDetailsViewModel());
            return instance;
        }

        /**
         * Installs a FinishClubMemberRegistrationPresenter from
         * provideVerifyPhoneNumberViewModel().
         */
        public final FinishExistingClubMemberFragment injectVerifyPhoneNumberFragmentMembers(FinishExistingClubMemberFragment instance) {
            FinishExistingClubMemberInjector.setViewModel(instance, provideVerifyPhoneNumberViewModel());
            return instance;
        }

        /**
         * Settings are set before the ClubCardRegistration presenter is built, as in the other
         * details fragments.
         */
        public final ContinueRegisterWithCardFragment injectContinueRegisterWithCardFragmentMembers(ContinueRegisterWithCardFragment instance) {
            PersonDetailsFragmentInjector.setSettings(instance, Preconditions.checkNotNullFromComponent(this.dependencies.regionProvider()));
            ContinueRegisterWithCardFragmentInjector.setPresenter(instance, provideContinueRegisterWithCardViewModel());
            return instance;
        }

        /**
         * Installs a StartLoginPresenter; that path reads regionProvider() from
         * FullscreenComponent.
         */
        public final StartLoginFragment injectStartLoginFragmentMembers(StartLoginFragment instance) {
            StartLoginFragmentInjector.injectViewModel(instance, provideStartLoginViewModel());
            return instance;
        }

        /**
         * Installs a FinishLoginWithSmsPresenter from provideFinishLoginWithSMSViewModel().
         */
        public final FinishLoginWithSMSFragment injectFinishLoginWithSMSFragmentMembers(FinishLoginWithSMSFragment instance) {
            FinishLoginWithSMSInjector.setViewModel(instance, provideFinishLoginWithSMSViewModel());
            return instance;
        }

        /**
         * Each override below forwards to one members method and drops its return value. Override
         * names do not always match the type they accept, so follow the parameter type when
         * tracing: this one handles NewAccountFragment.
         */
        @Override
        public void injectProfileFragment(NewAccountFragment instance) {
            injectNewAccountDetailsFragmentMembers(instance);
        }

        @Override
        public void injectStartLoginFragment(StartLoginFragment instance) {
            injectStartLoginFragmentMembers(instance);
        }

        /**
         * Takes a ContinueRegisterWithCardFragment and forwards to the continue-with-card members
         * method.
         */
        @Override
        public void injectOrdersFragment(ContinueRegisterWithCardFragment instance) {
            injectContinueRegisterWithCardFragmentMembers(instance);
        }

        /**
         * Takes a StartJoinClubFragment, which ends up holding a ClubCardPresenter.
         */
        @Override
        public void injectStartJoinClubFragment(StartJoinClubFragment instance) {
            injectResetPasswordWithTokenFragmentMembers(instance);
        }

        /**
         * Takes a FinishExistingClubMemberFragment, which gets the phone verification presenter.
         */
        @Override
        public void injectPaymentFragment(FinishExistingClubMemberFragment instance) {
            injectVerifyPhoneNumberFragmentMembers(instance);
        }

        /**
         * Takes a FinishLoginWithSMSFragment and forwards to the SMS login members method.
         */
        @Override
        public void injectHistoryFragment(FinishLoginWithSMSFragment instance) {
            injectFinishLoginWithSMSFragmentMembers(instance);
        }

        /**
         * Takes a FinishNewAccountRegistrationFragment and forwards to the OTP members method.
         */
        @Override
        public void injectBasketFragment(FinishNewAccountRegistrationFragment instance) {
            injectResetPasswordWithOTPFragmentMembers(instance);
        }

        @Override
        public void injectChooseAuthenticationFragment(ChooseAuthenticationFragment instance) {
            injectChooseAuthenticationFragmentMembers(instance);
        }

        @Override
        public void inject(RecoverPasswordFragment instance) {
            injectRecoverPasswordFragmentMembers(instance);
        }

        /**
         * Takes a LandingPageFragment; this is the only route by which a BonusOfferFragment gets
         * built.
         */
        @Override
        public void injectLandingPageFragment(LandingPageFragment instance) {
            injectFinishNewAccountRegistrationFragmentMembers(instance);
        }

        /**
         * Takes a ClubAccountDetailsFragment and forwards to the club member details members
         * method.
         */
        @Override
        public void injectReceiptFragment(ClubAccountDetailsFragment instance) {
            injectClubMemberDetailsFragmentMembers(instance);
        }

        /**
         * The only override that takes an activity; it installs no presenter, only the bus, the
         * LoginComponent and the busy tracker.
         */
        @Override
        public void injectAuthenticationActivity(AuthenticationActivity instance) {
            injectAuthenticationActivityMembers(instance);
        }

        /**
         * The overload that build() calls; the marker argument is never read, so build() passes
         * null.
         */
        public AppComponentImpl(NavigationContextModule appModule, FullscreenComponent fullscreen, ActivitySubcomponent marker) {
            this(appModule, fullscreen);
        }

        /**
         * Each nested provider keeps the FullscreenComponent and calls one accessor on every
         * get(), with no caching; a null result throws a NullPointerException.
         */
        public static final class AuthProvider implements Provider<BusyTracker> {
            public final FullscreenComponent dependencies;
            public AuthProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public BusyTracker get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.busyTracker());
            }
        }

        /**
         * Calls sessionContext() on each get().
         */
        public static final class SchedulerProvider implements Provider<SessionContext> {
            public final FullscreenComponent dependencies;
            public SchedulerProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public SessionContext get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.sessionContext());
            }
        }

        /**
         * Calls eventBus() on each get().
         */
        public static final class EventBusProvider implements Provider<EventBus> {
            public final FullscreenComponent dependencies;
            public EventBusProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public EventBus get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.eventBus());
            }
        }

        /**
         * Calls analyticsEventSink() on each get().
         */
        public static final class SettingsProvider implements Provider<AnalyticsEventSink> {
            public final FullscreenComponent dependencies;
            public SettingsProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public AnalyticsEventSink get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.analyticsEventSink());
            }
        }

        /**
         * Calls apiServiceFactory() on each get(); the memoized serviceProvider wraps what it
         * returns.
         */
        public static final class ServiceProvider implements Provider<ApiServiceFactory> {
            public final FullscreenComponent dependencies;
            public ServiceProvider(final FullscreenComponent fullscreen) {
                this.dependencies = fullscreen;
            }

            @Override
            public ApiServiceFactory get() {
                return Preconditions.checkNotNullFromComponent(this.dependencies.apiServiceFactory());
            }
        }
    }

    /**
     * Collects the two required inputs: the setters reject null at once, and build() rejects any
     * input that was never set.
     */
    public static final class AppComponentBuilder {
        public NavigationContextModule appModule;
        public FullscreenComponent dependencies;

        /**
         * The marker only selects this overload; it delegates to the empty constructor.
         */
        public AppComponentBuilder(ServiceSubcomponent marker) {
            this();
        }

        /**
         * A null argument throws a NullPointerException here, not later at build().
         */
        public AppComponentBuilder fullscreenComponent(FullscreenComponent dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public AppComponentBuilder navigationContextModule(NavigationContextModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * The module is checked before FullscreenComponent, and a missing one throws an
         * IllegalStateException. Each call returns a new component, so screens injected through
         * different builds share no LoginPresenter or AuthApi.
         */
        public FragmentInjector build() {
            Preconditions.checkBuilderRequirement(this.appModule, NavigationContextModule.class);
            Preconditions.checkBuilderRequirement(this.dependencies, FullscreenComponent.class);
            return new AppComponentImpl(appModule, dependencies, null);
        }

        public AppComponentBuilder() {
        }
    }
}
