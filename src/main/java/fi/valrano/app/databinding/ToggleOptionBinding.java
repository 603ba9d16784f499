/*
 * Abstract binding for an optional product option row with a SwitchCompat toggle and a label. It
 * carries two bindable variables: an OptionalSpecifierViewHolder under the toggle-model name and
 * an OptionalProductSpecifierViewModel for the purchase option. Each can be set, or set to null,
 * through its abstract setter.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.OptionalSpecifierViewHolder;
import fi.valrano.app.purchase.products.OptionalProductSpecifierViewModel;

public abstract class ToggleOptionBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView label;

  /**
   * Although the property is named a model, its type is OptionalSpecifierViewHolder.
   */
  @Bindable
  public OptionalSpecifierViewHolder mToggleModel;

  @Bindable
  public OptionalProductSpecifierViewModel mPurchaseOptionModel;

  public ToggleOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat toggle, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
    this.label = label;
  }

  /**
   * The two setters are independent, and neither requires the other to have been called.
   */
  public abstract void setToggleModel(@Nullable OptionalSpecifierViewHolder toggleModel);

  public abstract void setPurchaseOptionModel(@Nullable
      OptionalProductSpecifierViewModel purchaseOptionModel);
}
