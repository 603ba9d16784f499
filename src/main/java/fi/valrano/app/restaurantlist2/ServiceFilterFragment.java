/*
 * Keeps a restaurant list filtered by selected service ids and, optionally, by country code, and
 * hands the resulting source to subclasses through applyFilter. Filters are stacked: each selected
 * id wraps the previous source in a ServiceIdFilter, starting from the NameFilter if present or
 * else the repository, and the last link becomes currentFilter. applyActiveFilter chooses which
 * source subclasses see. Repository updates arrive from the event bus through a
 * ServiceUpdateSubscriber registered in onStart and unregistered in onStop, while filter changes
 * arrive through onChanged. Selected ids are saved to a Bundle and reapplied on the next onStart
 * after a restore.
 */
package fi.valrano.app.restaurantlist2;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.RestaurantDetailsScreen;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.catalog.StringFlag;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.filterbar.FilterBarProvider;
import fi.valrano.app.filterbar.FilterBarServiceItemViewModel;
import fi.valrano.app.location.LocationHolder;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.restaurant.FilteredRestaurantSource;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.restaurant.RestaurantListManager;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.restaurant.RestaurantSource;
import fi.valrano.app.restaurant.RestaurantTypeFilter;
import fi.valrano.app.restaurantlist.RestaurantItemViewHolder;
import fi.valrano.app.restaurantlist.RestaurantListActions;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.util2.BundleCompat;
import fi.valrano.app.util2.WeakEventSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base presenter for restaurant lists that can be filtered by services and by name.
 */
