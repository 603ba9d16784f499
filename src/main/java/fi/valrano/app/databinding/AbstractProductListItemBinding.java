/*
 * Abstract binding for a product coupon list row. The constructor stores the selection checkbox,
 * the details and footer layouts, the price text and a nested ImageBinding for the quantity view.
 * The product coupon view model and the view holder acting as presenter are set through abstract
 * setters.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.ProductCouponViewHolder;
import fi.valrano.app.purchase.products.SingleProductCouponViewModel;

public abstract class AbstractProductListItemBinding extends ViewDataBinding {
  public final  android.widget.CheckBox selectBox;
  public final  android.widget.LinearLayout detailsLayout;
  /**
   * Held as a nested ImageBinding rather than a View, so callers reach the underlying views
   * through that binding object.
   */
  public final ImageBinding quantityView;
  public final  android.widget.LinearLayout footerLayout;
  public final  android.widget.TextView priceText;
  public SingleProductCouponViewModel viewModel;
  public ProductCouponViewHolder presenter;
  public AbstractProductListItemBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  android.widget.CheckBox selectBox
    ,  android.widget.LinearLayout detailsLayout
    , ImageBinding quantityView
    ,  android.widget.LinearLayout footerLayout
    ,  android.widget.TextView priceText
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.selectBox = selectBox;
    this.detailsLayout = detailsLayout;
    this.quantityView = quantityView;
    this.footerLayout = footerLayout;
    this.priceText = priceText;
  }
  public abstract void setViewModel( SingleProductCouponViewModel viewModel);
  public abstract void setPresenter( ProductCouponViewHolder presenter);
}
