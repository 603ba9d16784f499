/*
 * Models a child product inside a numbered group of a parent product, optionally linked to an
 * upgrade product by id. The upgrade id is read from the DTO at construction. resolveUpgrade later
 * finds that id among plain products and builds a second ProductWithUpgrade from a copy of this
 * DTO carrying the upgrade's identity, which findSubProduct, applyFilter and getState then use.
 * Prices only make sense relative to a parent: updatePrices stores the upgrade delta as basePrice
 * and the parent-relative additional price as the value getPrice returns. It has no children of
 * its own.
 */
package fi.valrano.app.availability;

import fi.valrano.app.availability3.Availability;
import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.buildorder2.PurchaseRestriction;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.domain.model.AbsentMonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.domain.model.specifiers.ProductSpecifierGroup;
import fi.valrano.app.menu2.GroupedProduct;
import fi.valrano.app.purchase.products.TargetPath;
import fi.valrano.app.purchase.products.model.ProductContext;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.AppLogger;
import fi.valrano.app.util2.Assert;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalTime;

public class ProductWithUpgrade extends ProductItem implements Product {
    /**
     * Non-null exactly when the DTO has an upgrade, and hasUpgrade tests this.
     */
    public final ProductId upgradeProductId;
    public final AppLogger logger;
    /**
     * Null until resolveUpgrade finds the upgrade, and set back to null when a lookup fails.
     */
    public Product upgradeProduct;
    public OptionalMonetaryAmount basePrice;
    public OptionalMonetaryAmount upgradePrice;
    /**
     * The parent's loadChildren sets this true when the group holds more than one product.
     */
    public boolean selected;


    public ProductWithUpgrade(GroupedProduct product, ProductSpecifierGroup specifierGroup, ProductContext productContext) {
        super(product, specifierGroup, productContext);
        logger = AppLogger.getLogger(ProductWithUpgrade.class);
        // An upgrade must carry a product id, and the group number must not be 0.
        Assert.check(product.upgrade == null || product.upgrade.productId != null);
        this.upgradeProductId = product.upgrade != null ? new ProductId(product.upgrade.productId) : null;
        Assert.check(product.groupNumber != 0);
        this.upgradePrice = AbsentMonetaryAmount.of("EUR");
        this.basePrice = AbsentMonetaryAmount.of("EUR");
    }

    public Integer getGroupNumber() {
        return ((GroupedProduct) this.getDto()).groupNumber;
    }

    @Override
    public LocalTime getSaleStartTime() {
        return ((GroupedProduct) this.getDto()).saleStartTime != null ? ((GroupedProduct) this.getDto()).saleStartTime.getLocalTime() : null;
    }

    @Override
    public LocalTime getSaleEndTime() {
        return ((GroupedProduct) this.getDto()).saleEndTime != null ? ((GroupedProduct) this.getDto()).saleEndTime.getLocalTime() : null;
    }

    @Override
    public DateTimeDTO getSaleStarts() {
        return null;
    }

    public OptionalMonetaryAmount getBasePrice() {
        return this.basePrice;
    }

    public Product getUpgradeProduct() {
        return this.upgradeProduct;
    }

    public ProductId getUpgradeProductId() {
        return this.upgradeProductId;
    }

    public String getUpgradeName() {
        return this.upgradeProduct != null ? this.upgradeProduct.getName() : null;
    }

    /**
     * Null when there is no upgrade id, even if the DTO carries upgrade text.
     */
    public String getUpgradeText() {
        return this.hasUpgrade() && ((GroupedProduct) this.getDto()).upgrade != null ? ((GroupedProduct) this.getDto()).upgrade.upgradeText : null;
    }

