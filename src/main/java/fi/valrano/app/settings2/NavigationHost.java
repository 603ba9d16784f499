/*
 * Lets a settings menu item give the host a Transition to navigate with, and get the Refreshable
 * it uses to refresh the host.
 */
package fi.valrano.app.settings2;

import fi.valrano.app.buildorder2.Refreshable;
import fi.valrano.app.ui.navigation.Transition;

/**
 * What a settings menu item acts on: the screen's navigation and the refresh of the host.
 */
public interface NavigationHost {
    void attachNavigator(Transition transition);

    Refreshable getRefreshable();
}
