package fi.valrano.app.purchase.confirm;

public abstract class ViewInjector {

	/**
	 * Field injection of the controller into the fragment.
	 */
	public static void injectMember(ConfirmationFragment receiver, ConfirmationController member) {
		receiver.controller = member;
	}

}
