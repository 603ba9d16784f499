/*
 * Abstract binding for a coupon list layout that exposes its RecyclerView and ScrollDrawable and
 * two nullable variables, a CouponListViewModel and a SessionViewModel presenter. A concrete
 * subclass supplies the setters, and the view model can be read back through getViewModel.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.session.SessionViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponListViewModel;
import fi.valrano.app.util.ScrollDrawable;

public abstract class CouponListBinding extends ViewDataBinding {

    // views
    public final RecyclerView couponList;
    public final ScrollDrawable scrollDrawable;
    // variables
    @androidx.annotation.Nullable
    public SessionViewModel presenter;
    @androidx.annotation.Nullable
    public CouponListViewModel viewModel;

    public CouponListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView couponList, ScrollDrawable scrollDrawable
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.couponList = couponList;
        this.scrollDrawable = scrollDrawable;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable CouponListViewModel viewModel) ;

    /**
     * Returns the viewModel field as it stands, so the result is null until a value is assigned to
     * it.
     */
    public CouponListViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setPresenter(@androidx.annotation.Nullable SessionViewModel presenter) ;

}
