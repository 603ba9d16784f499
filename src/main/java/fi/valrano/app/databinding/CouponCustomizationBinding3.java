/*
 * Holds the close and confirm buttons of a coupon customization layout together with three bound
 * objects: a multi-product customization view model, a text-colors view model and a coupon details
 * fragment. No setters are declared here, so those three fields start null and can only be
 * assigned from outside this class.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;

public abstract class CouponCustomizationBinding3 extends ViewDataBinding {

    public final ImageButton closeButton;
    public final ImageButton confirmButton;

    public CouponMultiProductCustomizationViewModel mViewModel;

    public CouponTextColorsViewModel mTextColors;

    public CouponDetailsFragment mCustomization;

    public CouponCustomizationBinding3(Object bindingComponent, View root_view, int localFieldCount, ImageButton closeButton, ImageButton confirmButton) {
        super(bindingComponent, root_view, localFieldCount);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
    }

}
