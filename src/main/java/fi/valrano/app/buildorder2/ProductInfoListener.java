/*
 * Product selection listener that also receives a chosen coupon product.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.CouponProductViewModel;

public interface ProductInfoListener extends ProductSelectionListener {

    void onProductSelected(CouponProductViewModel product);

}
