/*
 * Stores a CouponLoaderController into a CouponLoaderFragment's controller field.
 */
package fi.valrano.app.screens;

public abstract class ModelInjector {

	public static void injectController(CouponLoaderFragment receiver, CouponLoaderController model) {
		receiver.controller = model;
	}

}
