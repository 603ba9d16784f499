/*
 * Base for the app's activities. It owns the FragmentNavigator that holds the screen stack,
 * created and restored in onCreate and saved in onSaveInstanceState. It also owns a lazily created
 * DelayedNavigator that wraps the subclass's createNavigator result and is what getRoute returns.
 * A resumed flag, cleared in onPause and set in onResumeFragments, backs isActive, and the delayed
 * navigator's queue is processed on each fragment resume. Back presses and dialog results go to
 * the fragment navigator first, and running low-memory callbacks are logged and tracked behind a
 * 30-second CoolDownTimer.
 */
package fi.valrano.app.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fi.valrano.app.TheApp;
import fi.valrano.app.analytics6.Flagged;
import fi.valrano.app.analytics6.FlaggedRouteProvider;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.LocaleManager;
import fi.valrano.app.ui.navigation.DelayedNavigator;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.FragmentNavigator;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util.time.CoolDownTimer;
import fi.valrano.app.util2.Assert;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends AppCompatActivity implements Flagged, ScreenProvider, DialogInfo.DialogResultListener, FragmentNavigator.DataProvider {

    /**
     * 30 s gives 30000 ms; onTrimMemory consults it before reporting anything.
     */
    public final CoolDownTimer memoryWarningCooldown = new CoolDownTimer(TimeUnit.SECONDS.toMillis(30));
    /**
     * Static, so one MemoryInfo buffer is shared by all activities and refilled by getMemoryInfo
     * in each onTrimMemory that gets past the cooldown.
     */
    public static ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    public final Logger logger;
    public FragmentNavigator navigator;
    public DelayedNavigator appNavigator;
    public boolean resumed;

    public BaseActivity() {
        super();
        // Named after the runtime subclass, for example AuthenticationActivity, not BaseActivity.
        logger = LoggerFactory.getLogger(getClass().getSimpleName());
    }

    public FragmentNavigator getFragmentNavigator() {
        return navigator;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Each activity's resources come from the context returned by LocaleManager.wrapContext
        // rather than the raw base context.
        super.attachBaseContext(LocaleManager.wrapContext(newBase));
    }

    public final String formatMemoryInfo(int memoryClass, ActivityManager.MemoryInfo memoryInfo) {
        // Locale.US keeps the number formatting of the log line independent of the user's locale.
        return String.format(Locale.US, "memoryClass: %d, availMem: %d, lowMemory: %b, threshold: %d, totalMem: %d",
                memoryClass, memoryInfo.availMem, memoryInfo.lowMemory, memoryInfo.threshold, memoryInfo.totalMem);
    }


    /**
     * createNavigator is only called while appNavigator is still null, so the same wrapper is
     * returned on later calls.
     */
    public DelayedNavigator getAppNavigator() {
        if (appNavigator == null) {
            appNavigator = new DelayedNavigator(createNavigator());
        }
        return appNavigator;
    }

    public boolean getResumed() {
        return resumed;
    }

    public final void trackEvent(String screenName, String action, long value) {
        ((TheApp) getApplication()).getTracker().trackEvent(screenName, action, value);
    }

    /**
     * Guards lifecycle order: setting the same value twice in a row, such as two resumes without a
     * pause, is reported through Assert.failFormatted, and the value is still stored afterwards.
     */
    public final void setResumed(boolean resumed) {
        if (this.resumed == resumed) {
            Assert.failFormatted("Trying to do lifecycle operation multiple times: resume=%s", resumed);
        }
        this.resumed = resumed;
    }

    /**
     * Creates the navigator that is wrapped by {@link #getAppNavigator()}.
     */
    public abstract NavigationDelegate createNavigator();

    @Override
    public void onBackPressed() {
        // A true result means the fragment stack handled back, for example by popping a screen,
        // and the activity stays.
        if (getFragmentNavigator().handleBack()) {
            return;
        }

        try {
            // An IllegalStateException from the platform back handling is swallowed instead of
            // crashing the app.
            super.onBackPressed();
        } catch (IllegalStateException ise) {
            // Can be ignored
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fallback of 500 ms if the platform's medium animation time resource is missing.
        long animationLength = 500; // in miilliseconds
        try {
            animationLength = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        } catch (Resources.NotFoundException ex) {
            // Ignore
        }
        // The navigator is created and restored before super.onCreate, so it already holds its
        // saved stack when the fragment manager recreates fragments during super.onCreate.
        navigator = new FragmentNavigator(getSupportFragmentManager(), this, animationLength);
        if (savedInstanceState != null) {
            navigator.restoreState(savedInstanceState);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isActive() {
        return getResumed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so isActive turns false once the pause has gone through.
        setResumed(false);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // resumed is set before processQueue, so anything run from the queue sees isActive as
        // true.
        setResumed(true);
        getAppNavigator().processQueue();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Subclasses that override this call super first, so the navigator state is written before
        // theirs.
        navigator.saveState(savedInstanceState);
    }

    @Override
    public Navigator getRoute() {
        // Callers get the DelayedNavigator wrapper rather than the delegate or the
        // FragmentNavigator directly.
        return getAppNavigator();
    }

    @Override
    public boolean onDialogResult(String dialogTag, DialogInfo.ButtonType result, Object userData) {
        return getFragmentNavigator().onDialogResult(dialogTag, result, userData);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // When tryStart reports true the callback ends here without reading memory info.
        if (memoryWarningCooldown.tryStart()) {
            return;
        }

        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int memoryClass = am.getMemoryClass();
        am.getMemoryInfo(memoryInfo);

        String memInfo = formatMemoryInfo(memoryClass, memoryInfo);
        // only the "running" levels are reported, UI hidden and background levels are ignored
        if (level < TRIM_MEMORY_UI_HIDDEN) {
            // Levels are tested from most severe down; with the platform values MODERATE 5, LOW 10
            // and CRITICAL 15, a level of 10 fails the CRITICAL test and is tracked as "low", and
            // the memory class is sent as the event value.
            if (level >= TRIM_MEMORY_RUNNING_CRITICAL) {
                logger.warn("Memory running critical, memory info: {}", memInfo);
                trackEvent("Memory low", "critical", memoryClass);
            } else if (level >= TRIM_MEMORY_RUNNING_LOW) {
                logger.info("Memory running low, memory info: {}", memInfo);
                trackEvent("Memory low", "low", memoryClass);
            } else if (level >= TRIM_MEMORY_RUNNING_MODERATE) {
                logger.debug("Memory running moderate, memory info: {}", memInfo);
                trackEvent("Memory low", "moderate", memoryClass);
            }
        }
    }

    /**
     * Forwards each Navigator call to the enclosing activity's FragmentNavigator, looked up per
     * call, so it can be created before onCreate builds the navigator; subclasses override only
     * the calls they handle differently.
     */
    public abstract class NavigationDelegate implements FlaggedRouteProvider, Navigator {

        @Override
        public void navigate(Transition transition) {
            getFragmentNavigator().navigate(transition);
        }

        @Override
        public void popAll() {
            getFragmentNavigator().popAll();
        }

        @Override
        public void popUntil(Enum type) {
            getFragmentNavigator().popUntil(type);
        }

        @Override
        public void popView(Enum type) {
            getFragmentNavigator().popView(type);
        }

        @Override
        public void setTopEntryLocked(Enum locked) {
            getFragmentNavigator().setTopEntryLocked(locked);
        }

        @Override
        public void popWithResult(Enum type, Object data) {
            getFragmentNavigator().popWithResult(type, data);
        }

        @Override
        public boolean canPop() {
            return getFragmentNavigator().canPop();
        }

        /**
         * Not an override: true when the fragment navigator reports screenType as its top entry.
         */
        public boolean canNavigateTo(Enum screenType) {
            return getFragmentNavigator().isTopEntryOf(screenType);
        }

        @Override
        public void navigateIfCurrent(Enum current, Transition transition) {
            getFragmentNavigator().navigateIfCurrent(current, transition);
        }

        @Override
        public <T> T takePopResult(Class<T> resultType) {
            return getFragmentNavigator().takePopResult(resultType);
        }

        @Override
        public void addDialog(DialogInfo dialog) {
            getFragmentNavigator().addDialog(dialog);
        }

        @Override
        public void showDialog(DialogInfo dialog) {
            getFragmentNavigator().showDialog(dialog);
        }

        @Override
        public void addListener(NavigationListener listener) {
            getFragmentNavigator().addListener(listener);
        }

        @Override
        public void removeListener(NavigationListener listener) {
            getFragmentNavigator().removeListener(listener);
        }

        /**
         * Reflects the activity's resumed flag, set in onResumeFragments and cleared in onPause.
         */
        @Override
        public boolean isActive() {
            return BaseActivity.this.isActive();
        }
    }
}
