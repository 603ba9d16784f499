/*
 * Models a parent menu product whose child products are sorted into numbered groups built from the
 * DTO during construction. Each child becomes a ProductWithUpgrade and is filed through addChild
 * into the group matching its group number, which is created on first use. Pricing, availability
 * filtering and upgrade resolution run top-down: this item updates itself, then hands itself as
 * parent to every group, which forwards to each child. findSubProduct walks a TargetPath one step
 * per level, and findChild searches the groups for a product id.
 */
package fi.valrano.app.availability;

import fi.valrano.app.buildorder2.PurchaseRestriction;
import fi.valrano.app.coupon3.ProductSpecifierGroups;
import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.domain.dto.DateTimeDTO;
import fi.valrano.app.domain.model.AbsentMonetaryAmount;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.menu2.GroupedProduct;
import fi.valrano.app.menu2.ParentProduct;
import fi.valrano.app.purchase.products.TargetPath;
import fi.valrano.app.purchase.products.model.CategoryInfo;
import fi.valrano.app.purchase.products.model.ProductContext;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalTime;

public class ProductCategoryItem extends ProductItem implements Product {
    /**
     * Groups are kept in the order their group numbers first appear among the children;
     * getOrCreateGroup appends any new ones.
     */
    public final List<ProductGroup> groups;
    public final CategoryInfo categoryInfo;
    public final boolean mealExtensionAvailable;

    /**
     * Price and discount start as absent EUR amounts. The copy constructor carries over basePrice
     * only, and updatePrices overwrites both.
     */
    public OptionalMonetaryAmount basePrice;
    public OptionalMonetaryAmount discount;

    public ProductCategoryItem(ParentProduct dto, ProductContext productContext, ProductSpecifierGroups groups, CategoryInfo categoryInfo) {
        super(dto, groups, productContext);
        this.categoryInfo = categoryInfo;
        // The list must exist before loadChildren runs at the end of this constructor, since
        // addChild appends to it.
        this.groups = new ArrayList();
        this.basePrice = AbsentMonetaryAmount.of("EUR");
        this.discount = AbsentMonetaryAmount.of("EUR");
        this.mealExtensionAvailable = dto.mealExtensionAvailable;
        // Runs last, so the product ref set up by super is ready when the children resolve their
        // context.
        this.loadChildren(groups);
    }

    public static ProductCategoryItem create(ProductCategoryItem base, ProductSpecifierGroups groups, CategoryInfo category) {
        return new ProductCategoryItem(base, groups, category);
    }

    /**
     * Rebuilds from base's DTO and context with new specifier groups and category. Children are
     * reloaded from the DTO into fresh groups rather than shared with base, and only the base
     * price is carried over.
     */
    public ProductCategoryItem(ProductCategoryItem base, ProductSpecifierGroups groups, CategoryInfo category) {
        this((ParentProduct) base.getDto(), base.getProductRef().getContext(), groups, category);
        // Set after this(...) returns, replacing the absent default that the main constructor
        // assigned.
        this.basePrice = base.getPrice();
    }

    /**
     * Example: the path [A, B] on item A checks A, then asks each child for [B]. A child whose
     * upgrade matches B returns that upgrade instead. The first hit in group-then-product order
     * wins, and the result is null when A does not match or nothing below it does.
     */
    public Product findSubProduct(TargetPath productIdPath) {
        PurchaseRestriction nextProductIdInPath = productIdPath.getFirst();
        TargetPath remainingProductIdPath = productIdPath.rest();
        if (!nextProductIdInPath.supportsProduct(this.getProductId())) {
            return null;
        } else if (remainingProductIdPath.isEmpty()) {
            return this;
        } else {
            Iterator groupIterator = this.groups.iterator();

            // The outer loop body runs once and ends at the return below; all the searching
            // happens in the nested loops.
            while (true) {
                while (groupIterator.hasNext()) {
                    ProductGroup group = (ProductGroup) groupIterator.next();
                    Iterator productIterator = group.getProducts().iterator();

                    while (productIterator.hasNext()) {
                        ProductWithUpgrade child = (ProductWithUpgrade) productIterator.next();
                        Product subProduct = child.findSubProduct(remainingProductIdPath);
                        if (subProduct != null) {
                            return subProduct;
                        }

                        // The upgrade is tried only after the child's own search fails, and it is
                        // tested against the first entry of the remaining path.
                        Product upgradeProduct = child.getUpgradeProduct();
                        if (upgradeProduct != null && remainingProductIdPath.getFirst().supportsProduct(upgradeProduct.getProductId())) {
                            return upgradeProduct;
                        }
                    }
                }

                return null;
            }
        }
    }

    @Override
    public LocalTime getSaleStartTime() {
        return ((ParentProduct) this.getDto()).saleStartTime != null ? ((ParentProduct) this.getDto()).saleStartTime.getLocalTime() : null;
    }

    @Override
    public LocalTime getSaleEndTime() {
        return ((ParentProduct) this.getDto()).saleEndTime != null ? ((ParentProduct) this.getDto()).saleEndTime.getLocalTime() : null;
    }

    @Override
    public DateTimeDTO getSaleStarts() {
        return ((ParentProduct) this.getDto()).saleStarts;
    }

    public CategoryInfo getCategoryInfo() {
        return this.categoryInfo;
    }

