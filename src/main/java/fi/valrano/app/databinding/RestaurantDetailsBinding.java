package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.decoration.RestaurantDetailsOverlay;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.ui.viewmodel.RestaurantDetailsViewModel;

/**
 * View references for the restaurant details layout. It has a logo, a name, an address and two
 * containers. The view model and overlay state are bound separately through their own setters.
 * The order details include binds no view fields. It holds only the order restaurant details
 * view model and the purchase code fragment handler.
 */
public abstract class RestaurantDetailsBinding extends ViewDataBinding {
    public final ImageView logo;
    public final LinearLayout infoContainer;
    public final LinearLayout actionContainer;
    public final TextView nameText;
    public final TextView addressText;
    public RestaurantDetailsViewModel mViewModel;
    public RestaurantDetailsOverlay mState;
  public OrderRestaurantDetailsViewModel mOrderViewModel;

  public PurchaseCodeBaseFragment mHandler;

    /**
     * The two LinearLayout arguments, infoContainer then actionContainer, must stay in this order.
     * Swapping them still compiles.
     */
    public RestaurantDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView logo, LinearLayout infoContainer, LinearLayout actionContainer,
        TextView nameText, TextView addressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logo = logo;
        this.infoContainer = infoContainer;
        this.actionContainer = actionContainer;
        this.nameText = nameText;
        this.addressText = addressText;
    }

  public RestaurantDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    this(_bindingComponent, _root, _localFieldCount, null, null, null, null, null);
  }

    public abstract void setViewModel(RestaurantDetailsViewModel viewModel);

    public abstract void setState(RestaurantDetailsOverlay state);

  public abstract void setViewModel(OrderRestaurantDetailsViewModel viewModel);

  public abstract void setHandler(PurchaseCodeBaseFragment handler);
}
