/*
 * Navigation transition to the CREATE_FAVOURITE_ORDER screen that carries a single OrderSource.
 * saveToBundle stores that order as a parcelable under one key, and the bundle constructor reads
 * it back from the same key.
 */
package fi.valrano.app.analytics6;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import fi.valrano.app.util2.Nulls;
import fi.valrano.app.util2.ParcelBundles;

public class FavouriteOrderRoute extends fi.valrano.app.ui.navigation.Transition {

	public FavouriteOrderRoute(fi.valrano.app.orderdisplay.OrderSource favouriteOrder) {
		super(ScreenName.CREATE_FAVOURITE_ORDER);
		this.favouriteOrder = favouriteOrder;
	}

	public FavouriteOrderRoute(BundleReader bundle) {
		super(ScreenName.CREATE_FAVOURITE_ORDER, bundle);
		// Unlike the coupon route, the restored order is passed through a not-null check labelled
		// "Bundle" before it is cast.
		favouriteOrder = (fi.valrano.app.orderdisplay.OrderSource) Nulls.checkNotNullWithMessage(
				ParcelBundles.getParcelableValue(bundle.getRawBundle(), CFOV_ORDER_KEY), "Bundle");
	}

	@Override
	public void saveToBundle(Bundle bundle) {
		super.saveToBundle(bundle);
		ParcelBundles.putParcelableValue(bundle, CFOV_ORDER_KEY, favouriteOrder);
	}

	/**
	 * Only delegates to the superclass and adds no behaviour of its own.
	 */
	@Override
	public void attachToFragment(Fragment fragment) {
		super.attachToFragment(fragment);
	}

	private static final String CFOV_ORDER_KEY = "cfov_order";

	public final fi.valrano.app.orderdisplay.OrderSource favouriteOrder;

	public fi.valrano.app.orderdisplay.OrderSource getFavouriteOrder() {
		return favouriteOrder;
	}
}