public abstract class ServiceFilterFragment extends ViewModelBaseController
        implements FilteredRestaurantSource.ChangeListener, RestaurantItemViewHolder.RestaurantItemListener
{
    /**
     * Keeps restaurants whose country code equals NAME; NAME must be non-null, since matches calls
     * equals on it.
     */
    public static final class NameFilter extends FilteredRestaurantSource
    {
        /**
         * Also passed on to the details screen by publishFilterResult.
         */
        public final String NAME;
        public NameFilter(String name, EventBus eventBus, RestaurantSource source, @Nullable ChangeListener listener)
        {
            super(eventBus, source, listener);
            NAME = name;
        }

        @Override
        public boolean matches(Restaurant restaurant)
        {
            return NAME.equals(restaurant.getCountryCode());
        }
    }

    /**
     * Passes restaurant list updates to the presenter on the main thread. If getTarget() returns
     * null, the event is dropped.
     */
    public static class ServiceUpdateSubscriber
            extends WeakEventSubscriber
    {
        public ServiceUpdateSubscriber(EventBus eventBus, ServiceFilterFragment target)
        {
            super(eventBus, target);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(RestaurantListManager.UpdateEvent event)
        {
            ServiceFilterFragment presenter = (ServiceFilterFragment) getTarget();
            if(null != presenter)
            {
                presenter.onRestaurantUpdate(event);
            }
        }
    }

    /**
     * Bundle key under which selectedServiceIds is saved and restored.
     */
    private static final String STATE_SERVICES_FILTER = "RC_services_filter";

    /**
     * Keeps restaurants whose service type list contains serviceId; chained instances narrow each
     * other's output.
     */
    public static final class ServiceIdFilter extends FilteredRestaurantSource
    {
        public int serviceId;
        public ServiceIdFilter(int serviceId, EventBus eventBus, RestaurantSource source, @Nullable ChangeListener listener)
        {
            super(eventBus, source, listener);
            this.serviceId = serviceId;
        }

        @Override
        public boolean matches(Restaurant restaurant)
        {
            return restaurant.getServiceTypeList().contains(serviceId);
        }
    }
    public final AnalyticsEventSink serviceController;
    public final LocationHolder loadingState;
    public RestaurantListManager restaurantRepository;
    public ScreenProvider navigationHost;
    /**
     * Created once in onStart and reused, then registered on every start and unregistered on every
     * stop.
     */
    public ServiceUpdateSubscriber subscriber;
    /**
     * Country filter that, when set, is the base under any service filters; the subclass sets it.
     */
    public NameFilter nameFilter;

    /**
     * The order of selection is the order in which the filters are chained.
     */
    public ArrayList<Integer> selectedServiceIds = new ArrayList<>();
    /**
     * Last link of the service chain; it can remain set after the selection is emptied, so
     * applyActiveFilter also checks that ids are selected.
     */
    public ServiceIdFilter currentFilter = null;
    /**
     * Ids read back by restoreState, waiting for the next onStart to apply them.
     */
    public ArrayList<Integer> restoredServiceIds = null;

    public ServiceFilterFragment(Class viewModelClass, ScreenProvider navigationHost, RestaurantListManager restaurantRepository,
                                 LocationHolder loadingState, AnalyticsEventSink serviceController)
    {
        super(viewModelClass);
        this.navigationHost = navigationHost;
        this.restaurantRepository = restaurantRepository;
        this.loadingState = loadingState;
        this.serviceController = serviceController;
    }

    /**
     * Implement custom filter logic here.
     * This is called after any filter changes
     * E.g. whenever user selects a new service.
     */
    public abstract void applyFilter(RestaurantSource current);

    /**
     * Chooses the most specific source: the service chain when ids are selected, else the
     * NameFilter, else the whole repository.
     */
    public final void applyActiveFilter()
    {
        applyFilter((currentFilter != null && !selectedServiceIds.isEmpty())? currentFilter :
                    (nameFilter != null)? nameFilter :
                    restaurantRepository);
    }

    /**
     * The filter bar is filled when its emptiness disagrees with whether service types exist, for
     * example an empty bar once types have arrived. The list is reapplied here only when no
     * services are selected, since the service filters were created with this presenter as their
     * listener and report through onChanged.
     */
    public void onRestaurantUpdate(RestaurantListManager.UpdateEvent event)
    {
        if( ((FilterBarProvider) getViewModel()).getViewModel().getItems().isEmpty() != (restaurantRepository.getService().getServiceTypes().size() == 0) )
        {
            populateServices();
        }
        if(selectedServiceIds.isEmpty() && (event.getType() == RestaurantListManager.UpdateType.SHORT_UPDATE || event.getType() == RestaurantListManager.UpdateType.LONG_UPDATE || event.getType() == RestaurantListManager.UpdateType.FALLBACK_UPDATE))
        {
            applyActiveFilter();
        }
    }

    @Override
    public void onStop()
    {
        // Registered again in onStart, so the subscriber passes on no updates between stop and the
        // next start.
        getEventBus().unregister(subscriber);
        super.onStop();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Filled only when empty, because populateServices appends and repeated starts would
        // otherwise duplicate the items.
        if(((FilterBarProvider) getViewModel()).getViewModel().getItems().isEmpty())
        {
            populateServices();
        }
        if(restoredServiceIds != null)
        {
            // Restored ids are reapplied without notify, so serviceController is not told, and the
            // pending list is cleared so this happens once.
            for(int i: restoredServiceIds)
            {
                selectService(i, false);
            }
            restoredServiceIds = null;
        }
        if(subscriber == null)
        {
            subscriber = new ServiceUpdateSubscriber(getEventBus(), this);
        }
        getEventBus().register(subscriber);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Turns off the real updates that onResume turns on.
        loadingState.disableRealUpdates();
    }

    @Override
    public void saveState(@NonNull Bundle bundle)
    {
        super.saveState(bundle);
        // The ArrayList is stored as a Serializable; restoreState reads it back into
        // restoredServiceIds.
        bundle.putSerializable(STATE_SERVICES_FILTER, selectedServiceIds);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        loadingState.enableRealUpdates(true);
        restaurantRepository.getService().refresh();
    }

    @Override
    public void restoreState(@NonNull Bundle bundle)
    {
        super.restoreState(bundle);
        // A missing key leaves nothing to reapply on the next start.
        restoredServiceIds = bundle.containsKey(STATE_SERVICES_FILTER) ? (ArrayList<Integer>) BundleCompat.getSerializableCompat(bundle, STATE_SERVICES_FILTER, ArrayList.class) : null;
    }

    @Override
    public boolean isFavorite(MenuEntry item)
    {
        // Favourite status comes from the service's visibility check for the entry's restaurant.
        return restaurantRepository.getService().isRestaurantVisible(item.getSource());
    }

    @Override
    public void onItemSelected(MenuEntry item, int color)
    {
        RestaurantListActions.onSelect(this, item, color);
    }

    @Override
    public void onItemDeselected(MenuEntry item, int color)
    {
        RestaurantListActions.onDeselect(this, item, color);
    }

    public boolean isServiceSelected(RestaurantFeature service)
    {
        return selectedServiceIds.contains(service.getId());
    }

    public boolean hasSelectedServices()
    {
        return !selectedServiceIds.isEmpty();
    }

    /**
     * Does nothing when the code is not selected; with notify, the service type flag looked up by
     * code is reported as hidden.
     */
    public final void deselectService(int code, boolean notify)
    {
        if(selectedServiceIds.contains(code))
        {
            removeServiceFilter(code);
            if(notify) serviceController.hideRestaurant((StringFlag) restaurantRepository.getService().getServiceTypes().get(code));
        }
    }

    /**
     * Mirrors deselectService: a code already selected is ignored here, so this path never adds a
     * duplicate.
     */
    public final void selectService(int code, boolean notify)
    {
        if(!selectedServiceIds.contains(code))
        {
            addServiceFilter(code);
            if(notify) serviceController.showRestaurant((StringFlag) restaurantRepository.getService().getServiceTypes().get(code));
        }
    }

    /**
     * Rebuilds the whole chain from baseSource: for ids [3, 7], a filter for 3 wraps baseSource
     * and a filter for 7 wraps that, each reloaded before the next wraps it, and the filter for 7
     * becomes currentFilter. With no ids the loop does nothing, and applyActiveFilter skips
     * currentFilter.
     */
    public final void chainServiceFilters(RestaurantSource baseSource)
    {

        for (int i: selectedServiceIds)
        {
            ServiceIdFilter filter = new ServiceIdFilter(i, getEventBus(), baseSource, this);
            filter.reload();
            currentFilter = filter;
            baseSource = filter;

        }
        applyActiveFilter();
    }

    public final void removeServiceFilter(int code)
    {
        RestaurantSource baseSource = (nameFilter != null) ? nameFilter : restaurantRepository;
        // The Integer cast makes remove drop the value code rather than the element at index code.
        selectedServiceIds.remove((Integer) code);
        chainServiceFilters(baseSource);
    }

    public final void addServiceFilter(int code)
    {
        RestaurantSource s = (nameFilter != null) ? nameFilter : restaurantRepository;
        selectedServiceIds.add(code);
        chainServiceFilters(s);
    }

    /**
     * Appends one item per enabled service type, in the SparseArray's ascending key order;
     * disabled types are left out, and existing items are not cleared.
     */
    public final void populateServices()
    {
        final SparseArray<StringFlag> services = restaurantRepository.getService()
                .getServiceTypes();

        final List<FilterBarServiceItemViewModel> serviceModels =
                new ArrayList<>();

        for (int i = 0; i < services.size(); i++)
        {
            final int serviceCode = services.keyAt(i);
            final StringFlag serviceFlag = services.valueAt(i);
            if (serviceFlag.isEnabled())
            {
                final FilterBarServiceItemViewModel viewModel =
                        new FilterBarServiceItemViewModel(serviceCode, serviceFlag);
                serviceModels.add(viewModel);
            }
        }

        ((FilterBarProvider) getViewModel()).getViewModel().getItems().addAll(serviceModels);
    }

    @NonNull
    public Navigator getNavigation()
    {
        return navigationHost.getRoute();
    }

    public RestaurantRepository getFilterState()
    {
        return restaurantRepository.getService();
    }

    /**
     * A drive-in order type selects the DRIVE_IN service id and any other type deselects it, both
     * without notify, and the button state follows.
     */
    public void onOrderTypeChanged(RestaurantTypeFilter filter)
    {
        final int code = RestaurantFeature.DRIVE_IN.getId();
        if (filter == RestaurantTypeFilter.DRIVE_IN)
        {
            selectService(code, false);
            serviceController.setButtonEnabled(true);
        } else {
            deselectService(code, false);
            serviceController.setButtonEnabled(false);
        }
    }
    @Override
    public void onChanged(RestaurantSource current)
    {
        // With no service or name filter active, the repository itself is the source, and its
        // updates come through onRestaurantUpdate.
        if (!selectedServiceIds.isEmpty() || nameFilter != null)
        {
            applyActiveFilter();
        }
    }

    /**
     * Navigates to the details screen of a restaurant together with the active filters.
     */
    public void publishFilterResult(MenuEntry restaurant)
    {
        // A null restaurant still navigates, with a null id; the name is the NameFilter's country
        // code, or null when there is no NameFilter.
        @Nullable String name = (nameFilter != null) ? nameFilter.NAME : null;
        final RestaurantDetailsScreen screen = (restaurant != null) ?
                new RestaurantDetailsScreen(restaurant.getId(), name, selectedServiceIds)
                :
                new RestaurantDetailsScreen(null, name, selectedServiceIds);
        this.navigationHost.getRoute().navigate(screen);
    }

    public void deselectServiceWithNotify(int index)
    {
        // The argument is used as a service code, not as a list position.
        deselectService(index, true);
    }

    public void selectServiceWithNotify(int index)
    {
        selectService(index, true);
    }
}
