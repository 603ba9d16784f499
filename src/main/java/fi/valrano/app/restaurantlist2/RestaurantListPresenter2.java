/*
 * Shows a pickable restaurant list in which each row can carry text naming the ordered products
 * that restaurant lacks. A CompletionTracker over the three LoadStage values drives publishing:
 * onResume sets RESUMED, a received restaurant list sets RESTAURANTS, and the availability fetch
 * sets AVAILABILITIES on success, failure or skip, and the tracker's completion listener calls
 * publishRestaurants. onStart resets the tracker and filters, reads the screen constraints and
 * purchase arguments, starts the fetch and registers a restaurant-state listener. A tap either
 * pops back with the restaurant id or moves forward to a purchase screen.
 */
package fi.valrano.app.restaurantlist2;

import android.util.SparseArray;

import androidx.databinding.ObservableField;

import javax.inject.Inject;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy2.ProductAvailability;
import fi.valrano.app.busy2.ProductAvailabilityLoader;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.buildorder2.PurchaseScreen;
import fi.valrano.app.catalog.MappingHolder;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.domain.model.order.product.OrderProduct;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.menu.RestaurantWithAvailabilityListItem;
import fi.valrano.app.purchase.StartPurchaseArguments;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.restaurant.LoadCallback;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantSource;
import fi.valrano.app.screens.BackHandler;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantConstraints;
import fi.valrano.app.ui.navigation.restaurants.SelectRestaurantFromListView;
import fi.valrano.app.ui.viewmodel.dashboard.SelectRestaurantFromListViewModel;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.CompletionTracker;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public class RestaurantListPresenter2 extends ServiceFilterFragment
                                     implements BackHandler
{
    /**
     * Every value is registered with stateMachine at construction, and each is set from a
     * different place: RESUMED in onResume, RESTAURANTS when a list arrives, AVAILABILITIES when
     * the availability load ends or is skipped.
     */
    public enum LoadStage
    {
        RESUMED,
        RESTAURANTS,
        AVAILABILITIES;
    }
    public final RegionProvider availabilityService;

    public RestaurantFeature selectionFilter;
    /**
     * Latest list handed over by applyFilter or onRestaurantStateChanged; it must be non-null by
     * the time publishRestaurants runs.
     */
    public List<Restaurant> restaurants;
    /**
     * Non-null only while registered with the restaurant service, from onStart until the first
     * state change or onStop, so onStop can tell whether to deregister.
     */
    public LoadCallback restaurantStateListener;
    public final CompletionTracker stateMachine = new CompletionTracker(LoadStage.values());

    /**
     * Unavailable products per restaurant, keyed by the list item id; set to an empty table when
     * there is no purchase or no product to check.
     */
    public SparseArray<MappingHolder<ProductId, ProductAvailability>> availabilities =
                new SparseArray<>();
    /**
     * Names of the ordered products, so the unavailability text can name them; rebuilt on each
     * loadAvailabilities.
     */
    public Map<ProductId, String> productNames = new HashMap<>();

    /**
     * Field-injected rather than passed to the constructor, so it must be set before onStart
     * triggers a fetch for an order with products.
     */
    @Inject public ProductAvailabilityLoader availabilityCallback;

    public RestaurantListPresenter2(ScreenProvider navigationHost, RestaurantListManager restaurantRepository, LocationHolder loadingState,
                                    RegionProvider availabilityService, AnalyticsEventSink serviceController)
    {
        super(SelectRestaurantFromListViewModel.class, navigationHost, restaurantRepository, loadingState, serviceController);
        this.availabilityService = availabilityService;
        // Publishing is started only from this tracker callback; none of the loaders calls
        // publishRestaurants directly.
        stateMachine.setCompletionListener(() -> publishRestaurants());
    }

    /**
     * Called by the base class with the active source (service chain, NameFilter or repository); a
     * null item list leaves RESTAURANTS unset, so nothing is published from an unloaded source.
     */
    @Override
    public void applyFilter(RestaurantSource current)
    {
        List<Restaurant> list = current.getItems();
        if(list != null)
        {
            restaurants = list;
            stateMachine.setBit(LoadStage.RESTAURANTS);
        }
    }

    @Override
    public SelectRestaurantFromListViewModel createViewModel()
    {
        return new SelectRestaurantFromListViewModel();
    }

    @Override
    public SelectRestaurantFromListView createTransition(BundleReader f)
    {
        return new SelectRestaurantFromListView(f);
    }

    /**
     * Writes the built rows into the view model's restaurant-name observable; reaching here
     * without a list is treated as an assertion failure.
     */
    public final void publishRestaurants() {
        ObservableField nameList = ((SelectRestaurantFromListViewModel) getViewModel()).getRestaurantNames();
        if(restaurants != null) { nameList.set(buildListItems(restaurants)); }
        else {
            Assert.fail("Trying to finish VM without content.");
        }
    }

    /**
     * For an order with products A and B, pids is [A, B] and productNames maps both ids to their
     * names before the fetch starts. With no purchase arguments or an empty order, availabilities
     * is emptied and AVAILABILITIES is set at once, so the list is not held back.
     */
    public final void loadAvailabilities()
    {
        final StartPurchaseArguments sp = ((SelectRestaurantFromListView.Companion.Arguments) ((SelectRestaurantFromListView) getTransition()).getArguments()).getPurchaseArguments();
        productNames.clear();
        final List<ProductId> pids = new ArrayList<>();
        if(sp != null)
        {
            for(OrderProduct product : (List<OrderProduct>) sp.getOrder().getProducts())
            {
                pids.add(product.getProductId());
                productNames.put(product.getProductId(), product.getName());
            }
            if(!pids.isEmpty())
            {
                availabilityCallback.loadAvailability(pids, new ProductAvailabilityLoader.AvailabilityCallback()
                {
                    // The stage is still set on failure, so a failed fetch does not keep the list
                    // from being published.
                    @Override
                    public void onFailure()
                    {
                        BaseController.LOG.error("Unavailability fetch failed for (n={}) {}.",
                                pids.size(),
                                StringUtils.joinWithCommas(NullSafe.subListSafe(pids, 0, 20), id -> ((ProductId) id).getRawIntraId()));

                        stateMachine.setBit(LoadStage.AVAILABILITIES);

                    }

                    @Override
                    public void onSuccess(Map<Integer, MappingHolder<ProductId, ProductAvailability>> result)
                    {
                        // The result is copied into a new SparseArray and then assigned in one
                        // step, so buildListItems never reads a half-filled table.
                        SparseArray<MappingHolder<ProductId, ProductAvailability>> availabilities =
                                new SparseArray<>();
                        for(Map.Entry<Integer, MappingHolder<ProductId, ProductAvailability>> e: result.entrySet())
                        {
                            availabilities.put(e.getKey(), e.getValue());
                        }
                        RestaurantListPresenter2.this.availabilities = availabilities;

                        stateMachine.setBit(LoadStage.AVAILABILITIES);
                    }
                });
            }
            else
            {
                availabilities = new SparseArray<>();
                stateMachine.setBit(LoadStage.AVAILABILITIES);
            }
        }
        else
        {
            availabilities = new SparseArray<>();
            stateMachine.setBit(LoadStage.AVAILABILITIES);
        }
    }

    /**
     * The required service limits which entries are selectable, and the current-region flag
     * installs a NameFilter over the repository with this presenter as change listener; null
     * constraints leave both filters null.
     */
    public final void loadSelectionConstraints()
    {
        final SelectRestaurantConstraints constraints = ((SelectRestaurantFromListView) getTransition()).getConstraints();
        if(constraints != null)
        {
            this.selectionFilter = constraints.getService();
            if(constraints.isOnlyCurrentRegionRestaurants())
            {
                nameFilter = new NameFilter(availabilityService.getCountryCode(), getEventBus(), restaurantRepository, this);
            }
        }
    }

    /**
     * With a NameFilter, the update is handed to it through reload, and this presenter is its
     * listener; without one, the repository's items are taken directly and RESTAURANTS is set when
     * they are non-null.
     */
    public final void onRestaurantStateChanged(boolean start)
    {
        if(nameFilter != null)
        {
            nameFilter.reload();
        }
        else
        {
            restaurants = restaurantRepository.getItems();
            if (null != restaurants && nameFilter == null)
            {
                stateMachine.setBit(LoadStage.RESTAURANTS);
            }
        }
        // the listener removes itself after the first state change
        restaurantRepository.getService().onDeselected(restaurantStateListener);
        restaurantStateListener = null;
    }

    @Override
    public boolean isSelectable(MenuEntry entry)
    {
        return selectionFilter == null || selectionFilter.supportedBy(entry.getSource());
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The reset comes before the loads below so bits set during an earlier start cannot count
        // toward this one; both filters are cleared so loadSelectionConstraints rebuilds them from
        // the current constraints.
        stateMachine.reset();
        selectionFilter = null;

        nameFilter = null;

        loadSelectionConstraints();
        loadAvailabilities();

        restaurantStateListener = accepted -> onRestaurantStateChanged(accepted);
        restaurantRepository.getService().onSelected(restaurantStateListener);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        stateMachine.setBit(LoadStage.RESUMED);
    }

    @Override
    public void onStop()
    {
        // Deregisters only if the listener never fired; after a first state change it has already
        // been removed and set to null.
        if (restaurantStateListener != null)
        {
            restaurantRepository.getService().onDeselected(restaurantStateListener);
            restaurantStateListener = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Only RESUMED is cleared; the other bits stay until the next onStart resets the tracker.
        stateMachine.clearBit(LoadStage.RESUMED);
        super.onDestroy();
    }

    @Override
    public void onItemTapped(MenuEntry item)
    {
        BaseController.LOG.info("Restaurant {} selected, {}", item.getId(), ((SelectRestaurantFromListView) getTransition()).getResultPassBehaviour());

        // Only the two handled behaviours act; any other value just logs the tap.
        switch(((SelectRestaurantFromListView) getTransition()).getResultPassBehaviour())
        {
            case POP_RESULT_BACK:
            {
                getNavigation().popWithResult((ScreenName) getTransition().getViewType(), new RestaurantIdHolder(item.getId()));
                break;
            }
            case NAVIGATE_FORWARD_WITH_RESULT:
            {
                // The current entry is locked before the forward navigation, which carries the
                // tapped id and the same purchase arguments into a PurchaseScreen.
                getNavigation().setTopEntryLocked((ScreenName) getTransition().getViewType());
                getNavigation().navigateIfCurrent((ScreenName) getTransition().getViewType(), new PurchaseScreen(item.getId(), ((SelectRestaurantFromListView) getTransition()).getPurchaseArguments()));
                break;
            }
        }
    }

    @Override
    public void onItemLongPressed(MenuEntry item)
    {

    }

    /**
     * Back is consumed only in the pop-result mode, by popping this screen; returning false lets
     * the caller handle back in the forward mode.
     */
    @Override
    public boolean handleBack()
    {
        if(((SelectRestaurantFromListView) getTransition()).getResultPassBehaviour() == SelectRestaurantFromListView.ResultPassBehaviour.POP_RESULT_BACK)
        {
            getNavigation().popView((ScreenName) getTransition().getViewType());
            return true;
        }
        return false;
    }

    public final String formatUnavailableItems(Map<ProductId, ProductAvailability> unavailableItems)
    {
        return StringUtils.joinMapped("\n", unavailableItems.entrySet(), item -> describeUnavailableItem((Map.Entry<ProductId, ProductAvailability>) item));
    }

    public final String describeUnavailableItem(Map.Entry<ProductId, ProductAvailability> item)
    {
        final ProductId pid = item.getKey();
        final ProductAvailability availability = item.getValue();
        String pname = productNames.get(pid);

        // NOT_IN_PRODUCT_RANGE picks the not-in-selection format, and every other availability
        // value uses the out-of-stock format; a product missing from productNames is formatted
        // with an empty string.
        final int fmtres =
            (availability == ProductAvailability.NOT_IN_PRODUCT_RANGE)
                ? R.string.purchase_buildorder_itemNotInSelection_format
                : R.string.purchase_buildorder_itemOutOfStock_format;

        return getFormattedText(fmtres, NullSafe.nullToEmptyString(pname));
    }


    /**
     * A favourites header goes before the first favourite, and once it has been added, a second
     * header goes before the next non-favourite. For [fav, fav, other] the rows are favourites
     * header, fav, fav, second header, other; with no favourite there are no headers, and a
     * non-favourite before the first favourite gets none.
     */
    private List<RestaurantWithAvailabilityListItem> buildListItems(List<Restaurant> items)
    {
        Function1 <Map<ProductId, ProductAvailability>, String> formatUnavailableItems = this::formatUnavailableItems;

        List<RestaurantWithAvailabilityListItem> list = new ArrayList<>(items.size());
        boolean shouldPublishHeaderFavorites = true,
                shouldPublishHeaderOther = false;

        for(Restaurant item: items)
        {
            boolean favorite = getFilterState().isRestaurantVisible(item);

            if(shouldPublishHeaderFavorites && favorite)
            {
                shouldPublishHeaderOther = true;
                shouldPublishHeaderFavorites = false;
                list.add(new RestaurantWithAvailabilityListItem(getText(R.string.generic_restaurant_list_header_favorites)));
            }
            else if(shouldPublishHeaderOther && !favorite)
            {
                shouldPublishHeaderOther = false;
                // The second header reads alphabetical after a fallback update and nearest
                // otherwise.
                int header = (restaurantRepository.getUpdateType() == RestaurantListManager.UpdateType.FALLBACK_UPDATE) ? R.string.generic_restaurant_list_header_alphabetically : R.string.generic_restaurant_list_header_nearest;
                list.add(new RestaurantWithAvailabilityListItem(getText(header)));
            }
            final RestaurantWithAvailabilityListItem restaurantListItem = new RestaurantWithAvailabilityListItem(item);
            // Looked up by the list item's id; a restaurant with no entry gets null availability
            // text.
            final MappingHolder<ProductId, ProductAvailability> itemAvailabilities =
                    availabilities.get(restaurantListItem.getId());

            restaurantListItem.setAvailabilityText
            (
                (itemAvailabilities != null) ? formatUnavailableItems.invoke(itemAvailabilities.getMapping()) : null
            );

            list.add(restaurantListItem);
        }
        return list;
    }

}
