/*
 * Fixes its title and subtitle once, from resource ids at construction, and navigates to the
 * stored transition on each tap; a textRes of 0 gives an empty subtitle instead of a resource
 * lookup.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import fi.valrano.app.ui.navigation.Transition;

/**
 * Dashboard item that navigates to a specific transition.
 */
public class NavigationDashboardItem extends DashboardItem {

    private final Transition navigationTarget;

    public NavigationDashboardItem(Context context, int titleRes, int textRes, Transition navTarget) {
        navigationTarget = navTarget;
        getState().getTitle().set(context.getString(titleRes));
        getState().getSubtitle().set(textRes != 0 ? context.getString(textRes) : "");
    }

    @Override
    public void onClick() {
        getNavigator().navigate(navigationTarget);
    }
}
