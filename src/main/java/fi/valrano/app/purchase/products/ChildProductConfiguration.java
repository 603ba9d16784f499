/*
 * Configures one child product that can be swapped for an upgrade product, taking the upgrade id,
 * name and text from the ProductWithUpgrade and tracking whether the upgrade is applied. When
 * built from a saved OrderChildProduct, the upgrade counts as applied only if the saved upgrade id
 * matches the product's current one. While upgraded, pricing adds the upgrade amount to the base
 * price, and getState switches to the upgrade availability and product. It has no parent, no
 * sub-configurations and no items, and counting, locking and deselection are unsupported.
 */
package fi.valrano.app.purchase.products;

import fi.valrano.app.availability.Product;
import fi.valrano.app.availability.ProductWithUpgrade;
import fi.valrano.app.availability3.Availability;
import fi.valrano.app.buildorder2.AvailabilityMap;
import fi.valrano.app.domain.model.CouponInformation;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.domain.model.order.product.OrderChildProduct;
import fi.valrano.app.domain.model.specifiers.ProductSpecifier;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.NullSafe;

import java.util.Collections;
import java.util.List;

public class ChildProductConfiguration extends BaseProductConfiguration implements Pricer.Chargeable {

    public final ProductWithUpgrade childProduct;
    public final Integer index;
    public final ProductId upgradeProductId;
    public final String upgradeProductName;
    public final String description;
    public final boolean upgradeable;
    /**
     * The only mutable field: set from saved data at construction and changed later through
     * setUpgraded.
     */
    public boolean upgraded;

    public ChildProductConfiguration(ProductWithUpgrade childProduct) {
        this(childProduct, null);
    }

    public ChildProductConfiguration(ProductWithUpgrade childProduct, OrderChildProduct from) {
        super(childProduct, from);
        this.childProduct = childProduct;
        index = childProduct.getGroupNumber();
        upgradeProductId = childProduct.getUpgradeProductId();
        upgradeProductName = childProduct.getUpgradeText();
        description = childProduct.getUpgradeName();
        this.upgradeable = childProduct.isSelected();
        // Must run after upgradeProductId is assigned, because isUpgradeApplied compares the saved
        // upgrade against that field.
        this.upgraded = isUpgradeApplied(from);
    }

    @Override
    public MealExtensionConfiguration getParent() {
        return null;
    }

    @Override
    public List<Pricer.Chargeable> getItems() {
        return Collections.emptyList();
    }

    @Override
    public boolean isChanged() {
        // Also counts as changed whenever the product reported isSelected, which is held here as
        // upgradeable.
        return super.isChanged() || upgradeable;
    }

    public Integer getIndex() {
        return index;
    }

    public ProductId getUpgradeProductId() {
        return upgradeProductId;
    }

    public String getUpgradeProductName() {
        return upgradeProductName;
    }

    public Availability getRegularPrice() {
        return childProduct.getAvailability();
    }

    public Availability getUpgradePrice() {
        return getChildProduct().getState();
    }

    public boolean isUpgradeable() {
        return upgradeable;
    }

    public OptionalMonetaryAmount getBasePrice2() {
        return childProduct.getPrice();
    }

    public final ProductWithUpgrade getChildProduct() {
        return childProduct;
    }

    public OptionalMonetaryAmount getUpgradeAmount() {
        return getChildProduct().getBasePrice();
    }

    @Override
    public OptionalMonetaryAmount getBasePrice() {
        // Example: a base price of 5.00 with an upgrade amount of 1.50 gives 6.50 when upgraded
        // and 5.00 otherwise. A missing base price counts as zero, and a missing upgrade amount
        // while upgraded goes to Assert.fail.
        MonetaryAmount result = getBasePrice2().orZero();
        if (isUpgraded()) {
            final MonetaryAmount upgradeAmount = getUpgradeAmount().orNull();
            if (upgradeAmount != null) {
                result = result.plus(upgradeAmount);
            }
            else {
                Assert.fail("No upgrade price set for a product");
            }
        }
        return result;
    }

