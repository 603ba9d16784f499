/*
 * Screen where the user picks a restaurant from a list, with a text filter and a bottom-sheet bar
 * of service filters. The injected presenter supplies the list, the filter state and the view
 * models. A tap highlights the row, disables the list and passes the choice to the presenter 400
 * ms later; a long press opens a favorite action mode. Selection lives in selectedItem and
 * selectedPosition and is redrawn through the adapter. The drive-in service chip and the filter
 * view's type are kept in step in both directions. Injection in onAttach must come before
 * onCreateView, and onDestroyView drops the view-bound references.
 */
package fi.valrano.app.restaurantdetails;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fi.valrano.app.R;
import fi.valrano.app.analytics.AnalyticsEventSink;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.RestaurantListBinding2;
import fi.valrano.app.decoration.PositionRangeDividerDecoration;
import fi.valrano.app.decoration.SelectedItemDecoration;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.filterbar.FilterBarAdapter;
import fi.valrano.app.filterbar.FilterBarController;
import fi.valrano.app.filterbar.FilterBarServiceItemViewModel;
import fi.valrano.app.menu.MenuEntry;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.restaurant.RestaurantTypeFilter;
import fi.valrano.app.restaurantlist.RestaurantItemViewHolder;
import fi.valrano.app.restaurantlist.RestaurantListAdapter;
import fi.valrano.app.restaurantlist.RestaurantListAdapter2;
import fi.valrano.app.restaurantlist2.RestaurantListPresenter2;
import fi.valrano.app.restaurantlist2.ServiceFilterFragment;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.ui.view.RestaurantListFilterView;
import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.dashboard.SelectRestaurantFromListViewModel;
import fi.valrano.app.util2.KeyboardHider;

import java.lang.ref.WeakReference;

