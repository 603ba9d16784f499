/*
 * Abstract data binding for a perk row that keeps the row's check box and exposes the perk view
 * model as a bindable property, without declaring a setter for it.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.bonusperk.BonusPerkSpecifierItemViewModel;

public abstract class BonusPerkSpecifierItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @Bindable
  public BonusPerkSpecifierItemViewModel mPerkViewModel;

  public BonusPerkSpecifierItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox) {
    // The base constructor runs first, and the concrete views are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }
}
