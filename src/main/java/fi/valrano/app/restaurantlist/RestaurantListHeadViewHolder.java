/*
 * Holder for the list header: a filter bar bound to a view model, with a type filter view, filter
 * and map buttons and a search field. create inflates the data-binding layout and attaches the
 * view model, and the constructor wires each widget to a handler that forwards to the
 * RestaurantListHeadListener given through setListener. Each handler checks for a null listener,
 * so events that arrive before setListener are dropped. Search text is reported after each edit,
 * the Done action submits, and gaining focus reports onSearchFocused.
 */
package fi.valrano.app.restaurantlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.RestaurantFilterBarBinding2;
import fi.valrano.app.restaurant.RestaurantTypeFilter;
import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;
import fi.valrano.app.ui.view.RestaurantListFilterView;

public class RestaurantListHeadViewHolder extends RestaurantViewHolder
{
public final RestaurantListFilterView filterView;
public RestaurantListHeadListener listener;

public static RestaurantListHeadViewHolder create(final LayoutInflater aInflater, final ViewGroup aParent, final RestaurantTypeFilter aFilterType, final RestaurantFilterBarViewModel aViewModel)
{
    // The binding's root becomes itemView; attachToRoot is false because RecyclerView attaches the
    // row itself.
    RestaurantFilterBarBinding2 binding = (RestaurantFilterBarBinding2) DataBindingUtil.inflate(aInflater, R.layout.view_restaurant_list_head, aParent, false);
    binding.setFilterBarViewModel(aViewModel);
    return new RestaurantListHeadViewHolder(binding, aFilterType);
}

public RestaurantListHeadViewHolder(final RestaurantFilterBarBinding2 aBinding, final RestaurantTypeFilter aFilterType)
{
    super(aBinding.getRoot());

    filterView = itemView.findViewById(R.id.view_restaurant_list_filter);
    filterView.setFilterType(aFilterType);
    filterView.setRestaurantFilterListener(this::onFilterTypeSelected);
    ((ImageButton) itemView.findViewById(R.id.btn_filter)).setOnClickListener(this::onFilterClick);
    itemView.findViewById(R.id.btn_use_map).setOnClickListener(this::onMapClick);

    EditText searchView = itemView.findViewById(R.id.search);
    // Text is reported after every change to the field's content, including changes made by code.
    searchView.addTextChangedListener(new TextWatcher()
    {
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {}

    @Override
    public void afterTextChanged(final Editable s)
    {
        if (listener != null) {
            listener.onSearchTextChanged(s.toString());
        }
    }
    });

    // The lambda hands over the search EditText itself, so the listener gets the field rather than
    // the view argument.
    searchView.setOnEditorActionListener((v, actionId, event) -> onEditorAction(searchView, v, actionId, event));

    searchView.setOnFocusChangeListener(this::onSearchFocusChanged);
}

private void onFilterClick(final View aView)
{
    if (listener != null) {
        listener.onFilterButtonClick();
    }
}

public final void onFilterTypeSelected(final RestaurantTypeFilter aType)
{
    if (listener != null) {
        listener.onFilterChanged(aType);
    }
}

public final void onMapClick(final View aView)
{
    if (listener != null) {
        listener.onMapButtonClick();
    }
}

/**
 * Returns false so the editor's default handling of the action still runs.
 */
public final boolean onEditorAction(final EditText aSearchView, final TextView v, final int actionId, final KeyEvent event)
{
    if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (listener != null) {
            listener.onSearchSubmit(aSearchView);
        }
    }

    return false;
}

/**
 * Only gaining focus is reported; losing focus is ignored.
 */
public final void onSearchFocusChanged(final View aView, final boolean aHasFocus)
{
    if (aHasFocus) {
        if (listener != null) {
            listener.onSearchFocused();
        }
    }
}

public void setFilterType(final RestaurantTypeFilter aType)
{
    filterView.setFilterType(aType);
}

public void setFilterVisible(final boolean aVisible)
{
    // GONE removes the filter view from the layout entirely rather than just hiding it.
    filterView.setVisibility(aVisible ? View.VISIBLE : View.GONE);
}

/**
 * Returns this so the call can be chained after create.
 */
public RestaurantListHeadViewHolder setListener(final RestaurantListHeadListener aListener)
{
    listener = aListener;
    return this;
}

/**
 * Extends the filter listener so that one object also receives the filter view's onFilterChanged.
 */
public interface RestaurantListHeadListener extends RestaurantListFilterView.RestaurantFilterListener
{
void onFilterButtonClick();

void onMapButtonClick();

void onSearchFocused();

void onSearchTextChanged(String text);

void onSearchSubmit(final View aView);
}
}
