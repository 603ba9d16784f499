/*
 * Coupon purchase-code screen that inflates its layout through data binding and keeps the product
 * image in step with the controller's items observable. injectDependencies fills the controller
 * and presenter fields. A callback is registered on the observable when the binding is created and
 * removed when the view is destroyed.
 */
package fi.valrano.app.screens;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.coupon.CouponPurchaseCodeController;
import fi.valrano.app.databinding.AbstractPurchaseCodeBinding;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.util2.CommonExtensionsKt;

public class CouponPurchaseCodeFragment extends PurchaseCodeBaseFragment<CouponPurchaseCodeController> {

    public CouponPurchaseCodeController controller;

    public ProductImageLoader presenter;
    public Observable.OnPropertyChangedCallback pageCallback;


    @Override
    public void injectDependencies(ApplicationDependencies e) {
        e.inject(this);
    }

    @Override
    public BindingHolder createBinding(LayoutInflater inflater, ViewGroup container) {

        final AbstractPurchaseCodeBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon_purchase_code, container, false);
        // Each property change reloads the image from the observable's current value, cast to
        // Labeled, at LIST_BROWSE size into this binding's image view. Because the callback holds
        // this binding, onDestroyView removes it.
        pageCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                presenter.loadProduct((fi.valrano.app.availability3.Labeled) controller.getItemsObservable().get(), ProductImageLoader.ImageSize.LIST_BROWSE, binding.imageView);
            }
        };
        CommonExtensionsKt.addCallbackAndNotify(controller.getItemsObservable(), pageCallback);

        // Passes the binding and its container view to the base class.
        return new BindingHolder(binding, binding.container);
    }

    @Override
    public CouponPurchaseCodeController getController2() {
        return controller;
    }

    @Override
    public void onNotificationsDisabled() {

    }

    @Override
    public String getTitle() {
        // The title comes from the screen-name description, and the base classes show it as a
        // hint.
        return ScreenName.COUPON_PURCHASE_CODE.getDescription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the controller's observable and drops the reference, so a controller
        // that outlives the view no longer calls into the old binding.
        controller.getItemsObservable().removeOnPropertyChangedCallback(pageCallback);
        pageCallback = null;
    }
}
