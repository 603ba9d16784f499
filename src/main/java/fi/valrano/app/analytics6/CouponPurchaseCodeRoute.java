/*
 * Navigation transition to the COUPON_PURCHASE_CODE screen that carries an order handle, a coupon
 * configuration, an optional order status and a purchase code. It can be built from those values
 * directly, or rebuilt from a BundleReader. The bundle constructor reads the same four keys that
 * saveToBundle writes, so the two must stay in step. Both paths hand the superclass its share of
 * the state first.
 */
package fi.valrano.app.analytics6;

import android.os.Bundle;

import androidx.annotation.Nullable;

import fi.valrano.app.domain.model.coupon.CouponConfiguration;
import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.util2.ParcelBundles;

public class CouponPurchaseCodeRoute extends fi.valrano.app.ui.navigation.Transition {

	public CouponPurchaseCodeRoute(
			String orderHandle,
			CouponConfiguration couponConfiguration,
			@Nullable IOrderStatus orderStatus,
			String purchaseCode) {
		super(ScreenName.COUPON_PURCHASE_CODE);

		this.orderHandle = orderHandle;
		this.couponConfiguration = couponConfiguration;
		this.orderStatus = orderStatus;
		this.purchaseCode = purchaseCode;
	}

	public CouponPurchaseCodeRoute(BundleReader bundle) {
		super(ScreenName.COUPON_PURCHASE_CODE, bundle);

		// Only the order handle is read with requireString; the purchase code uses getString, so
		// the reader treats just the handle as required.
		orderHandle = bundle.requireString(CPCV_ORDER_HANDLE_KEY);
		// Both parcelable values are read from the raw bundle and cast; orderStatus may come back
		// null, matching the @Nullable constructor argument.
		couponConfiguration = (CouponConfiguration) ParcelBundles.getParcelableValue(bundle.getRawBundle(), CPCV_COUPON_CONFIGURATION_KEY);
		orderStatus = (IOrderStatus) ParcelBundles.getParcelableValue(bundle.getRawBundle(), CPCV_ORDER_STATUS_KEY);
		purchaseCode = bundle.getString(CPCV_PURCHASE_CODE_KEY);
	}

	@Override
	public void saveToBundle(Bundle bundle) {
		super.saveToBundle(bundle);
		bundle.putString(CPCV_ORDER_HANDLE_KEY, orderHandle);
		ParcelBundles.putParcelableValue(bundle, CPCV_COUPON_CONFIGURATION_KEY, couponConfiguration);
		ParcelBundles.putParcelableValue(bundle, CPCV_ORDER_STATUS_KEY, orderStatus);
		bundle.putString(CPCV_PURCHASE_CODE_KEY, purchaseCode);
	}


	/**
	 * Changing any key text stops bundles saved under the old key from restoring that field.
	 */
	private static final String CPCV_ORDER_HANDLE_KEY = "cpcv_OrderHandle";
	private static final String CPCV_COUPON_CONFIGURATION_KEY = "cpcv_couponConfig";
	private static final String CPCV_ORDER_STATUS_KEY = "cpcv_orderStatus";
	private static final String CPCV_PURCHASE_CODE_KEY = "cpcv_PurchaseCode";

	public final String orderHandle;
	public final CouponConfiguration couponConfiguration;
	public final IOrderStatus orderStatus;
	public final String purchaseCode;

	public CouponConfiguration getCouponConfiguration() {
		return couponConfiguration;
	}

	public String getOrderHandle() {
		return orderHandle;
	}

	public IOrderStatus getOrderStatus() {
		return orderStatus;
	}

	public String getPurchaseCode() {
		return purchaseCode;
	}
}
