/*
 * Static setters that assign a SelectRestaurantFragment's tracker and viewModel fields from
 * outside; the fragment reads viewModel in onCreateView, so it must be set first.
 */
package fi.valrano.app.restaurantdetails;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.restaurantlist2.RestaurantListPresenter2;

public abstract class SelectRestaurantBinder
{
    public static void setPreferences(SelectRestaurantFragment instance, AnalyticsEventSink preferences) { instance.tracker = preferences; }
    public static void setViewModel(SelectRestaurantFragment instance, RestaurantListPresenter2 model) { instance.viewModel = model; }
}
