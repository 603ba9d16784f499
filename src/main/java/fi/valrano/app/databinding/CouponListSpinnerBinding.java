/*
 * Holds fixed references to the views of a coupon carousel screen and passes the binding
 * component, root view and observable count up to ViewDataBinding. The views are the carousel,
 * seven images, a title text, a subtitle text and a container layout. The view model sits in a
 * public field that has an abstract setter and a plain getter, so a concrete subclass decides how
 * setting it refreshes these views.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gtomato.android.ui.widget.CarouselView;

import fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel;

public abstract class CouponListSpinnerBinding extends ViewDataBinding {
    public final CarouselView carousel;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final ImageView imageTop;
    public final ImageView imageBottom;
    public final ImageView imageExtraOne;
    public final ImageView imageExtraTwo;
    public final ImageView imageExtraThree;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RelativeLayout container;
    public CouponListSpinnerViewModel mViewModel;

    public CouponListSpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CarouselView carousel, ImageView imageLeft, ImageView imageRight, ImageView imageTop,
        ImageView imageBottom, ImageView imageExtraOne, ImageView imageExtraTwo,
        ImageView imageExtraThree, TextView titleText, TextView subtitleText,
        RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carousel = carousel;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageTop = imageTop;
        this.imageBottom = imageBottom;
        this.imageExtraOne = imageExtraOne;
        this.imageExtraTwo = imageExtraTwo;
        this.imageExtraThree = imageExtraThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
    }

    public abstract void setViewModel(CouponListSpinnerViewModel viewModel);

    /**
     * Returns the field as it stands; it stays null until something assigns mViewModel, since
     * setViewModel is abstract here and does nothing by itself.
     */
    public CouponListSpinnerViewModel getViewModel() {
        return mViewModel;
    }
}
