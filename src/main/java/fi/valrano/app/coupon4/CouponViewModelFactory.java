/*
 * Builds coupon customization view models, choosing the multi-product model when more than one
 * item is allowed and the single-item model otherwise. The multi-product model receives the counts
 * as ints, while the single-item model receives them folded into two booleans.
 */
package fi.valrano.app.coupon4;

import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.ui.viewmodel.coupons.CouponCustomizationViewModel;
import fi.valrano.app.ui.viewmodel.coupons.CouponMultiProductCustomizationViewModel;

public abstract class CouponViewModelFactory {

    public static CouponCustomization createMealExtension(ProductId upgrade, ProductId coupon, String name, String image, int selectedCount, int count) {
        // count decides the model: count 3 gives a multi-product meal extension with selectedCount
        // passed through, while count 1 or 0 gives the single model, where selectedCount 0 becomes
        // false and only count 1 becomes true.
        if (count > 1) {
            return new CouponMultiProductCustomizationViewModel(CouponType.MULTI_PRODUCT_MEAL_EXTENSION, upgrade, null, coupon, name, image, selectedCount, count);
        } else {
            return new CouponCustomizationViewModel(CouponType.MEAL_EXTENSION, upgrade, null, coupon, name, image, selectedCount != 0, count == 1);
        }
    }

    public static CouponCustomization createUpgrade(ProductId product, ProductId keepProduct, ProductId upgradeProduct, String productName, String couponImage, int selectedCount, int maxCount, int defaultCount) {
        // In the single branch selectedCount must be exactly 1 to become true, unlike
        // createMealExtension where any non-zero count does; maxCount only picks the branch and is
        // not passed on, defaultCount is.
        if (maxCount > 1) {
            return new CouponMultiProductCustomizationViewModel(CouponType.MULTI_PRODUCT_UPGRADE, product, keepProduct, upgradeProduct, productName, couponImage, selectedCount, defaultCount);
        } else {
            return new CouponCustomizationViewModel(CouponType.UPGRADE, product, keepProduct, upgradeProduct, productName, couponImage, selectedCount == 1, defaultCount == 1);
        }
    }
}
