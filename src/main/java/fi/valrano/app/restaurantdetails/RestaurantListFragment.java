/*
 * Fragment that shows a searchable restaurant list with a head row and a collapsible bottom sheet
 * of service filters. Injection in onAttach supplies the presenter, held in viewModel, and
 * analytics. onCreateView builds the data-bound layout, the list adapter, the FilterBarController
 * over the sheet and the service chip list, and onDestroyView releases them again. A service
 * toggle flows through onServiceFilterChanged into the presenter's selection and the filter bar's
 * activated flag. The drive-in service also switches the adapter between DRIVE_IN and ALL, while
 * onFilterChanged syncs the drive-in chip the other way. A long press starts a favorite action
 * mode kept in actionMode and selectionCallback until finishActionMode or onClosed clears both.
 */
package fi.valrano.app.restaurantdetails;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jetbrains.annotations.NotNull;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.RestaurantFilterBarBinding;
import fi.valrano.app.decoration.PositionRangeDividerDecoration;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.filterbar.FilterBarAdapter;
import fi.valrano.app.filterbar.FilterBarController;
import fi.valrano.app.filterbar.FilterBarServiceItemViewModel;
import fi.valrano.app.listbinding.BindingListAdapter2;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.restaurant.RestaurantTypeFilter;
import fi.valrano.app.restaurantlist.RestaurantListActions;
import fi.valrano.app.restaurantlist.RestaurantItemViewHolder;
import fi.valrano.app.restaurantlist.RestaurantListHeadViewHolder;
import fi.valrano.app.restaurantlist.RestaurantListWithHeadAdapter;
import fi.valrano.app.restaurantlist2.RestaurantListPresenter;
import fi.valrano.app.restaurantlist2.ServiceFilterFragment;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.ui.viewmodel.dashboard.RestaurantListViewModel;
import fi.valrano.app.util2.KeyboardHider;
import fi.valrano.app.util2.PlayServicesChecker;
import kotlin.jvm.functions.Function1;

/** Fragment for showing restaurants in a list. */
public class RestaurantListFragment extends BaseScreenFragment<RestaurantListPresenter> implements RestaurantListHeadViewHolder.RestaurantListHeadListener, RestaurantItemViewHolder.RestaurantItemListener, FavoriteActionMode.Listener
{
    /**
     * Predicate used by onFilterChanged to find the filter bar item whose service id equals
     * serviceId; it returns a boxed Boolean to fit Function1.
     */
    public static Boolean matchesServiceId(int serviceId, FilterBarServiceItemViewModel vm)
    {
        return vm.getService() == serviceId;
    }

    /**
     * Called by the FilterBarController lambda from onCreateView whenever a service chip is
     * toggled. Enabling a service always sets the filter bar to activated.
     */
    public final void onServiceFilterChanged(int serviceId, boolean enabled)
    {
        if(enabled)
        {
            ((ServiceFilterFragment)this.viewModel).selectServiceWithNotify(serviceId);
            ((RestaurantListViewModel)this.viewModel.getViewModel()).getViewModel().getActivated().set(true);
        }
        else
        {
            ((ServiceFilterFragment)this.viewModel).deselectServiceWithNotify(serviceId);
            // Activated is cleared only when no service is left. For example, deselecting one of
            // two selected services keeps it true.
            if(!this.viewModel.hasSelectedServices())
                ((RestaurantListViewModel)this.viewModel.getViewModel()).getViewModel().getActivated().set(false);
        }
        // Only the drive-in service changes the list's type filter; toggling any other service
        // leaves the adapter filter as it was.
        if(serviceId == RestaurantFeature.DRIVE_IN.getId())
            restaurantAdapter.setFilterType(enabled ? RestaurantTypeFilter.DRIVE_IN : RestaurantTypeFilter.ALL);
    }

