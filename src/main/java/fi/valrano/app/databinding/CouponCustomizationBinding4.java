/*
 * Declares the binding for a coupon customization layout with three variables: a customization
 * view model, a text colours view model, and a CouponDetailsFragment used as the colour picker.
 * Only the text colours variable has an abstract setter; the other two are public fields that are
 * assigned directly.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.CouponDetailsFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;

public abstract class CouponCustomizationBinding4 extends ViewDataBinding {

    // variables
    public CouponCustomizationViewModel mCustomizationViewModel;
    public CouponTextColorsViewModel mTextColorsViewModel;
    public CouponDetailsFragment mColorPicker;

    public CouponCustomizationBinding4(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTextColorsViewModel(CouponTextColorsViewModel TextColorsViewModel);

}
