/*
 * Navigates between fragment screens and keeps its own deque of NavigationStackEntry objects
 * alongside the FragmentManager back stack. navigate asks the DataProvider for a fragment, picks
 * the content or overlay container, commits a back-stack transaction and pushes a matching entry.
 * The pop methods read target ids from the deque and pass them to popBackStack inclusively, and
 * entries marked attached are removed together with the entry above them. Results left by
 * popWithResult wait in popResults until taken or until the next navigate clears them. Navigation
 * and pops give timeoutMillis to a FlagHolder whose flag decides canPop, and saveState and
 * restoreState persist the deque and the initial entry.
 */
package fi.valrano.app.ui.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fi.valrano.app.dialog.InfoDialogFragment;
import fi.valrano.app.analytics6.FlagHolder;
import fi.valrano.app.screens.BackHandler;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.util2.BundleStateListener;
import fi.valrano.app.util2.EnabledItemUtils;
import fi.valrano.app.util2.ParcelBundles;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presentation-related helper class. It encapsulates various
 * navigation transitions. To be usable the activity using it must provide
 * a valid instance of {@link fi.valrano.app.ui.navigation.FragmentNavigator.DataProvider}.
 *
 * A fragment's arguments will contain a serialized version of the used
 * {@link Transition}.
 */
public class FragmentNavigator implements Navigator, DialogInfo.DialogResultListener, BundleStateListener, BackHandler {

    /**
     * Supplies fragments and container ids; navigate compares an entry's request code with
     * getContentContainerId to tell content from overlay.
     */
    public interface DataProvider {
        /**
         * Creates and returns a fragment based on the supplied view
         * type.
         */
        BaseAnimatedFragment createFragment(Enum viewType);

        /**
         * The resource ID used to identify the content container for a
         * normal transition.
         */
        int getContentContainerId();
        /**
         * The resource ID used for layered transitions. This is an
         * overlay on top of the current content.
         */
        int getOverlayContainerId();

        /**
         * Returns the enum class of the view types used with this navigator
         */
        Class getViewClass();
    }

    /**
     * Bundle keys used by saveState and restoreState; the two must stay in step.
     */
    static final private String KEY_NAVIGATION_STACK = "KEY_NAVIGATION_STACK";
    static final private String KEY_INITIAL_ENTRY = "fmn_initial_entry";

    final public Logger logger = LoggerFactory.getLogger(FragmentNavigator.class.getSimpleName());

    final public FragmentManager fragmentManager;
    final public DataProvider dataProvider;
    /**
     * The last element is the top view; most accessors lock on the deque itself.
     */
    final public Deque<NavigationStackEntry> navigationStack; // grows toward back

    /**
     * Stands in for the current view when the deque is empty, in PREVIOUS layer resolution and in
     * navigateIfCurrent.
     */
    public NavigationStackEntry initialEntry;

    /**
     * Provides data associated with calls to {@link #takePopResult(Class)}.
     */
    final public List<Object> popResults = new ArrayList<Object>();

    /**
     * Any updated via
     * {@link #addListener(fi.valrano.app.ui.navigation.Navigator.NavigationListener)}.
     */
    final public Set<NavigationListener> listeners = new HashSet<NavigationListener>();

    /**
     * canPop reads this holder's flag; updateTimer feeds it timeoutMillis.
     */
    final public FlagHolder timer = new FlagHolder();
    public long timeoutMillis;

    /**
     * The timer is given the inactivity timeout through
     * {@link FlagHolder#dispatchValue(long)} whenever navigation happens.
     */
    public FlagHolder getTimer() {
        return timer;
    }

    public Set<NavigationListener> getListeners() {
       // Returns a copy made under the lock, so a listener may add or remove listeners during
       // onNavigated while notifyListeners iterates.
       synchronized (listeners) {
           return new HashSet<NavigationListener>(listeners);
       }
    }

