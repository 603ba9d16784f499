/*
 * Assigns the image loader and controller directly into a CouponPurchaseCodeFragment's fields;
 * each method sets exactly one field and does nothing else.
 */
package fi.valrano.app.screens;

import fi.valrano.app.coupon.CouponPurchaseCodeController;
import fi.valrano.app.image.ProductImageLoader;

public abstract class CouponFragmentInjector {

	public static void injectPresenter(CouponPurchaseCodeFragment receiver, ProductImageLoader presenter) {
		receiver.presenter = presenter;
	}

	public static void injectController(CouponPurchaseCodeFragment receiver, CouponPurchaseCodeController controller) {
		receiver.controller = controller;
	}

}