    /** Keeps the list head out of view when the list is scrolled to the top. */
    public final void updateScrollPosition()
    {
        RestaurantListWithHeadAdapter adapter = restaurantAdapter;
        RecyclerView recyclerView = restaurantRecyclerView;
        // Both fields are null before onCreateView and after onDestroyView, so the method does
        // nothing then.
        if(recyclerView != null
           && adapter != null)
        {
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            // Position 0 is the head row. When it is the first visible item and the head is shown,
            // the list jumps to position 1 at offset 0, so the head sits just above the viewport.
            if(layoutManager.findFirstVisibleItemPosition() == 0 && adapter.isHeadShown())
                layoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    @Override public void onFilterChanged(@NotNull RestaurantTypeFilter filterType)
    {
        // Kept in a final local so the anonymous predicate below can capture it.
        final int feature = RestaurantFeature.DRIVE_IN.getId();
        this.viewModel.onOrderTypeChanged(filterType);
        final FilterBarServiceItemViewModel viewModel = (FilterBarServiceItemViewModel)kotlin.collections.CollectionsKt.firstOrNull(((RestaurantListViewModel)this.viewModel.getViewModel()).getViewModel().getItems(), new Function1<FilterBarServiceItemViewModel, Boolean>()
        {
            @Override public Boolean invoke(FilterBarServiceItemViewModel item)
            {
                return matchesServiceId(feature, item);
            }
        });
        // With no drive-in item in the filter bar, only the presenter is told about the change.
        if(viewModel != null)
            viewModel.getSelected().set(filterType == RestaurantTypeFilter.DRIVE_IN);
    }

    /**
     * Closes the sheet through the overridden onHide below, which also hides the head. The scroll
     * is then realigned for the new head state.
     */
    @Override public void onFilterButtonClick()
    {
        KeyboardHider.hideSoftKeyboardForFragment(this);
        finishActionMode();
        filterSheetCallback.onHide();
        updateScrollPosition();
    }

    @Override public void onSearchFocused()
    {
        updateScrollPosition();
    }

    @Override public void onMapButtonClick()
    {
        KeyboardHider.hideSoftKeyboardForFragment(this);
        finishActionMode();
        // A null filter result is published only when the Play Services check reports SUCCESS; any
        // other status leaves the screen as it is.
        if(PlayServicesChecker.checkPlayServices(getActivity(), 47830, false) == PlayServicesChecker.PlayServicesStatus.SUCCESS)
            viewModel.publishFilterResult(null);
    }

    @Override public void onSearchTextChanged(@NotNull String text)
    {
        restaurantAdapter.filter(text);
        updateScrollPosition();
        // Remembered so that onItemTapped can report the query; it stays set after later taps.
        lastSearchQuery = text;
    }

    @Override public void onAttach(@NotNull Context context)
    {
        // The host context must implement AppComponent.ComponentProvider, or the cast throws.
        // Injection here runs before onCreateView, which needs viewModel.
        super.onAttach(context);
        ((AppComponent.ComponentProvider)context).component().injectLocationScreen(this);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // getController2 returns the viewModel field, so both refer to the presenter injected in
        // onAttach.
        final RestaurantFilterBarViewModel restaurantFilterBarViewModel = ((RestaurantListViewModel)((RestaurantListFragment)this).getController2().getViewModel()).getViewModel();
        // The layout is inflated as a RestaurantFilterBarBinding, and its view model is the filter
        // bar model taken from the presenter.
        RestaurantFilterBarBinding binding = (RestaurantFilterBarBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_restaurant_list, container, false);
        binding.setViewModel(restaurantFilterBarViewModel);
        final View root = binding.getRoot();
        RecyclerView rv_RestaurantList = (RecyclerView)root.findViewById(R.id.rv_restaurant_list);
        // The initial type filter follows the presenter's drive-in selection, so a recreated view
        // keeps the drive-in filter.
        restaurantAdapter = new RestaurantListWithHeadAdapter(inflater, this, viewModel.isServiceSelected(RestaurantFeature.DRIVE_IN) ? RestaurantTypeFilter.DRIVE_IN : RestaurantTypeFilter.ALL, restaurantFilterBarViewModel);
        restaurantAdapter.setFavoriteEnabled(false);
        restaurantAdapter.setHeadListener(this);
        restaurantAdapter.setSourceList(((RestaurantListViewModel)viewModel.getViewModel()).getRestaurantNames());
        // While any service is selected, the head row starts hidden.
        if(viewModel.hasSelectedServices())
            restaurantAdapter.setHeadShown(false);
        rv_RestaurantList.addItemDecoration(new PositionRangeDividerDecoration(rv_RestaurantList).setRange(3, -1));
        rv_RestaurantList.setAdapter(restaurantAdapter);
        // Stored for updateScrollPosition; onDestroyView clears it again.
        restaurantRecyclerView = rv_RestaurantList;
        LinearLayout llBottomSheet = (LinearLayout)root.findViewById(R.id.fragment_restaurant_filter_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(llBottomSheet);
        // The sheet starts collapsed each time the view is created, whatever its earlier state
        // was.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The controller gets the sheet behavior, the filter bar model and a callback that
        // forwards chip toggles to onServiceFilterChanged.
        filterSheetCallback = new FilterBarController(behavior, ((RestaurantListViewModel)viewModel.getViewModel()).getViewModel(), (serviceId, enabled) -> onServiceFilterChanged(serviceId, enabled))
                              {
                                  // Besides the base hide, this ends any action mode and hides the
                                  // head row. It re-asserts activated when services are still
                                  // selected.
                                  @Override
                                  public void onHide()
                                  {
                                      KeyboardHider.hideSoftKeyboardForFragment(RestaurantListFragment.this);
                                      super.onHide();
                                      finishActionMode();
                                      restaurantAdapter.setHeadShown(false);
                                      if(RestaurantListFragment.this.viewModel.hasSelectedServices())
                                          ((RestaurantListViewModel)RestaurantListFragment.this.viewModel.getViewModel()).getViewModel().getActivated().set(true);
                                  }

                                  // The base result is returned unchanged. Only when something
                                  // actually collapsed and no filter is active does the head row
                                  // come back.
                                  @Override public boolean collapseIfExpanded()
                                  {
                                      boolean handled = super.collapseIfExpanded();
                                      if(handled)
                                          if(!((RestaurantListViewModel)RestaurantListFragment.this.viewModel.getViewModel()).getViewModel().getActivated().get())
                                              restaurantAdapter.setHeadShown(true);
                                      return handled;
                                  }
                              };
        // Gives the layout the controller as its filter item, so bound views can call it.
        binding.setFilterItem(filterSheetCallback);
        RecyclerView rv_Services = (RecyclerView)llBottomSheet.findViewById(R.id.rv_services);
        // The service chips use the same controller as their listener and show the filter bar's
        // items.
        serviceAdapter = new FilterBarAdapter(inflater, filterSheetCallback);
        serviceAdapter.setItems(((RestaurantListViewModel)viewModel.getViewModel()).getViewModel().getItems());
        rv_Services.setAdapter(serviceAdapter);
        // Chips are laid out in rows, with free space spread between them.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        rv_Services.setLayoutManager(flexboxLayoutManager);
        return root;
    }

    /**
     * Detaches the controller, unbinds the chip adapter and drops the head listener before the
     * fields are nulled, so none of them keeps referring to this fragment after the view is gone.
     */
    @Override public void onDestroyView()
    {
        FilterBarController filterBarController = filterSheetCallback;
        if(filterBarController != null)
            filterBarController.detachCallback();
        filterSheetCallback = null;
        // Typed as BindingListAdapter2 here, which FilterBarAdapter must be assignable to for this
        // to compile.
        BindingListAdapter2 bindingListAdapter2 = serviceAdapter;
        if(bindingListAdapter2 != null)
            bindingListAdapter2.unbind();
        serviceAdapter = null;
        RestaurantListWithHeadAdapter restaurantListAdapter = restaurantAdapter;
        if(restaurantListAdapter != null)
            restaurantListAdapter.setHeadListener(null);
        restaurantAdapter = null;
        restaurantRecyclerView = null;
        super.onDestroyView();
    }

    /**
     * Back first collapses an expanded sheet and consumes the event; only otherwise does the base
     * class handle it.
     */
    @Override public boolean handleBack()
    {
        if(filterSheetCallback.collapseIfExpanded())
            return true;
        return super.handleBack();
    }

    @Override public void onItemDeselected(@NotNull MenuEntry item, int currentSelectionSize)
    {
        // Selection changes go to RestaurantListActions together with the current selection size.
        RestaurantListActions.onDeselect(this, item, currentSelectionSize);
    }

    @Override public void onSearchSubmit(@NotNull View view)
    {
        view.clearFocus();
        KeyboardHider.hideSoftKeyboardForFragment(this);
    }

    /**
     * Hides the keyboard and ends any action mode before forwarding the tap to the presenter.
     */
    @Override public void onItemTapped(@NotNull MenuEntry menuListEntry)
    {
        KeyboardHider.hideSoftKeyboardForFragment(this);
        finishActionMode();
        getController2().onItemTapped(menuListEntry);
        String queryText = lastSearchQuery;
        // The query is reported only once some search text has been entered; until then
        // lastSearchQuery is null.
        if(queryText != null)
            analytics.showError(queryText);
        // The restaurant name is reported only when the filter state says that restaurant is
        // visible.
        if(getController2().getFilterState().isRestaurantVisible(menuListEntry.getSource()))
            analytics.showMessage(menuListEntry.getSource().getName());
    }

    @Override public void onItemSelected(@NotNull MenuEntry item, int currentSelectionSize)
    {
        RestaurantListActions.onSelect(this, item, currentSelectionSize);
    }

    @Override public void onClosed()
    {
        // Called back when the favorite action mode closes by itself; it only drops the
        // references, because the mode has already ended.
        selectionCallback = null;
        actionMode = null;
    }

    @Override public void onItemLongPressed(@NotNull MenuEntry item)
    {
        KeyboardHider.hideSoftKeyboardForFragment(this);
        // Ending any current mode first ensures at most one action mode is open.
        finishActionMode();
        Activity activity = requireActivity();
        selectionCallback = new FavoriteActionMode(activity, getController2().getFilterState(), item, analytics, this);
        // The callback is wrapped in WeakActionModeCallback before it is handed to the activity.
        actionMode = activity.startActionMode(new WeakActionModeCallback(selectionCallback));
        // startActionMode returns null when no mode started; the title and analytics are then
        // skipped, while selectionCallback stays set.
        if(actionMode != null)
        {
            String restaurantName = item.getSource().getName();
            actionMode.setTitle(restaurantName);
            analytics.showWarning(restaurantName);
        }
    }

    @Override public boolean isSelectable(@NotNull MenuEntry item)
    {
        // Selectability and favorite state are both decided by the presenter.
        return getController2().isSelectable(item);
    }

    @Override public boolean isFavorite(@NotNull MenuEntry menuItem)
    {
        return getController2().isFavorite(menuItem);
    }

    @Override public String getTitle()
    {
        // The title comes from the screen name's description.
        return ScreenName.RESTAURANT_LIST_VIEW.getDescription();
    }

    public final void finishActionMode()
    {
        // An exception from finish is logged rather than thrown, and the finally block clears both
        // fields even in that case.
        try
        {
            ActionMode mode = actionMode;
            if(mode != null)
                mode.finish();
        }
        catch(Exception e)
        {
            logger.error("Action mode failed to finish: ", e);
        }
        finally
        {
            selectionCallback = null;
            actionMode = null;
        }
    }

    /**
     * Non-null only between a successful startActionMode and finishActionMode or onClosed.
     */
    public ActionMode actionMode;

    /**
     * Set in onCreateView and null after onDestroyView; handleBack and onFilterButtonClick call it
     * directly.
     */
    public FilterBarController filterSheetCallback;

    public RestaurantListWithHeadAdapter restaurantAdapter;

    public RecyclerView restaurantRecyclerView;

    public FilterBarAdapter serviceAdapter;

    /**
     * Always cleared together with actionMode.
     */
    @Nullable
    public FavoriteActionMode selectionCallback;

    public AnalyticsEventSink analytics;

    /**
     * Latest search text; null until onSearchTextChanged first runs.
     */
    public String lastSearchQuery;

    /**
     * Injected presenter; getController2 returns this same object.
     */
    public RestaurantListPresenter viewModel;

    @Override
    public RestaurantListPresenter getController2()
    {
        return viewModel;
    }
}
