/*
 * Static setters that write straight into a PurchaseBuildOrderFragment2's fields: setRestaurant
 * sets busyMonitor to the tracker and setPresenter sets controller.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.busy2.BusyTracker;

public abstract class ViewInjector {
    public static void setRestaurant(PurchaseBuildOrderFragment2 view, BusyTracker tracker) {
        view.busyMonitor = tracker;
    }

    public static void setPresenter(PurchaseBuildOrderFragment2 view,
            PurchaseBuildOrderFragment controller) {
        view.controller = controller;
    }
}
