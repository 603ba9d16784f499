package fi.valrano.app.ui.navigation;

/**
 * The navigator interface.
 * <p/>
 * Implementations should take care of the following:
 * <ol>
 * <li>Navigating between UI views. This means adding fragments to
 * containers, showing/hiding them.</li>
 * <li>Managing top level calls from {@link #navigate(Transition)} and
 * pops. Each implementation should deal with the back navigation on
 * their own.</li>
 * <li>Letting registered listeners observe navigation events.</li>
 * </ol>
 * </p>
 */
public interface Navigator {

    /**
     * FragmentNavigator calls this with the popped view type, once for each entry removed by
     * popView.
     */
    public interface NavigationListener {
        void onNavigated(Object viewType);
    }

    /**
     * Execute the provided transition. Extending classes deal with its
     * {@link fi.valrano.app.ui.navigation.Transition.Layer}.
     */
    void navigate(Transition transition);
    /**
     * Adds a dialog through the navigator. DelayedNavigator queues it like any other command until
     * its host is ready.
     */
    void addDialog(DialogInfo dialogInfo);

    /**
     * Returns/takes a result from the last pop transaction, if it matches
     * the given class.
     */
    <T> T takePopResult(Class<T> resultClass);

    /**
     * Use to register interest in navigation events.
     */
    void addListener(NavigationListener listener);
    /**
     * Pops the current view.
     */
    void popView(Enum viewType);
    /**
     * Clears all layers of the navigator. Useful for returning to the
     * main menu.
     */
    void popAll();

    /**
     * Pops the current view and leaves data to be taken with
     * {@link #takePopResult(Class)}.
     */
    void popWithResult(Enum viewType, Object data);

    /**
     * Pops views down to and including the topmost view of the given type,
     * together with the attached entries below it.
     */
    void popUntil(Enum viewType);

    /**
     * Sets the top stack entry of the given viewType to be locked/attached in respect to (popUntil) events
     * @param viewType the view type of the entry to be locked
     */
    void setTopEntryLocked(Enum viewType);

    /**
     * When this is false, DelayedNavigator drops navigate calls and holds navigateIfCurrent in its
     * queue without running it.
     */
    boolean canPop();

    /**
     * Shows a dialog using the navigator.
     */
    void showDialog(DialogInfo dialogInfo);
    /**
     * Removes a listener registered with addListener. DelayedNavigator forwards it straight to its
     * host.
     */
    void removeListener(NavigationListener navigationTimeoutListener);

    /**
     * Perform this navigation but only if the current navigation matches the provided one.
     *
     * @param viewType the view type of top entry to navigate from
     * @param transitionTo
     */
    void navigateIfCurrent(Enum viewType, Transition transitionTo);
}
