/*
 * Callbacks reporting that a coupon product was added, removed or changed.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.CouponViewModel;

public interface ProductActionCallback {

    void onProductAdded(CouponViewModel product);

    void onProductRemoved(CouponViewModel product);

    void onProductChanged(CouponViewModel product);

}
