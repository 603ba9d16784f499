/*
 * Abstract binding for a spinner prize coupon entry that wraps an included TextFlagsBinding as
 * parentBinding and holds a single-coupon view model plus a reload listener. The view model can be
 * read back through a getter here, while both variables are set through abstract setters.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.spinner.Reloadable;
import fi.valrano.app.ui.viewmodel.CouponListSpinnerPrizeSingleCouponViewModel;

public abstract class AbstractCouponSpinnerPrizeBinding extends ViewDataBinding {
  public AbstractCouponSpinnerPrizeBinding(Object _bindingComponent, View _root, int localFieldCount
    , TextFlagsBinding parentBinding
  ) {
    super(_bindingComponent, _root, localFieldCount);
    this.parentBinding = parentBinding;
  }
  public final TextFlagsBinding parentBinding;
  public CouponListSpinnerPrizeSingleCouponViewModel viewModel;
  public Reloadable couponListener;
  public abstract void setViewModel( CouponListSpinnerPrizeSingleCouponViewModel viewModel);

  public CouponListSpinnerPrizeSingleCouponViewModel getViewModel() {
      return viewModel;
  }
  public abstract void setCouponListener( Reloadable couponListener);
}
