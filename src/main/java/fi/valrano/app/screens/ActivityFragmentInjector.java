/*
 * Assigns the given FavouriteOrderListController to the fragment's viewModel field, replacing any
 * earlier value, and does nothing else.
 */
package fi.valrano.app.screens;

import fi.valrano.app.coupon.FavouriteOrderListController;

public abstract class ActivityFragmentInjector {

    public static void injectViewModel(FavouriteOrderListFragment activity, FavouriteOrderListController navigation){
        activity.viewModel = navigation;
    }
}
