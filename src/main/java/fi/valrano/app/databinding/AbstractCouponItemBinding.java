/*
 * Abstract binding for a coupon row: the constructor receives the six row views already resolved
 * and keeps them as final fields, while the view model, click presenter and label are variables
 * that a concrete subclass stores and binds through the three abstract setters.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder.BindingSource;
import fi.valrano.app.buildorder.ViewClickListener;

public abstract class AbstractCouponItemBinding extends ViewDataBinding {
  /**
   * Final view references are fixed at construction; the variables declared below can change over
   * the binding's life.
   */
  public final  android.widget.ImageButton removeButton;
  public final  android.widget.ImageView iconImage;
  public final  android.widget.TextView titleText;
  public final  android.widget.TextView priceText;
  public final  android.widget.TextView subtitleText;
  public final  android.view.View divider;
  public BindingSource viewModel;
  public ViewClickListener presenter;
  public String label;
  public AbstractCouponItemBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  android.widget.ImageButton removeButton
    ,  android.widget.ImageView iconImage
    ,  android.widget.TextView titleText
    ,  android.widget.TextView priceText
    ,  android.widget.TextView subtitleText
    ,  android.view.View divider
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.removeButton = removeButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
  public abstract void setViewModel( BindingSource viewModel);
  public abstract void setPresenter( ViewClickListener presenter);
  public abstract void setLabel( String label);
}