    /**
     * Checks if provided entry is the one on top
     */
    public boolean isTopEntry(NavigationStackEntry entry) {
        // Compares against the FragmentManager's top. A null entry with an empty back stack counts
        // as a match, since both sides are empty; a null entry with a non-empty back stack does
        // not.
        final FragmentManager.BackStackEntry topBackStackEntry = getTopBackStackEntry();
        if (entry == null && topBackStackEntry == null) {
            return true;
        }
        if (entry == null) {
            return false;
        }
        return topBackStackEntry != null && entry.matches(topBackStackEntry);
    }

    /**
     * Returns true only if the top entry is of the given type
     */
    public boolean isTopFragmentOfType(Enum viewType) {
        final FragmentManager.BackStackEntry topBackStackEntry = getTopBackStackEntry();
        return topBackStackEntry != null && NavigationStackEntry.matchesFragment(topBackStackEntry, viewType);
    }

    /**
     * Returns true if the top entry is of the given type and visible
     */
    public boolean isTopEntryVisible(Enum viewType) {

        // True only when the deque's top has the type and also matches the FragmentManager's top
        // entry.
        synchronized (navigationStack) {
            final NavigationStackEntry navigationEntry = navigationStack.peekLast();
            return navigationEntry != null && navigationEntry.matchesType(viewType) && isTopEntry(navigationEntry);
        }
    }

