/*
 * Defines what every product configuration exposes: name, availability state, pricing flags,
 * specifier lists, removed parts and upgrade state. It also defines a tree of sub-configurations
 * under an optional parent, which findConfiguration searches by TargetPath.
 */
package fi.valrano.app.purchase.products;

import fi.valrano.app.buildorder2.AvailabilityMap;
import fi.valrano.app.domain.model.CouponInformation;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;

import java.util.List;

public interface ProductConfiguration2 extends ProductLookupError.ProductSource {

    MealExtensionConfiguration getParent();

    boolean isFixed();

    void setCount(int count);

    String getProductName();

    AvailabilityMap getState();

    void setSelectable(boolean selectable);

    int getCount();

    boolean isDiscounted();

    CouponInformation getCoupon();

    String getDescription();

    List<RemovedProductPart> getRemovedParts();

    boolean canUpgrade();

    /**
     * BaseProductConfiguration searches these children in findConfiguration and merges their
     * deficiencies into its own; the list may be empty.
     */
    List<ProductConfiguration2> getSubConfigurations();

    List<ProductSpecifier> getSpecifiers();

    /**
     * @return the configuration the path points to, or null if no such configuration could be found
     */
    ProductConfiguration2 findConfiguration(TargetPath path);

    boolean isExpandable();

    void setUpgraded(boolean upgraded);

    List<ProductSpecifier> getActiveSpecifiers();

    List<ProductSpecifier> getAvailableSpecifiers();

    boolean isUpgraded();

    void setLocked(boolean locked);
}
