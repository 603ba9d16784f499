/*
 * Navigation transition to the PAYMENT_CARD_NAME screen that carries a card id and a name. The
 * bundle constructor restores both values from the keys that saveToBundle writes.
 */
package fi.valrano.app.analytics6;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class PaymentCardNameRoute extends fi.valrano.app.ui.navigation.Transition {

	public PaymentCardNameRoute(long id, String name) {
		super(ScreenName.PAYMENT_CARD_NAME);
		this.id = id;
		this.name = name;
	}

	public PaymentCardNameRoute(BundleReader bundle) {
		super(ScreenName.PAYMENT_CARD_NAME, bundle);
		id = bundle.getLong(KEY_ID);
		name = bundle.getString(KEY_NAME);
	}

	@Override
	public void saveToBundle(Bundle bundle) {
		super.saveToBundle(bundle);
		bundle.putLong(KEY_ID, id);
		bundle.putString(KEY_NAME, name);
	}

	@Override
	public void attachToFragment(Fragment fragment) {
		super.attachToFragment(fragment);
	}

	/**
	 * These plain keys sit in the same bundle as the superclass state, so they must not clash with
	 * any key the superclass writes.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";

	public final long id;
	public final String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
