/*
 * Base binding for a coupon terms dialog: a scroll view and the terms text view, plus a view model
 * and the dialog fragment as bound variables. Both setters are abstract, and the matching fields
 * are null until assigned.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.screens.CouponTermsDialogFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponTermsViewModel;

public abstract class CouponTermsBinding extends ViewDataBinding {

    public CouponTermsViewModel mViewModel;

    public final ScrollView termsScroll;

    public CouponTermsDialogFragment mCouponData;

    public abstract void setCouponData(CouponTermsDialogFragment CouponData);
    public final TextView termsText;

    public CouponTermsBinding(Object bindingComponent, View root_view, int localFieldCount, ScrollView termsScroll, TextView termsText) {
        super(bindingComponent, root_view, localFieldCount);
        this.termsScroll = termsScroll;
        this.termsText = termsText;
    }

    public abstract void setViewModel(CouponTermsViewModel ViewModel);

}
