/*
 * Abstract binding for a checkable coupon product row: a check box, two linear layouts, a relative
 * row layout, an image member and a title. It holds a CouponProductViewModel and an
 * OrderableCouponProductViewHolder presenter, stored through subclass setters and read back by the
 * getters here.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.OrderableCouponProductViewHolder;
import fi.valrano.app.purchase.products.CouponProductViewModel;

public abstract class ProductCheckBinding extends ViewDataBinding {

    public final CheckBox checkBox;

    public final LinearLayout container;

    public final ImageBinding imageView;

    public final LinearLayout contentLayout;

    public final RelativeLayout rowLayout;

    public final TextView titleText;

    /**
     * Named mProduct and reached through setProduct and getProduct rather than a view model
     * accessor. Both fields stay null until they are set.
     */
    public CouponProductViewModel mProduct;
    public OrderableCouponProductViewHolder mPresenter;

    public ProductCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox, LinearLayout container, ImageBinding imageView,
            LinearLayout contentLayout, RelativeLayout rowLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.rowLayout = rowLayout;
        this.titleText = titleText;
    }

    public abstract void setProduct(CouponProductViewModel product);

    /**
     * Returns the stored product as is, or null before setProduct.
     */
    public CouponProductViewModel getProduct() {
        return mProduct;
    }

    public abstract void setPresenter(OrderableCouponProductViewHolder presenter);

    public OrderableCouponProductViewHolder getPresenter() {
        // Returns the stored presenter as is, or null before setPresenter.
        return mPresenter;
    }
}
