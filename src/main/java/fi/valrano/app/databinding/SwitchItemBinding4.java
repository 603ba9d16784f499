/*
 * Binds a meal extension row made of a SwitchCompat and a label. It declares setters for a
 * MealExtensionViewHolder handler and a MealExtensionViewModel, which subclasses implement. The
 * constructor stores only the two views, so the handler and view model fields start null.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.MealExtensionViewHolder;
import fi.valrano.app.purchase.products.MealExtensionViewModel;

public abstract class SwitchItemBinding4 extends ViewDataBinding {
  public final SwitchCompat switchView;

  public final TextView labelView;

  public MealExtensionViewHolder mHandler;

  public MealExtensionViewModel mViewModel;

  public SwitchItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchView, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
    this.labelView = labelView;
  }

  public abstract void setHandler(MealExtensionViewHolder handler);

  public abstract void setViewModel(MealExtensionViewModel viewModel);
}
