/*
 * Base binding for a row with a left and a right image button, both fixed at construction. The
 * actions, customizationViewModel and textColorsViewModel variables are plain public fields with
 * no abstract setters. Assigning them here records no change and schedules no rebind, so whoever
 * assigns them also decides when the views refresh.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponTextColorsViewModel;
import fi.valrano.app.screens.CouponDetailsFragment;

public abstract class AbstractCouponButtonsBinding extends ViewDataBinding {

    // fields
    public final ImageButton leftButton;
    public final ImageButton rightButton;

    // variables
    public CouponDetailsFragment actions;
    public CouponMultiProductCustomizationViewModel customizationViewModel;
    public CouponTextColorsViewModel textColorsViewModel;

    public AbstractCouponButtonsBinding(Object bindingComponent, View root, int localFieldCount,
                                           ImageButton leftButton,
                                           ImageButton rightButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

}
