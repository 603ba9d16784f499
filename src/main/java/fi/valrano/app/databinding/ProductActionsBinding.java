/*
 * A data-binding base for a product action area: a primary Button, a close ImageButton, a
 * LinearLayout of actions and a price TextView. Two variables, a ChildProductViewModel and a
 * ChildProductHolder, each get an abstract setter for a subclass to implement. The constructor
 * passes the binding arguments to ViewDataBinding and keeps all four views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.ChildProductHolder;
import fi.valrano.app.purchase.products.ChildProductViewModel;

public abstract class ProductActionsBinding extends ViewDataBinding {
  public final Button primaryButton;
  public final ImageButton closeButton;
  public final LinearLayout actionsLayout;
  public final TextView priceText;
  public ChildProductViewModel mProductDetailsModel;
  public ChildProductHolder mOrderModel;

  public ProductActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, ImageButton closeButton, LinearLayout actionsLayout, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.closeButton = closeButton;
    this.actionsLayout = actionsLayout;
    this.priceText = priceText;
  }

  public abstract void setProductDetailsModel(
      ChildProductViewModel productDetailsModel);

  public abstract void setOrderModel(ChildProductHolder orderModel);
}
