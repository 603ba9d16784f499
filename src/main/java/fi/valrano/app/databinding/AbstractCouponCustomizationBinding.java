/*
 * Abstract binding for a coupon customization layout that exposes its checkbox and holds a
 * customization view model, a text-color view model and a fragment presenter. Only the text-color
 * model has an abstract setter here, which a concrete subclass implements to store it and refresh
 * the views.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;

public abstract class AbstractCouponCustomizationBinding extends ViewDataBinding {
  public final  android.widget.CheckBox checkBox;
  public CouponCustomizationViewModel viewModel;
  public CouponTextColorsViewModel textColorsViewModel;
  public CouponDetailsFragment presenter;
  public AbstractCouponCustomizationBinding(Object _bindingComponent, View _root, int localFieldCount
    ,  android.widget.CheckBox checkBox
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.checkBox = checkBox;
  }
  public abstract void setTextColorsViewModel( CouponTextColorsViewModel textColorsViewModel);
}
