/*
 * Product-selection callbacks plus coupon selection, removal and update, each given the coupon
 * view model.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.SingleProductCouponViewModel;

public interface ProductCountListener
	extends ProductSelectionListener
{
	void onCouponSelected(SingleProductCouponViewModel model);

	void onCouponRemoved(SingleProductCouponViewModel model);

	void onCouponUpdated(SingleProductCouponViewModel model);
}
