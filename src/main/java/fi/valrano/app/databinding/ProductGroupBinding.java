/*
 * Holds the views of a coupon product group: a check box, a container, a nested ImageBinding, a
 * list layout and two texts. It also holds a CouponViewModel and an OrderableCouponViewHolder
 * handler. Subclasses implement the setters, while the two getters here read the fields directly.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.OrderableCouponViewHolder;
import fi.valrano.app.purchase.products.CouponViewModel;

public abstract class ProductGroupBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final LinearLayout containerLayout;

  public final ImageBinding headerBinding;

  public final LinearLayout listLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  public CouponViewModel mViewModel;

  public OrderableCouponViewHolder mHandler;

  public ProductGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout containerLayout, ImageBinding headerBinding,
      LinearLayout listLayout, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.containerLayout = containerLayout;
    this.headerBinding = headerBinding;
    this.listLayout = listLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setViewModel(CouponViewModel viewModel);

  /**
   * Returns whatever is currently stored in mViewModel. This is null until something assigns it,
   * because the constructor never does.
   */
  public CouponViewModel getViewModel() {
      return mViewModel;
  }

  public abstract void setHandler(OrderableCouponViewHolder handler);

  /**
   * Like getViewModel, this reads the field directly, so it returns null before any handler has
   * been stored.
   */
  public OrderableCouponViewHolder getHandler() {
      return mHandler;
  }
}