    public final boolean isUpgradeApplied(OrderChildProduct from) {
        // No saved data, or saved data without an upgrade, means the child starts out not
        // upgraded.
        if (from == null || from.getUpgrade() == null) {
            return false;
        }
        ProductId upgradeProductId = from.getUpgrade().getProductId();

        // A saved upgrade whose product id differs from the current one (compared null-safely) is
        // logged and ignored, so the child starts out not upgraded.
        if (!NullSafe.equalsNullSafe(upgradeProductId, this.upgradeProductId)) {
            logger.warn("Child product {} in multi-product was upgraded with upgrade product {} whereas the currently " +
                    "used upgrade product is {}. Setting child to NOT upgraded.", getProductName(), upgradeProductId,
                this.upgradeProductId);
            return false;
        }

        return true;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public void setCount(int count) {
        // Count is not part of a child configuration, so both setCount and getCount throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public AvailabilityMap getState() {
        Availability status;
        Product product;
        // When upgraded, both the availability and the product passed on come from the upgrade;
        // otherwise both come from the child product itself.
        if (upgraded) {
            status = getUpgradePrice();
            product = childProduct.getUpgradeProduct();
        } else {
            status = getRegularPrice();
            product = childProduct;
        }
        return AvailabilityMap.fromProducts(status, this, product);
    }

    @Override
    public Pricer.BasePriceHolder getDiscount() {
        return null;
    }

    @Override
    public void setSelectable(boolean selectable) {
        // Accepts true as a no-op; false throws.
        if (!selectable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean isDiscounted() {
        // getCoupon returns null here, so unless a subclass overrides it, the result is simply
        // whether the child product is selectable.
        return getCoupon() != null? getCoupon().hasDefaultProduct() : getChildProduct().isSelectable();
    }

    @Override
    public CouponInformation getCoupon() {
        return null;
    }

    @Override
    public OptionalMonetaryAmount getPresentPrice() {
        // Starts from zero in the child price's currency and adds each specifier's optional price,
        // or its plain price when there is none. Example: one specifier with an optional price of
        // 0.50 and one with no optional price but a plain price of 1.00 give 1.50.
        String currencyCode = this.childProduct.getPrice().getCurrencyCode();
        MonetaryAmount price = MonetaryAmount.zero(currencyCode);

        for (ProductSpecifier specifier : this.getSpecifiers()) {
            price = price.plus(specifier.getOptionalPrice().orElse(specifier.getPrice()));
        }
        return price;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean canUpgrade() {
        return getChildProduct().hasUpgrade();
    }

    @Override
    public List<ProductConfiguration2> getSubConfigurations() {
        return Collections.emptyList();
    }

    @Override
    public OptionalMonetaryAmount getPrice() {
        return getBasePrice();
    }

    @Override
    public OptionalMonetaryAmount getQuantityAmount() {
        // The same sum as getPresentPrice, but it always uses each specifier's plain price.
        String currencyCode = this.childProduct.getPrice().getCurrencyCode();
        MonetaryAmount price = MonetaryAmount.zero(currencyCode);

        for (ProductSpecifier specifier : this.getSpecifiers()) {
            price = price.plus(specifier.getPrice());
        }
        return price;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void setUpgraded(boolean upgraded) {
        // Upgrading requires canUpgrade, while clearing the upgrade is always allowed; the check
        // runs before the field changes.
        Assert.checkFormatted(!upgraded || canUpgrade(), "Trying to upgrade non-upgradeable configuration %s", this);
        this.upgraded = upgraded;
    }

    @Override
    public boolean isUpgraded() {
        return upgraded;
    }

    @Override
    public void setLocked(boolean locked) {
        // Unlocking is a no-op; locking throws.
        if (locked) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Pricer.Chargeable getParent2() {
        return null;
    }
}
