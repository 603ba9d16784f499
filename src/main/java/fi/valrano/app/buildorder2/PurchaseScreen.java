/*
 * Describes the navigation transition to the purchase build-order screen: the restaurant id,
 * whether entering uses the no-op animation, and optional StartPurchaseArguments. saveToBundle
 * writes these under fixed keys and the BundleReader constructor reads them back by the same keys,
 * so the two must be kept in step.
 */
package fi.valrano.app.buildorder2;

import android.os.Bundle;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.purchase.StartPurchaseArguments;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.ParcelBundles;

public class PurchaseScreen extends Transition {

    public static final ScreenName screen = ScreenName.PURCHASE_BUILD_ORDER;

    public final int restaurantId;
    public final boolean useNopEnterAnimation;

    public StartPurchaseArguments purchaseArguments;

    /**
     * Always enables the no-op enter animation; the arguments are set after delegation because the
     * delegate leaves them null.
     */
    public PurchaseScreen(final int restaurantId, StartPurchaseArguments purchaseArguments) {
        this(restaurantId, true);
        this.purchaseArguments = purchaseArguments;
    }

    public PurchaseScreen(final int restaurantId, boolean useNopEnterAnimation) {
        super(screen);
        this.restaurantId = restaurantId;
        this.useNopEnterAnimation = useNopEnterAnimation;
    }

    public PurchaseScreen(BundleReader bundle) {
        super(screen, bundle);
        restaurantId = bundle.getInt("KEY_SELECTED_RESTAURANT_ID");
        useNopEnterAnimation = bundle.getBoolean("KEY_USE_NOP_ENTER_ANIMATION");
        purchaseArguments = (StartPurchaseArguments) ParcelBundles.getParcelableValue(bundle.getRawBundle(), "pbov_purchaseArguments");
    }

    @Override
    public BaseAnimatedFragment.FragmentArgsBuilder getAnimations() {
        BaseAnimatedFragment.FragmentArgsBuilder animations = super.getAnimations();
        if (useNopEnterAnimation) {
            // Replaces only the enter animation; the others stay as the base transition sets them.
            animations.putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.nop);
        }
        return animations;
    }

    @Override
    public void saveToBundle(Bundle out) {
        // Base state is written first, then this screen's fields under the keys the bundle
        // constructor reads.
        super.saveToBundle(out);
        out.putInt("KEY_SELECTED_RESTAURANT_ID", getRestaurantId());
        out.putBoolean("KEY_USE_NOP_ENTER_ANIMATION", useNopEnterAnimation);
        ParcelBundles.putParcelableValue(out, "pbov_purchaseArguments", purchaseArguments);
    }

    public StartPurchaseArguments getPurchaseArguments() {
        return purchaseArguments;
    }

    public int getRestaurantId() {
        return restaurantId;
    }
}