    /**
     * Returns true if entry is top most regardless of visibility etc
     */
    public boolean isTopEntryOf(Enum viewType) {
        // Checks the deque only; the back stack is not consulted.
        final NavigationStackEntry navigationEntry = navigationStack.peekLast();
        return navigationEntry != null && navigationEntry.matchesType(viewType);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Turns a stored name back into a constant of baseClass; an unknown name is logged and no
     * listener is told.
     */
    public final void notifyPopByName(Class baseClass, String viewTypeName) {
        try {
            //noinspection unchecked
            notifyListeners((Enum) Enum.valueOf(baseClass, viewTypeName));
        } catch (IllegalArgumentException e) {
            logger.warn("Cannot notify listeners about pop. Couldn't cast {} to ViewType of class {}", viewTypeName, baseClass.getName());
        }
    }

    public void notifyListeners(Enum viewType) {
        for (NavigationListener listener : getListeners()) {
            listener.onNavigated(viewType);
        }
    }

    public void updateTimer() {
        getTimer().dispatchValue(timeoutMillis);
    }

    public NavigationStackEntry peekTopEntry() {
        synchronized (navigationStack) {
            return navigationStack.peekLast();
        }
    }
    public NavigationStackEntry pollTopEntry() {
        synchronized (navigationStack) {
            return navigationStack.pollLast();
        }
    }
    public void pushEntry(NavigationStackEntry entry) {
        synchronized (navigationStack) {
            navigationStack.addLast(entry);
        }
    }

    public void setInitialEntry(NavigationStackEntry initialEntry ) {
        this.initialEntry = initialEntry;
    }

    public void warnStackCorruption() {
        logger.warn("Possible navigation stack corruption in respect to back stack!");
    }

    @Override
    public void navigate(Transition transition) {

        // reset popResults for the new transaction
        clearPopResults();

        final Enum viewType = transition.getViewType();
        final BaseAnimatedFragment fragment = getDataProvider().createFragment(viewType);
        // When no fragment is created, nothing is pushed, but popResults has already been cleared.
        if (fragment != null) {
            updateTimer(); // restart the inactivity timer.
            logger.info("Navigating to {}", viewType);

            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Transition.Layer layer = transition.getDescription();
            // PREVIOUS reuses the container of the view below: the deque top, or initialEntry when
            // the deque is empty. A previous entry whose request code equals the content container
            // id gives CONTENT; any other code gives OVERLAY.
            if (layer == Transition.Layer.PREVIOUS) {
                // if last is present, that one is back; otherwise its the initial page
                // if there is no initial entry either there's something wrong
                NavigationStackEntry previous = navigationStack.peekLast();
                if (previous == null) {
                    previous = initialEntry;
                }
                if (previous == null) {
                    logger.warn("No topmost navigation entry while trying to use PREVIOUS layer. Defaulting to CONTENT. Culprit: {}", viewType);
                    layer = Transition.Layer.CONTENT;
                } else {
                    layer = previous.getRequestCode() == getDataProvider().getContentContainerId() ?
                            Transition.Layer.CONTENT :
                            Transition.Layer.OVERLAY;
                }
            }
            int containerId;
            if (layer == Transition.Layer.CONTENT) {
                containerId = getDataProvider().getContentContainerId();
            } else {
                containerId = getDataProvider().getOverlayContainerId();
            }

            // pass transition for dealing with animations and transitioning data as well
            transition.apply(transaction, containerId, fragment);

            // The entry records the container id and transition id; pops later use its target id
            // with popBackStack.
            NavigationStackEntry entry =
                    new NavigationStackEntry.Builder(transition.getViewType(), containerId, transition.getTransitionId())
                    .addToBackStack()
                    .commit(transaction);
            // Pushed only after the transaction was handed to the builder's commit, so the deque
            // follows the back stack order.
            pushEntry(entry);
        } else {
            logger.error("Cannot navigate to {}. DataProvider didn't instantiate a Fragment!", viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void restoreState(Bundle savedInstanceState) {

        // Appends the saved entries, bottom first, onto whatever the deque already holds; the
        // deque is not cleared first.
        synchronized (navigationStack) {
            Deque<NavigationStackEntry> oldStack = (Deque<NavigationStackEntry>) ParcelBundles.getParcelableValue(
                    savedInstanceState,
                    KEY_NAVIGATION_STACK);
            if (oldStack != null) {
                for (NavigationStackEntry entry : oldStack) {
                    pushEntry(entry);
                }
            }
            initialEntry = (NavigationStackEntry) ParcelBundles.getParcelableValue(savedInstanceState, KEY_INITIAL_ENTRY);
        }

    }

    @Override
    public boolean onDialogResult(String tag, DialogInfo.ButtonType buttonType, Object data) {

        // Dialog results go to the fragment shown in the top entry's container, and only when it
        // implements the listener; otherwise false is returned.
        final BaseAnimatedFragment topFragment = getTopFragment();
        if (topFragment instanceof DialogInfo.DialogResultListener) {
            return ((DialogInfo.DialogResultListener) topFragment).onDialogResult(tag, buttonType, data);
        }
        return false;
    }

    @Override
    public void addDialog(DialogInfo dialogInfo) {
        final Fragment fragment = InfoDialogFragment.newInstance(dialogInfo);
        final String dialogTag = null;
        // Added with no tag and committed allowing state loss.
        getFragmentManager().beginTransaction().add(fragment, dialogTag).commitAllowingStateLoss();
    }

    @Override
    public void saveState(Bundle outState) {

        ParcelBundles.putParcelableValue(outState,
                KEY_NAVIGATION_STACK,
                navigationStack);

        ParcelBundles.putParcelableValue(outState, KEY_INITIAL_ENTRY, initialEntry);
    }

    @Override
    public <T> T takePopResult(Class<T> resultClass) {
        // Returns and removes the first stored result, in insertion order, that is an instance of
        // the class, or null. Example: with results [a String, an Integer], asking for Integer
        // returns the Integer and leaves the String.
        for (Iterator<Object> iterator = popResults.iterator(); iterator.hasNext(); ) {
            final Object result = iterator.next();
            if (resultClass.isInstance(result)) {
                iterator.remove();
                return resultClass.cast(result);
            }
        }
        return null;
    }

    @Override
    public void addListener(NavigationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void popView(Enum viewType) {
        // Refuse to pop if not the topmost entry
        updateTimer(); // restart the inactivity timer.

        // When the deque disagrees but the back stack top is of the requested type, exactly one
        // back-stack entry is popped and the deque is left as it is.
        if (!isTopEntryVisible(viewType)) {
            logger.warn("Refusing to pop: no back stack entries or {} is not the topmost.", viewType);
            warnStackCorruption();

            // fall back
            if (isTopFragmentOfType(viewType)) {
                logger.warn("Failed to perform popping based on NavigationStack. Popping just one item!");
                getFragmentManager().popBackStack();
            }
            return;
        }
        final int backStackIndex;
        synchronized (navigationStack) {
            // Listeners hear about the requested type before the deque changes.
            notifyListeners(viewType);

            NavigationStackEntry navigationEntry = pollTopEntry();

            final Class viewClass = getDataProvider().getViewClass();
            NavigationStackEntry nextEntry = peekTopEntry();
            // Extends the pop through attached entries. Example: deque bottom to top [A, B
            // attached, C] and popView(C): C is taken, B is attached so it is taken too, and A is
            // not, so the loop stops. popBackStack is given B's target id inclusive, removing B
            // and C, and listeners hear C and then B.
            while (nextEntry != null && nextEntry.isAttached()) {
                // attached entries below are popped together with the top one
                pollTopEntry();
                navigationEntry = nextEntry;
                nextEntry = peekTopEntry(); // the next one
                notifyPopByName(viewClass, navigationEntry.getViewTypeName());
            }

            if (navigationEntry != null) {
                backStackIndex = navigationEntry.getTargetId();
            } else {
                logger.error("Cannot pop, didn't have back stack entry id");
                // -1 marks a missing entry and sends control to the fallback below.
                backStackIndex = -1;
            }
        }
        final FragmentManager fragmentManager = getFragmentManager();
        if (backStackIndex >= 0) {
            fragmentManager.popBackStack(backStackIndex, FragmentManager.POP_BACK_STACK_INCLUSIVE); // inclusive
            return;
        }
        logger.error("Cannot pop based on navigation stack, didn't have back stack entry id!");
        warnStackCorruption();
        // check for fallback
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            return;
        }
        logger.warn("BackStack contains entries. Using fallback pop!");
        logger.warn("Failed to perform popping based on NavigationStack. Popping just one item!");
        fragmentManager.popBackStack();
    }

    @Override
    public void popAll() {
        // Clears the deque and pops inclusively from the bottom entry's target id, so every
        // back-stack entry from there up goes. initialEntry is kept, and an empty deque pops
        // nothing even when the back stack has entries.
        logger.info("Popping all {} views", navigationStack.size());
        updateTimer(); // restart the inactivity timer.
        synchronized (navigationStack) {
            if (navigationStack.isEmpty()) {
                return;
            }
            final NavigationStackEntry first = navigationStack.getFirst();
            final int startView = first.getTargetId();
            navigationStack.clear();

            logger.debug("Popping all views until and including view #{}", startView);
            getFragmentManager().popBackStack(startView, FragmentManager.POP_BACK_STACK_INCLUSIVE); // inclusive
        }
    }

    @Override
    public void popWithResult(Enum viewType, Object result) {
        // The result is stored before the pop; if popView refuses, it stays until taken or until
        // the next navigate clears it.
        addPopResult(result);
        popView(viewType);
    }

    public void addPopResult(Object result) {
        popResults.add(result);
    }

    @Override
    public void popUntil(Enum viewType) {
        logger.info("Popping views until {}, including it.", viewType);
        updateTimer(); // restart the inactivity timer.
        final String viewTypeName = NavigationStackEntry.nameOf(viewType);

        synchronized (navigationStack) {
            final Iterator<NavigationStackEntry> iterator = navigationStack.descendingIterator();
            NavigationStackEntry targetEntry = null;

            // find the topmost entry of the type, then extend through attached entries below it
            while (iterator.hasNext()) {
                final NavigationStackEntry navigationStackEntry = iterator.next();

                if (targetEntry == null) {
                    if (!viewTypeName.equals(navigationStackEntry.getViewTypeName())) {
                        continue;
                    }
                } else if (!navigationStackEntry.isAttached()) {
                    break;
                }

                targetEntry = navigationStackEntry;
            }

            if (targetEntry != null) {
                // remove items
                while (!navigationStack.isEmpty() && !navigationStack.removeLast().equals(targetEntry)) {
                    // drop entries down to and including the target
                }
                logger.debug("Popping all views until and including view #{}", targetEntry.getTargetId());
                getFragmentManager().popBackStack(targetEntry.getTargetId(), FragmentManager.POP_BACK_STACK_INCLUSIVE); // inclusive
            } else {
                // When no entry matches, neither stack changes.
                logger.error("View {} not found.", viewType);
            }
        }
    }

    @Override
    public void setTopEntryLocked(Enum viewType) {
        // attach current if still available (it may have already been popped)
        synchronized (navigationStack) {
            // Marks the entry only when it is both the deque top of this type and the back stack
            // top, so that popView or popUntil on the entry above also pops it.
            if (isTopEntryVisible(viewType)) {
                // ...which implies that there is an entry
                final NavigationStackEntry navigationEntry = navigationStack.peekLast();
                if (navigationEntry != null) {
                    navigationEntry.setAttached(true);
                }
            }
        }
    }

    @Override
    public boolean canPop() {
        // A set flag blocks popping; DelayedNavigator reads this before queueing navigation.
        return !getTimer().getFlag().get();
    }

    @Override
    public void showDialog(DialogInfo dialogInfo) {
        final InfoDialogFragment fragment = InfoDialogFragment.newInstance(dialogInfo);
        // Unlike addDialog, no state-loss allowance is asked for here.
        fragment.show(getFragmentManager(), null);
    }

    @Override
    public boolean handleBack() {
        // When EnabledItemUtils.isEnabledItem accepts the top fragment, back is reported as
        // handled and neither stack changes.
        if (EnabledItemUtils.isEnabledItem(getTopFragment())) {
            return true;
        }

        // the fragment manager pops the back stack itself; only the navigation stack is updated here
        synchronized (navigationStack) {
            // Returning false leaves the actual pop to the FragmentManager; the deque entry is
            // dropped only when it matches the back-stack top, so the two stay aligned.
            if (isTopEntry(peekTopEntry())) {
                updateTimer(); // restart the inactivity timer.
                // this should be the one being popped
                pollTopEntry();
            } else {
                logger.warn("Last navigation stack entry is not last in back stack!");
                warnStackCorruption();
            }
        }
        return false;
    }

    @Override
    public void removeListener(NavigationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void navigateIfCurrent(Enum viewType, Transition transitionTo) {
        // The current view is the deque top, or initialEntry when the deque is empty; on a
        // mismatch the transition is logged and dropped.
        NavigationStackEntry navigationEntry = getLastEntry();
        if (navigationEntry != null) {
            if (navigationEntry.matchesType(viewType)) {
                navigate(transitionTo);
                return;
            }
        } else if (initialEntry != null && initialEntry.matchesType(viewType)) {
            navigate(transitionTo);
            return;
        }
        logger.warn("Lost navigation to {}. Current {} did not match {}."
                , transitionTo
                , navigationEntry == null ? initialEntry : navigationEntry
                , viewType
        );
    }

    public void clearPopResults() {
        if (!popResults.isEmpty()) {
            logger.warn("PopResults exists and will be cleared");
        }
        popResults.clear();
    }

    public NavigationStackEntry getLastEntry() {
        return navigationStack.peekLast();
    }

    /**
     * The top entry's request code is used as the container id to look up, falling back to the
     * content container; a fragment that is not a BaseAnimatedFragment gives null.
     */
    public BaseAnimatedFragment getTopFragment() {
        // default to content if there is no navigation entry
        int requestCode = getDataProvider().getContentContainerId();
        NavigationStackEntry entry = peekTopEntry();
        if (entry != null) {
            requestCode = entry.getRequestCode();
        }
        final Fragment jFragment = getFragmentManager().findFragmentById(requestCode);
        if (jFragment instanceof BaseAnimatedFragment) {
            return (BaseAnimatedFragment) jFragment;
        }
        return null;
    }

    public DataProvider getDataProvider() {
        return dataProvider;
    }

    public FragmentNavigator(FragmentManager fragmentManager, DataProvider dataProvider, long timeoutMillis) {
        this.fragmentManager = fragmentManager;
        this.dataProvider = dataProvider;
        this.navigationStack = new LinkedList<NavigationStackEntry>();
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Null when the back stack is empty; otherwise the entry at index count minus one.
     */
    public FragmentManager.BackStackEntry getTopBackStackEntry() {
        FragmentManager.BackStackEntry topFmStackEntry = null;
        final FragmentManager fragmentManager = getFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            topFmStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
        }
        return topFmStackEntry;
    }

}
