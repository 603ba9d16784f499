/*
 * Abstract binding for a purchase order row with a container and text views for title, amount and
 * date, plus a bindable order item view model. The two static inflate methods create it. The
 * three-argument form fills in the default binding component and delegates to the four-argument
 * form. That form inflates view_purchase_details_order_item and casts the result to this type.
 */
package fi.valrano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel;

public abstract class PurchaseCodeOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @Bindable
  public PurchaseCodeOrderItemViewModel mViewModel;

  public PurchaseCodeOrderItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, TextView title, TextView amount, TextView date) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.amount = amount;
    this.date = date;
  }

  /**
   * Use this overload when no per-call binding component is needed.
   */
  @NonNull
  public static PurchaseCodeOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the component registered with
    // setDefaultComponent, or null when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PurchaseCodeOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on view_purchase_details_order_item being bound to this class; inflating a
    // layout bound to another class would make the cast throw ClassCastException.
    return (PurchaseCodeOrderItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_purchase_details_order_item, root, attachToRoot, component);
  }
}
