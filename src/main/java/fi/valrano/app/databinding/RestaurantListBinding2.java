/*
 * Abstract binding for a screen that lists restaurants to choose from. It holds a back button, a
 * CoordinatorLayout, a scrim, a progress container, a RecyclerView, empty-state text, a shadow, a
 * filter view and a clearable search field. Two bindable variables feed it, the list view model
 * and a FilterCallbacks object, and each has its own abstract nullable setter.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.filterbar.FilterCallbacks;
import fi.valrano.app.ui.view.ClearableEditText;
import fi.valrano.app.ui.view.RestaurantListFilterView;
import fi.valrano.app.ui.viewmodel.dashboard.SelectRestaurantFromListViewModel;

public abstract class RestaurantListBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The scrim and the shadow are typed as plain View, so only generic View operations such as
   * visibility changes apply to them.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View shadow;

  @NonNull
  public final RestaurantListFilterView filterView;

  @NonNull
  public final ClearableEditText searchField;

  @Bindable
  public SelectRestaurantFromListViewModel mRestaurantListViewModel;

  /**
   * This FilterCallbacks variable is independent of mRestaurantListViewModel, and either may be
   * set first.
   */
  @Bindable
  public FilterCallbacks mFilterModel;

  public RestaurantListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, CoordinatorLayout coordinator, View scrim,
      FrameLayout progressContainer, RecyclerView recyclerView, TextView emptyText, View shadow,
      RestaurantListFilterView filterView, ClearableEditText searchField) {
    // The nine views are stored in the same order as the constructor parameters, so callers must
    // pass them in that order.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.coordinator = coordinator;
    this.scrim = scrim;
    this.progressContainer = progressContainer;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.shadow = shadow;
    this.filterView = filterView;
    this.searchField = searchField;
  }

  public abstract void setRestaurantListViewModel(@Nullable
      SelectRestaurantFromListViewModel restaurantListViewModel);

  public abstract void setFilterModel(@Nullable FilterCallbacks filterModel);
}
