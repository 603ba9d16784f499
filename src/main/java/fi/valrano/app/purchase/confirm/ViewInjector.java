/*
 * Sets a ConfirmationFragment's controller field directly from a supplied instance.
 */
package fi.valrano.app.purchase.confirm;

public abstract class ViewInjector {

	public static void injectController(ConfirmationFragment receiver, ConfirmationController member) {
		receiver.controller = member;
	}

}
