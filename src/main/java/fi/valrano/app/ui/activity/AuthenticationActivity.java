/*
 * Hosts the login and registration flow as a stack of fragments. onCreate injects the activity
 * from a lazily built AppComponent4 and restores the injected LoginComponent state. It then lets
 * BaseActivity build the FragmentNavigator, binds the layout and, on first launch only, shows
 * LandingPageFragment with START_LOGIN as the navigator's first entry. Screen enums coming through
 * navigation become fragments via createFragment and createScreen, and navigation requests pass
 * through a DashboardNavigator that ends the activity when DASHBOARD is requested. onPrimaryAction
 * reports RESULT_OK, back reports RESULT_CANCELED, and LoginComponent state is saved beside the
 * navigator's in the same Bundle.
 */
package fi.valrano.app.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import javax.inject.Inject;

import fi.valrano.app.R;
import fi.valrano.app.TheApp;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.smsui.FinishExistingClubMemberFragment;
import fi.valrano.app.smsui.FinishLoginWithSMSFragment;
import fi.valrano.app.smsui.FinishNewAccountRegistrationFragment;
import fi.valrano.app.authview.ChooseAuthenticationFragment;
import fi.valrano.app.authview.StartJoinClubFragment;
import fi.valrano.app.authview.StartLoginFragment;
import fi.valrano.app.base.BusyIndicationActivity;
import fi.valrano.app.busy2.BusyTracker;
import fi.valrano.app.compat.ActivityTransitionsKt;
import fi.valrano.app.databinding.BusyIndicationBinding;
import fi.valrano.app.di.ActivityRouter;
import fi.valrano.app.di.AppComponent4;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.di.FullscreenComponent;
import fi.valrano.app.di2.FilterModule;
import fi.valrano.app.di2.NavigationContextModule;
import fi.valrano.app.landing.LandingPageFragment;
import fi.valrano.app.landing.RecoverPasswordFragment;
import fi.valrano.app.login.LoginComponent;
import fi.valrano.app.navigation.ApiServiceFactory;
import fi.valrano.app.registration2.ClubAccountDetailsFragment;
import fi.valrano.app.registration2.ContinueRegisterWithCardFragment;
import fi.valrano.app.registration2.NewAccountFragment;
import fi.valrano.app.screens.ActivityFragment;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.ui.navigation.NavigationStackEntry;
import fi.valrano.app.ui.navigation.Transition;

