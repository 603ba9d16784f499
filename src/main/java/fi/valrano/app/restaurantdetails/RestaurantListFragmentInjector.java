/*
 * Two static setters for RestaurantListFragment fields. setViewModel fills the presenter field
 * that getController2 returns and onCreateView reads, so it has to run before the view is created.
 */
package fi.valrano.app.restaurantdetails;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.restaurantlist2.RestaurantListPresenter;

/** Injects dependencies into {@link RestaurantListFragment}. */
public abstract class RestaurantListFragmentInjector
{
    public static void setAnalytics(RestaurantListFragment restaurantListFragment, AnalyticsEventSink analyticsEventSink)
    {
        restaurantListFragment.analytics = analyticsEventSink;
    }

    public static void setViewModel(RestaurantListFragment restaurantListFragment, RestaurantListPresenter viewModel)
    {
        restaurantListFragment.viewModel = viewModel;
    }
}
