/*
 * Declares the typed handles for a layout with a select button and a list of coupons, plus two
 * variables that a subclass fills in through the abstract setters. The getters only return what
 * was last stored, which is null until then.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.spinner.ScreenRefresher;
import fi.valrano.app.ui.viewmodel.CouponListSpinnerSelectPrizeViewModel;

/**
 * Views and variables of the spinner prize coupon selection layout: the select button and the list
 * of selectable coupons. CouponListSpinnerSelectPrizeBinding binds them.
 */
public abstract class CouponPrizeSelectBinding extends ViewDataBinding {
    public final Button selectButton;
    public final RecyclerView fragmentCouponListSpinnerPrizeList;
    public CouponListSpinnerSelectPrizeViewModel mViewModel;
    public ScreenRefresher mPresenter;

    /**
     * Hands the binding component, root and observed-field count to the base class before storing
     * the two views, which stay fixed for the binding's life.
     */
    public CouponPrizeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button selectButton, RecyclerView fragmentCouponListSpinnerPrizeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectButton = selectButton;
        this.fragmentCouponListSpinnerPrizeList = fragmentCouponListSpinnerPrizeList;
    }

    /**
     * Returns the same button as selectButton, so both names reach one view.
     */
    public Button getFragmentCouponListSpinnerPrizeConfirmCoupon() {
        return selectButton;
    }

    public ScreenRefresher getPresenter() {
        return mPresenter;
    }

    public abstract void setViewModel(CouponListSpinnerSelectPrizeViewModel viewModel);

    public CouponListSpinnerSelectPrizeViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setPresenter(ScreenRefresher presenter);
}