public class AuthenticationActivity extends BusyIndicationActivity
        implements LandingPageFragment.Listener, FullscreenComponent.ComponentProvider,
        FragmentInjector.EntryPointProvider, ActivityRouter.RouterProvider {

    /**
     * Filled by injectAuthenticationActivity in onCreate and stays null before that; its
     * onBusyChanged is called in onDestroy.
     */
    @Inject
    public BusyTracker disposer;
    /**
     * Injected in onCreate before its restoreState call; saveState writes it into the same Bundle
     * the navigator uses.
     */
    @Inject
    public LoginComponent stateStore;
    /**
     * Set in onCreate by setContentView and null until then, which refreshBusyState checks for.
     */
    public BusyIndicationBinding dataBinding;
    /**
     * Cache for entryPoint(): built on the first call and reused afterwards.
     */
    public FragmentInjector activityComponent;

    /**
     * Called by BaseActivity.getAppNavigator, which wraps the result in a DelayedNavigator; this
     * activity is passed both as the one to finish and as the one for transition overrides.
     */
    @Override
    public NavigationDelegate createNavigator() {
        return new DashboardNavigator(this, this);
    }

    @Override
    public void refreshBusyState() {
        // May run before onCreate has bound the layout; executePendingBindings pushes the busy
        // view model into the views at once instead of on the next frame.
        if (dataBinding != null) {
            dataBinding.executePendingBindings();
        }
    }

    @Override
    public BaseAnimatedFragment createFragment(Enum screen) {
        // Shared routes (WebViewRoute: ScreenName.COMMON_WEB_VIEW) name the screen by ScreenName;
        // here it is this activity's screen of the same name.
        return createScreen(AuthenticationScreen.valueOf(screen.name()));
    }

    /**
     * Maps each listed AuthenticationScreen to a new fragment; a value with no case, such as
     * DASHBOARD, returns null, and DashboardNavigator intercepts DASHBOARD before it reaches the
     * fragment navigator.
     */
    public BaseAnimatedFragment createScreen(AuthenticationScreen screen) {
        BaseScreenFragment fragment = null;
        switch (screen) {
            case START_LOGIN:
                fragment = new StartLoginFragment();
                break;
            case LOGIN_CHECK_CLUB_ACCOUNT_DETAILS:
                fragment = new ClubAccountDetailsFragment();
                break;
            case REGISTER_NEW_ACCOUNT:
                fragment = new NewAccountFragment();
                break;
            case START_JOIN_CLUB:
                fragment = new StartJoinClubFragment();
                break;
            case CONTINUE_REGISTER_WITH_CARD:
                fragment = new ContinueRegisterWithCardFragment();
                break;
            case FINISH_EXISTING_CLUB_MEMBER_REGISTRATION:
                fragment = new FinishExistingClubMemberFragment();
                break;
            case RECOVER_PASSWORD:
                fragment = new RecoverPasswordFragment();
                break;
            case FINISH_NEW_ACCOUNT_REGISTRATION:
                fragment = new FinishNewAccountRegistrationFragment();
                break;
            case FINISH_LOGIN_WITH_SMS:
                fragment = new FinishLoginWithSMSFragment();
                break;
            case CHOOSE_METHOD:
                fragment = new ChooseAuthenticationFragment();
                break;
            // The shared web view screen is an ActivityFragment built for the AUTH_ACTIVITY target
            // rather than an auth-specific fragment.
            case COMMON_WEB_VIEW:
                fragment = ActivityFragment.newInstance(ActivityRouter.ActivityTarget.AUTH_ACTIVITY);
                break;
        }
        return fragment;
    }

    @Override
    public int getContentContainerId() {
        return R.id.fragment_container;
    }

    /**
     * Tells the navigation layer which enum type names this activity's screens.
     */
    @Override
    public Class getViewClass() {
        return AuthenticationScreen.class;
    }

    @Override
    public void onSecondaryAction() {
        // Goes through getRoute(), so the transition passes the DelayedNavigator and
        // DashboardNavigator rather than going straight to the fragment navigator.
        getRoute().navigate(new Transition(AuthenticationScreen.CHOOSE_METHOD));
    }

    @Override
    public FullscreenComponent component2() {
        return ((TheApp) getApplication()).getAppComponent();
    }

    @Override
    public FragmentInjector entryPoint() {
        // The first call builds the component using getRoute(), which creates the app navigator
        // early in onCreate; NavigationDelegate only looks up the fragment navigator when a
        // navigation call runs, so the navigator not existing yet does not matter here.
        if (activityComponent == null) {
            activityComponent = AppComponent4.builder()
                    .navigationContextModule(new NavigationContextModule(this, getRoute()))
                    .fullscreenComponent(component2())
                    .build();
        }

        return activityComponent;
    }

    @Override
    public ActivityRouter activityRouter() {
        // Unlike entryPoint nothing is cached: each call asks the app component's
        // newActivityComponent again, with a FilterModule for this activity.
        return component2().newActivityComponent(new FilterModule(AuthenticationActivity.this));
    }

    @Override
    public int getOverlayContainerId() {
        return R.id.overlay_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the slide animations for both values of the flag: the left-side pair for false
        // and the right-side pair for true.
        ActivityTransitionsKt.overrideActivityTransition(this, false, R.anim.slide_from_left, R.anim.slide_to_right);
        ActivityTransitionsKt.overrideActivityTransition(this, true, R.anim.slide_from_right, R.anim.slide_to_left);

        ApiServiceFactory.updateServerLanguage(this);
        // Injection must come before restoreState, because stateStore is null until
        // injectAuthenticationActivity fills it.
        entryPoint().injectAuthenticationActivity(this);
        if (savedInstanceState != null) {
            stateStore.restoreState(savedInstanceState);
        }
        // BaseActivity.onCreate creates and restores the FragmentNavigator here, so
        // getFragmentNavigator() can only be used from the following lines.
        super.onCreate(savedInstanceState);

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_authentication);
        dataBinding.setViewModel(getBusyViewModel());
        // Binds the navigator's timer as the layout state, which needs the navigator created by
        // super.onCreate.
        dataBinding.setState(getFragmentNavigator().getTimer());

        // Only on a fresh start; after recreation the fragment manager and the navigator bring
        // back the existing stack, and the landing page is not added again.
        if (savedInstanceState == null) {
            // A missing aa_isOnboardingFlow extra counts as false.
            LandingPageFragment landingFragment = LandingPageFragment.newInstance(getIntent().getBooleanExtra("aa_isOnboardingFlow", false));
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, Transition.getAllValues().applyTo(landingFragment))
                    .commit();
            // The landing page is placed directly with the fragment manager, so the navigator is
            // told separately that its stack starts at START_LOGIN in the same container.
            getFragmentNavigator().setInitialEntry(
                    new NavigationStackEntry(
                            AuthenticationScreen.START_LOGIN,
                            R.id.fragment_container,
                            null));
        }
    }

    @Override
    public void onDestroy() {
        // Calls the injected tracker before super.onDestroy tears the activity down.
        disposer.onBusyChanged();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // super saves the navigator state first, then the login state goes into the same Bundle
        // and is read back in onCreate.
        super.onSaveInstanceState(savedInstanceState);
        stateStore.saveState(savedInstanceState);
    }

    @Override
    public void onPrimaryAction() {
        // The result must be set before finish for the caller to receive RESULT_OK; the transition
        // override comes after finish.
        setResult(RESULT_OK);
        finish();
        ActivityTransitionsKt.overrideLegacyTransition(this, R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed() {
        // Set first because BaseActivity may let the fragment navigator consume back and keep the
        // activity open; RESULT_CANCELED only reaches the caller if the activity actually
        // finishes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
        ActivityTransitionsKt.overrideLegacyTransition(this, R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