    /**
     * Reports the upgrade's availability, or NOT_IN_SELECTION when there is no upgrade or it has
     * not been resolved yet.
     */
    public Availability getState() {
        return this.upgradeProduct != null ? this.upgradeProduct.getAvailability() : Availability.NOT_IN_SELECTION;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean hasUpgrade() {
        return this.upgradeProductId != null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Does nothing without an upgrade id. The built upgrade reuses the upgrade item's specifier
     * group and this product's context.
     */
    public void resolveUpgrade(Map<ProductId, ProductItem2> productsById) {
        if (this.hasUpgrade()) {
            ProductItem2 upgradeItem = (ProductItem2) productsById.get(this.getUpgradeProductId());
            if (upgradeItem != null) {
                // Besides building the DTO, this also sets this product's availability to the
                // upgrade item's availability.
                GroupedProduct upgradeDto = this.copyFromUpgrade(upgradeItem);
                this.upgradeProduct = new ProductWithUpgrade(upgradeDto, upgradeItem.getSpecifierGroup(), this.getProductRef().getContext());
            } else {
                this.logger.error("Upgrade product not found for {}", this.getUpgradeText());
                this.upgradeProduct = null;
            }
        }

    }

    @Override
    public List<Product> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public boolean isAlcohol() {
        return Boolean.TRUE.equals(((GroupedProduct) this.getDto()).alcoholProduct);
    }

    @Override
    public OptionalMonetaryAmount getPrice() {
        // Returns the parent-relative upgrade price, not basePrice.
        return this.upgradePrice;
    }

    @Override
    public void updatePrices(ProductPrices priceCache, Product parent) {
        this.basePrice = priceCache.upgradePriceDeltaOf(this.getProductId());
        if (parent != null) {
            this.upgradePrice = priceCache.additionalPriceOf(parent.getProductId(), this.getProductId());
        } else {
            Assert.fail("Missing parent product!");
        }

    }

    @Override
    public boolean isHiddenOutsideSaleTime() {
        return ((GroupedProduct) this.getDto()).hideOutsideSaletime;
    }

    @Override
    public void applyFilter(ProductAvailabilityCache filter) {
        if (this.getSpecifierGroup() != null) {
            this.getSpecifierGroup().applyAvailability(filter);
        }

        if (this.upgradeProduct != null) {
            this.upgradeProduct.applyFilter(filter);
        }

        this.setAvailability(filter.getAvailability(this.getProductRef()));
    }

    @Override
    public DateTimeDTO getSaleEnds() {
        return null;
    }

    @Override
    public String toString() {
        return super.toString() + "(" + this.getProductId() + "/" + this.getName() + ")";
    }

    /**
     * Copies this DTO, then overwrites id, number, name, removable flag, specifier group id, info
     * texts and info-API fields with the upgrade's. Group number, sale times and the alcohol flag
     * stay as on this product.
     */
    public final GroupedProduct copyFromUpgrade(ProductItem2 upgradedProduct) {
        GroupedProduct dto = ((GroupedProduct) this.getDto()).copy();
        dto.productId = upgradedProduct.getProductId().getRawIntraId();
        dto.productNumber = upgradedProduct.getProductNumber();
        dto.name = upgradedProduct.getName();
        dto.hasRemovableProducts = upgradedProduct.hasRemovableProducts();
        ProductSpecifierGroup group = upgradedProduct.getSpecifierGroup();
        dto.specifierGroupId = group != null ? group.getName() : null;
        this.setAvailability(upgradedProduct.getAvailability());
        // Clearing upgrade makes hasUpgrade false on the built product, so resolution stops one
        // level deep.
        dto.upgrade = null;
        dto.infoTexts = upgradedProduct.getInfoTexts();
        dto.hasInfoApi = upgradedProduct.hasInfoApi();
        ProductId childIdWithInfoApi = upgradedProduct.getChildIdWithInfoApi();
        dto.productIdOfChildWithInfoApi = childIdWithInfoApi != null ? childIdWithInfoApi.getRawIntraId() : null;
        return dto;
    }

    /**
     * Acts as a leaf: it matches only when the path's first entry supports this id and nothing
     * remains. A longer path is logged and yields null.
     */
    public Product findSubProduct(TargetPath productIdPath) {
        PurchaseRestriction nextProductIdInPath = productIdPath.getFirst();
        TargetPath remainingProductIdPath = productIdPath.rest();
        if (nextProductIdInPath.supportsProduct(this.getProductId())) {
            if (!remainingProductIdPath.isEmpty()) {
                this.logger.error("Could not find sub-product with productIdPath %s for product %s", remainingProductIdPath, this.getProductId());
                return null;
            } else {
                return this;
            }
        } else {
            return null;
        }
    }

    @Override
    public OptionalMonetaryAmount getDiscount() {
        // Always an absent EUR amount.
        return AbsentMonetaryAmount.of("EUR");
    }

    @Override
    public ProductWithUpgrade findChild(int groupNumber, ProductId productId) {
        return null;
    }
}