    /**
     * The group number is unboxed when passed to findGroup, so it must not be null. New groups go
     * to the end of the list.
     */
    public final ProductGroup getOrCreateGroup(Integer groupNumber) {
        ProductGroup group = this.findGroup(groupNumber);
        if (group != null) {
            return group;
        } else {
            group = new ProductGroup(groupNumber);
            this.groups.add(group);
            return group;
        }
    }

    public boolean isMealExtensionAvailable() {
        return this.mealExtensionAvailable;
    }

    public final void loadChildren(ProductSpecifierGroups specifierGroups) {
        ProductContext context = this.getProductRef().resolveContext();
        // A null children list in the DTO is treated as empty, which leaves no groups.
        Iterator childIterator = NullSafe.nullToEmptyList(((ParentProduct) this.getDto()).children).iterator();

        while (childIterator.hasNext()) {
            GroupedProduct child = (GroupedProduct) childIterator.next();
            // Each child gets the specifier group matching its id and selectable specifiers, plus
            // this parent's resolved context.
            this.addChild(new ProductWithUpgrade(child, specifierGroups.findGroup(child.specifierGroupId, child.selectableSpecifierIds), context));
        }

        // After every child is filed, each product is marked selected exactly when its group holds
        // more than one. For example, both products in a group of 2 become true, and a lone
        // product is set false.
        Iterator groupIterator = this.groups.iterator();

        while (groupIterator.hasNext()) {
            ProductGroup group = (ProductGroup) groupIterator.next();
            List<ProductWithUpgrade> products = group.getProducts();
            Iterator productIterator = products.iterator();

            while (productIterator.hasNext()) {
                ProductWithUpgrade product = (ProductWithUpgrade) productIterator.next();
                product.setSelected(products.size() > 1);
            }
        }

    }

    /**
     * Each child looks up its upgrade in the map of plain products by id, so this must run after
     * the children are loaded.
     */
    public void resolveUpgrades(Map<ProductId, ProductItem2> productsById) {
        Iterator groupIterator = this.getChildren().iterator();

        while (groupIterator.hasNext()) {
            ProductGroup group = (ProductGroup) groupIterator.next();
            Iterator productIterator = group.getProducts().iterator();

            while (productIterator.hasNext()) {
                ProductWithUpgrade product = (ProductWithUpgrade) productIterator.next();
                product.resolveUpgrade(productsById);
            }
        }

    }

    @Override
    public List<ProductGroup> getChildren() {
        return this.groups;
    }

    @Override
    public boolean isAlcohol() {
        // Boolean.TRUE.equals makes a null flag count as false.
        return Boolean.TRUE.equals(((ParentProduct) this.getDto()).alcoholProduct);
    }

    @Override
    public OptionalMonetaryAmount getPrice() {
        return this.basePrice;
    }

    @Override
    public void updatePrices(ProductPrices priceCache, Product parent) {
        this.basePrice = priceCache.priceOf(this.getProductId());
        // Filled from basePriceOf while basePrice holds priceOf; getDiscount returns this value.
        this.discount = priceCache.basePriceOf(this.getProductId());
        Iterator groupIterator = this.getChildren().iterator();

        while (groupIterator.hasNext()) {
            ProductGroup group = (ProductGroup) groupIterator.next();
            group.updatePrices(priceCache, this);
        }

    }

    @Override
    public boolean isHiddenOutsideSaleTime() {
        return ((ParentProduct) this.getDto()).hideOutsideSaletime;
    }

    @Override
    public void applyFilter(ProductAvailabilityCache filter) {
        this.setAvailability(filter.getAvailability(this.getProductRef()));
        if (this.getSpecifierGroup() != null) {
            this.getSpecifierGroup().applyAvailability(filter);
        }

        Iterator groupIterator = this.getChildren().iterator();

        while (groupIterator.hasNext()) {
            ProductGroup group = (ProductGroup) groupIterator.next();
            group.applyFilter(filter);
        }

    }

    @Override
    public DateTimeDTO getSaleEnds() {
        return ((ParentProduct) this.getDto()).saleEnds;
    }

    @Override
    public String toString() {
        return super.toString() + " " + ((ParentProduct) this.getDto()).name + " / " + ((ParentProduct) this.getDto()).productId;
    }

    public final void addChild(ProductWithUpgrade productWithUpgrade) {
        this.getOrCreateGroup(productWithUpgrade.getGroupNumber()).addProduct(productWithUpgrade);
    }

    @Override
    public OptionalMonetaryAmount getDiscount() {
        return this.discount;
    }

    /**
     * Linear scan that compares each Integer group number with the boxed argument through equals.
     * It returns the first match, or null when none matches.
     */
    public ProductGroup findGroup(int groupNumber) {
        Iterator groupIterator = this.groups.iterator();

        ProductGroup group;
        do {
            if (!groupIterator.hasNext()) {
                return null;
            }

            group = (ProductGroup) groupIterator.next();
        } while (!group.getGroupNumber().equals(groupNumber));

        return group;
    }

    @Override
    public ProductWithUpgrade findChild(int groupNumber, ProductId productId) {
        ProductWithUpgrade child = null;
        Iterator groupIterator = this.groups.iterator();

        while (groupIterator.hasNext()) {
            ProductGroup group = (ProductGroup) groupIterator.next();
            child = group.findByProductId(productId);
            if (child != null) {
                if (groupNumber < 0 || child.getGroupNumber() == groupNumber) {
                    break;
                }
                child = null;
            }
        }

        return child;
    }
}