public class SelectRestaurantFragment
    extends BaseScreenFragment<RestaurantListPresenter2>
    implements RestaurantListFilterView.RestaurantFilterListener
             , RestaurantItemViewHolder.RestaurantItemListener
             , FavoriteActionMode.Listener
{
    /**
     * Both are filled by injection in onAttach or through SelectRestaurantBinder.
     */
    public AnalyticsEventSink tracker;
    public RestaurantListPresenter2 viewModel;

    public RestaurantListAdapter restaurantAdapter;
    public FilterBarController bottomSheet;
    public FilterBarAdapter servicesAdapter;
    public RestaurantListBinding2 binding;
    public SelectedItemDecoration toggleListener;

    public ActionMode actionMode;
    public FavoriteActionMode actionModeCallback;

    /**
     * The row currently marked as selected and its adapter position; RecyclerView.NO_POSITION
     * means no row is selected.
     */
    public MenuEntry selectedItem;
    public int selectedPosition;


    /**
     * The fields are cleared in finally, so a failed finish still leaves no stale mode behind for
     * the next call.
     */
    private void finishActionMode()
    {
        try
        {
            if(actionMode != null)
                actionMode.finish();
        }
        catch(Exception ex)
        {
            logger.error("Action mode failed to finish: ", ex);
        }
        finally
        {
            actionModeCallback = null;
            actionMode = null;
        }
    }

    public final void clearSelection()
    {
        // Unmarks the stored item, refreshes only its row and resets both fields; it does nothing
        // when no row is selected.
        if(selectedItem != null)
        {
            selectedItem.setSelected(false);
            selectedItem = null;
        }

        if(selectedPosition != RecyclerView.NO_POSITION)
        {
            restaurantAdapter.notifyItemChanged(selectedPosition);
            selectedPosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public RestaurantListPresenter2 getController2()
    {
        return viewModel;
    }

    public final void chooseRestaurant(MenuEntry selectedRestaurant)
    {
        getController2().onItemTapped(selectedRestaurant);
    }


    public final void onFilterChanged(final RestaurantListBinding2 binding, final int serviceCode, final boolean selected)
    {
        // The presenter also acts as the service filter.
        ServiceFilterFragment serviceFilter = getController2();

        // Selecting any service activates the filter bar, while deselecting deactivates it only
        // when no service remains selected. For example, with drive-in and one other service on,
        // turning drive-in off keeps the bar active and resets the filter view to ALL.
        if(selected)
        {
            serviceFilter.selectServiceWithNotify(serviceCode);
            ((SelectRestaurantFromListViewModel)getController2().getViewModel()).getViewModel().getActivated().set(true);
        }
        else
        {
            serviceFilter.deselectServiceWithNotify(serviceCode);
            if(!getController2().hasSelectedServices())
                ((SelectRestaurantFromListViewModel)getController2().getViewModel()).getViewModel().getActivated().set(false);
        }

        if(serviceCode == RestaurantFeature.DRIVE_IN.getId())
            binding.filterView.setFilterType(selected ? RestaurantTypeFilter.DRIVE_IN : RestaurantTypeFilter.ALL);
    }


    @Override
    public void onFilterChanged(RestaurantTypeFilter filterType)
    {
        // This handles the opposite direction: the filter view's type goes to the presenter, then
        // the drive-in chip is set to match. The loop stops at the first chip with the drive-in
        // id.
        int serviceCode = RestaurantFeature.DRIVE_IN.getId();

        viewModel.onOrderTypeChanged(filterType);

        for(FilterBarServiceItemViewModel service: ((SelectRestaurantFromListViewModel)viewModel.getViewModel()).getViewModel().getItems())
        {
            if(hasServiceId(serviceCode, service))
            {
                service.getSelected().set(filterType == RestaurantTypeFilter.DRIVE_IN);
                break;
            }
        }
    }

    @Override
    public void onClosed()
    {
        // Called when the action mode closes by itself, so the references are cleared without
        // calling finish again.
        actionModeCallback = null;
        actionMode = null;
    }


    @Override
    public boolean isFavorite(MenuEntry value)
    {
        return getController2().isFavorite(value);
    }


    @Override
    public String getTitle()
    {
        return ScreenName.SELECT_RESTAURANT_FROM_LIST.getDescription();
    }

    @Override
    public void onItemTapped(final MenuEntry selectedRestaurant)
    {
        // The keyboard is hidden and any action mode is ended before the row is highlighted.
        KeyboardHider.hideSoftKeyboardForFragment(this);

        finishActionMode();

        // The highlight and the delayed choice happen only while the view exists; the choice is
        // posted to the main thread 400 ms later, so with no view nothing reaches the presenter.
        if (binding != null && toggleListener != null)
        {
            toggleListener.setSelectedItemId(selectedRestaurant.getId());
            binding.recyclerView.invalidateItemDecorations();
            binding.recyclerView.setEnabled(false);
            binding.shadow.setVisibility(View.VISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(() -> chooseRestaurant(selectedRestaurant), 400);
        }

        // A non-null filter text goes to tracker.showError. The restaurant's name goes to
        // tracker.showMessage when the filter state counts its source as visible.
        String filterText = ((SelectRestaurantFromListViewModel)viewModel.getViewModel()).getFilterText().getValue();
        if(filterText != null)
            tracker.showError(filterText);

        if(viewModel.getFilterState().isRestaurantVisible(selectedRestaurant.getSource()))
            tracker.showMessage(selectedRestaurant.getSource().getName());
    }

    @Override
    public void onItemDeselected(final MenuEntry value, final int position)
    {
        // Moves the selection to value: the previous row is unmarked and refreshed first, then
        // value is marked, its position is stored and its row is redrawn.
        finishActionMode();

        clearSelection();

        value.setSelected(true);
        selectedItem = value;
        selectedPosition = position;
        restaurantAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemSelected(final MenuEntry value, final int position)
    {
        // Unmarks value, then clears the stored selection and refreshes that row.
        finishActionMode();

        value.setSelected(false);
        clearSelection();
    }

    @Override
    public void onAttach(Context context)
    {
        // The context must implement AppComponent.ComponentProvider, or the cast fails. Injection
        // here sets tracker and viewModel before onCreateView uses them.
        super.onAttach(context);

        ((AppComponent.ComponentProvider)context).component().injectStoreScreen(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding is also kept in a final local, so the filter lambda below captures this
        // binding rather than the field, which onDestroyView sets to null.
        final RestaurantListBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_restaurant_from_list, container, false);
        this.binding = binding;

        // A static method reference, so the decoration holds no reference to this fragment.
        toggleListener = new SelectedItemDecoration(SelectRestaurantFragment::applySelection);

        binding.filterView.setRestaurantFilterListener(this);
        // The filter view starts as DRIVE_IN when the presenter already has drive-in selected.
        binding.filterView.setFilterType(viewModel.isServiceSelected(RestaurantFeature.DRIVE_IN) ? RestaurantTypeFilter.DRIVE_IN : RestaurantTypeFilter.ALL);
        
        restaurantAdapter = new RestaurantListAdapter(inflater, this);

        restaurantAdapter.setFavoriteEnabled(true);
        restaurantAdapter.setSourceList(((SelectRestaurantFromListViewModel)viewModel.getViewModel()).getRestaurantNames());
        // Dividers start at position 1, skipping the first row, the group header.
        binding.recyclerView.addItemDecoration(new PositionRangeDividerDecoration(binding.recyclerView).setRange(1, -1));
        binding.recyclerView.addItemDecoration(toggleListener);
        binding.recyclerView.setAdapter(restaurantAdapter);

        binding.setRestaurantListViewModel((SelectRestaurantFromListViewModel)this.getController2().getViewModel());

        View bottomSheetView = binding.getRoot().findViewById(R.id.fragment_restaurant_filter_bottom_sheet);
        BottomSheetBehavior bsb = BottomSheetBehavior.from(bottomSheetView);

        // Chip toggles come back through onFilterChanged with the captured binding.
        bottomSheet = new FilterBarController(bsb, ((SelectRestaurantFromListViewModel)viewModel.getViewModel()).getViewModel(), (serviceCode, selected) -> onFilterChanged(binding, serviceCode, selected))
        {
            @Override
            public void onHide()
            {
                // Hides the keyboard, runs the base hide and ends the action mode, then clears the
                // expanded flag and reactivates the bar if any service is still selected.
                KeyboardHider.hideSoftKeyboardForFragment(SelectRestaurantFragment.this);
                super.onHide();
                SelectRestaurantFragment.dismissActionMode(SelectRestaurantFragment.this);
                ((SelectRestaurantFromListViewModel)SelectRestaurantFragment.this.getController2().getViewModel()).getExpanded().set(false);

                if(SelectRestaurantFragment.this.getController2().hasSelectedServices())
                {
                    ((SelectRestaurantFromListViewModel)SelectRestaurantFragment.this.getController2().getViewModel()).getViewModel().getActivated().set(true);
                }
            }

            @Override
            public boolean collapseIfExpanded()
            {
                // Returns the result of the base collapse. When the base collapse happened and the
                // bar is not activated, the expanded flag is set.
                if(super.collapseIfExpanded())
                {
                    if(!((SelectRestaurantFromListViewModel)SelectRestaurantFragment.this.getController2().getViewModel()).getViewModel().getActivated().get())
                    {
                        ((SelectRestaurantFromListViewModel)SelectRestaurantFragment.this.getController2().getViewModel()).getExpanded().set(true);
                    }
                    return true;
                }

                return false;
            }
        };

        binding.setFilterModel(bottomSheet);
        
        RecyclerView rvServices = bottomSheetView.findViewById(R.id.rv_services);
        servicesAdapter = new FilterBarAdapter(inflater, bottomSheet);
        servicesAdapter.setItems(((SelectRestaurantFromListViewModel)viewModel.getViewModel()).getViewModel().getItems());

        rvServices.setAdapter(servicesAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getContext());
        // Service chips are laid out in rows, with the space between them spread evenly.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        rvServices.setLayoutManager(layoutManager);

        WatchedString filterText = ((SelectRestaurantFromListViewModel)viewModel.getViewModel()).getFilterText();

        // The observer holds the filter text and the adapter only weakly.
        filterText.setListener(new WatchedStringObserver(filterText, restaurantAdapter));

        // Newly created views have no selected row, so the selection is reset on every view
        // creation.
        selectedItem = null;
        selectedPosition = RecyclerView.NO_POSITION;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        if(binding != null)
            binding = null;

        if(toggleListener != null)
            toggleListener = null;

        // The bottom sheet callback is detached and the services adapter unbound before they are
        // released, so the fragment keeps nothing tied to the destroyed views.
        if(bottomSheet != null)
            bottomSheet.detachCallback();
        bottomSheet = null;

        if(servicesAdapter != null)
            servicesAdapter.unbind();
        servicesAdapter = null;

        if(restaurantAdapter != null)
            restaurantAdapter = null;

        super.onDestroyView();
    }

    @Override
    public boolean handleBack()
    {
        // A back press collapses an expanded sheet first, and only otherwise reaches the base
        // class. bottomSheet is created in onCreateView.
        if(bottomSheet.collapseIfExpanded())
            return true;

        return super.handleBack();
    }


    @Override
    public void onItemLongPressed(final MenuEntry value)
    {
        KeyboardHider.hideSoftKeyboardForFragment(this);

        finishActionMode();

        // A long press on the selected row keeps its selection, while a long press on another row
        // clears it.
        if(selectedItem != null && value.getId() != selectedItem.getId())
            clearSelection();

        Activity activity = requireActivity();
        actionModeCallback = new FavoriteActionMode(activity, getController2().getFilterState(), value, tracker, this);
        actionMode = activity.startActionMode(new WeakActionModeCallback(actionModeCallback));

        // startActionMode can return null; in that case no title is set and no warning is shown.
        if(actionMode != null)
        {
            String pickedRestaurant = value.getSource().getName();
            actionMode.setTitle(pickedRestaurant);
            tracker.showWarning(pickedRestaurant);
        }
    }

    @Override
    public boolean isSelectable(final MenuEntry value)
    {
        return getController2().isSelectable(value);
    }

    public static void applySelection(RecyclerView.ViewHolder viewHolder, boolean isSelected)
    {
        // Rows that are not RestaurantItemViewHolder instances are left unchanged.
        if(viewHolder instanceof RestaurantItemViewHolder)
            ((RestaurantItemViewHolder)viewHolder).setOverlayVisible(isSelected);
    }

    public static Boolean hasServiceId(int value, FilterBarServiceItemViewModel item)
    {
        // Returns a boxed Boolean that compares the chip's service id with the given value.
        return item.getService() == value;
    }


    public static void dismissActionMode(SelectRestaurantFragment fragment)
    {
        // Used by the anonymous FilterBarController created in onCreateView.
        fragment.finishActionMode();
    }

    /**
     * Applies the filter text to the adapter; unregisters itself once the adapter is gone.
     */
    public static class WatchedStringObserver implements BindableValue.ChangeListener
    {
        /**
         * Weak references mean the listener left on the filter text keeps neither the string nor
         * the adapter alive after the view is gone.
         */
        public final WeakReference<WatchedString> stringRef;
        public final WeakReference<RestaurantListAdapter2> adapterRef;



        public WatchedStringObserver(WatchedString s, RestaurantListAdapter2 adapter)
        {
            stringRef = new WeakReference<>(s);
            adapterRef = new WeakReference<>(adapter);
        }



        @Override
        public void onChanged()
        {
            WatchedString ws = stringRef.get();
            RestaurantListAdapter2 adapter = adapterRef.get();

            // When the string itself has been collected there is nothing to filter or unregister
            // from, so the call does nothing.
            if(ws != null)
            {
                if(adapter != null)
                {
                    String value = ws.getValue();

                    // TextUtils.isEmpty treats null as empty, so both null and "" clear the
                    // filter.
                    if(TextUtils.isEmpty(value))
                    {
                        adapter.clearFilter();
                    }
                    else
                    {
                        adapter.filter(value);
                    }
                }
                else
                {
                    ws.setListener(null);
                }
            }
        }
    }
}
