/*
 * Describes navigation to the bonus perk details screen and carries a group index, a product id
 * and a specifier id. saveToBundle writes these under fixed keys and the BundleReader constructor
 * reads them back, so the two must use the same keys. The route also supplies slide animations and
 * presents itself on the overlay layer.
 */
package fi.valrano.app.perks;

import android.os.Bundle;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.screens.BaseAnimatedFragment;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.ParcelBundles;

public class BonusPerkDetailsRoute extends Transition {

    /**
     * Stored both as a field and in the saved bundle; getGroupIndex returns the same value.
     */
    public final int groupIndex;
    public final ProductId productId;
    public final String specifierId;

    public BonusPerkDetailsRoute(int groupIndex, ProductId productId, String specifierId) {
        super(ScreenName.PURCHASE_SELECT_BONUS_PERK_DETAILS);
        this.groupIndex = groupIndex;
        this.productId = productId;
        this.specifierId = specifierId;
    }

    /**
     * Enter and pop-exit use vertical slides from and to the bottom, while exit and pop-enter use
     * horizontal slides to and from the left.
     */
    @Override
    public BaseAnimatedFragment.FragmentArgsBuilder getAnimations() {
        return new BaseAnimatedFragment.FragmentArgsBuilder()
                .putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_down)
                .putResId(BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_left)
                .putResId(BaseAnimatedFragment.Transition.POP_ENTER, R.anim.slide_from_left)
                .putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_down);
    }

    /**
     * Marks the screen as shown on the overlay layer.
     */
    @Override
    public Layer getDescription() {
        return Layer.OVERLAY;
    }

    /**
     * Superclass state is saved first; each BPCV_ key here must match the one read in the
     * BundleReader constructor.
     */
    @Override
    public void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putInt("BPCV_GroupIndex", groupIndex);
        // The product id is stored through ParcelBundles as a parcelable value rather than with a
        // plain bundle put.
        ParcelBundles.putParcelableValue(bundle, "BPCV_ProductID", productId);
        bundle.putString("BPCV_SpecifierID", specifierId);
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public ProductId getProductId() {
        return productId;
    }

    public String getSpecifierId() {
        return specifierId;
    }

    /**
     * Restores a route written by saveToBundle: superclass state first, then the group index with
     * getInt and both ids with the require variants.
     */
    public BonusPerkDetailsRoute(BundleReader reader) {
        super(ScreenName.PURCHASE_SELECT_BONUS_PERK_DETAILS, reader);
        groupIndex = reader.getInt("BPCV_GroupIndex");
        productId = (ProductId) reader.requireObject("BPCV_ProductID");
        specifierId = reader.requireString("BPCV_SpecifierID");
    }
}
