/*
 * Abstract binding for a prize coupon selection row: the constructor keeps a checkbox, an icon and
 * four text views as final fields. The row's data item and a click listener are variables set
 * through abstract setters, so a subclass binds both the displayed values and the click handling.
 * The listener's type is nested in the item class.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.viewmodel.SpinnerSelectPrizeCouponItem;

public abstract class AbstractSpinnerSelectPrizeCouponBinding extends ViewDataBinding {
  public final  android.widget.CheckBox checkBox;
  public final  android.widget.ImageView iconImage;
  public final  android.widget.TextView titleText;
  public final  android.widget.TextView valueText;
  public final  android.widget.TextView captionText;
  public final  android.widget.TextView detailText;
  public SpinnerSelectPrizeCouponItem item;
  /**
   * The listener type is declared inside SpinnerSelectPrizeCouponItem, so the row's click contract
   * lives with the item class.
   */
  public SpinnerSelectPrizeCouponItem.OnCouponClickListener itemHandler;
  public AbstractSpinnerSelectPrizeCouponBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  android.widget.CheckBox checkBox
    ,  android.widget.ImageView iconImage
    ,  android.widget.TextView titleText
    ,  android.widget.TextView valueText
    ,  android.widget.TextView captionText
    ,  android.widget.TextView detailText
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.checkBox = checkBox;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.detailText = detailText;
  }
  public abstract void setItem( SpinnerSelectPrizeCouponItem item);
  public abstract void setItemHandler( SpinnerSelectPrizeCouponItem.OnCouponClickListener itemHandler);
}
