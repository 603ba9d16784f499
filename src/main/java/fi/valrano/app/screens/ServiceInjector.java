/*
 * Static helpers that set a dashboard fragment's controller and location holder fields from the
 * given objects, one field per method, each replacing any earlier value.
 */
package fi.valrano.app.screens;

import fi.valrano.app.dashboard.DashboardController;
import fi.valrano.app.location.LocationHolder;

public abstract class ServiceInjector {
    public static void injectController(DashboardFragment fragment, DashboardController dashboardController) {
        fragment.controller = dashboardController;
    }

    public static void injectLocationHolder(DashboardFragment fragment, LocationHolder locationHolder) {
        fragment.locationHolder = locationHolder;
    }
}
