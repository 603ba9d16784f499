/*
 * Abstract binding for a restaurant filter bar made of a clear button, a search button, a
 * clearable search field and a filter view. The filter bar view model is its one bindable
 * variable. Callers supply the model through setFilterBarViewModel and reach the widgets through
 * the final fields.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.restaurants.filterbar.RestaurantFilterBarViewModel;
import fi.valrano.app.ui.view.ClearableEditText;
import fi.valrano.app.ui.view.RestaurantListFilterView;

public abstract class RestaurantFilterBarBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final ClearableEditText searchField;

  @NonNull
  public final RestaurantListFilterView filterView;

  @Bindable
  public RestaurantFilterBarViewModel mFilterBarViewModel;

  public RestaurantFilterBarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clearButton, ImageButton searchButton, ClearableEditText searchField,
      RestaurantListFilterView filterView) {
    super(_bindingComponent, _root, _localFieldCount);
    // All four views arrive through the constructor, so they stay fixed for the life of the
    // binding.
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.searchField = searchField;
    this.filterView = filterView;
  }

  /**
   * Accepts null, so the model can be cleared as well as set.
   */
  public abstract void setFilterBarViewModel(@Nullable
      RestaurantFilterBarViewModel filterBarViewModel);
}
