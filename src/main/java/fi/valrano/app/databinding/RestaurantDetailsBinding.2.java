package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.PurchaseCodeBaseFragment;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;

/**
 * Base binding with no view fields. It holds only the order restaurant details view model and the
 * purchase code fragment handler.
 */
public abstract class RestaurantDetailsBinding extends ViewDataBinding {
  public OrderRestaurantDetailsViewModel mViewModel;

  public PurchaseCodeBaseFragment mHandler;

  public RestaurantDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(OrderRestaurantDetailsViewModel viewModel);

  public abstract void setHandler(PurchaseCodeBaseFragment handler);
}
