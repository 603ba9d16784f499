/*
 * Holds one numbered group of ProductWithUpgrade children in insertion order and passes pricing
 * and availability filtering on to each of them. Lookups scan the list linearly and return the
 * first match.
 */
package fi.valrano.app.availability;

import fi.valrano.app.availability3.Availability;
import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.purchase.products.model.ProductId;
import fi.valrano.app.util2.NullSafe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductGroup {
    public final Integer groupNumber;
    public final List<ProductWithUpgrade> products;

    public ProductGroup(Integer groupNumber) {
        // Starts with a fresh mutable list. The two-argument form stores the given list as is, so
        // addProduct adds to that same list.
        this(groupNumber, new ArrayList());
    }

    public ProductGroup(Integer groupNumber, List<ProductWithUpgrade> products) {
        this.groupNumber = groupNumber;
        this.products = products;
    }

    public void addProduct(ProductWithUpgrade product) {
        this.products.add(product);
    }

    /**
     * Returns the first product whose id matches according to NullSafe.equalsNullSafe, or null
     * when none does.
     */
    public ProductWithUpgrade findByProductId(ProductId productId) {
        Iterator iterator = this.products.iterator();

        ProductWithUpgrade product;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            product = (ProductWithUpgrade) iterator.next();
        } while (!NullSafe.equalsNullSafe(product.getProductId(), productId));

        return product;
    }

    /**
     * With selectAvailableOnly set, picks the first AVAILABLE product; otherwise, or if none is
     * available, it falls back to index 0 through NullSafe.getOrNull. Example: for [sold out,
     * available], true returns the second product and false returns the first.
     */
    public ProductWithUpgrade selectProduct(boolean selectAvailableOnly) {
        ProductWithUpgrade product;
        if (selectAvailableOnly) {
            Iterator iterator = this.products.iterator();

            do {
                if (!iterator.hasNext()) {
                    product = null;
                    break;
                }

                product = (ProductWithUpgrade) iterator.next();
            } while (product.getAvailability() != Availability.AVAILABLE);
        } else {
            product = null;
        }

        if (product == null) {
            product = (ProductWithUpgrade) NullSafe.getOrNull(this.products, 0);
        }

        return product;
    }

    public Integer getGroupNumber() {
        return this.groupNumber;
    }

    public List<ProductWithUpgrade> getProducts() {
        return this.products;
    }

    public void applyFilter(ProductAvailabilityCache productData) {
        Iterator iterator = this.products.iterator();

        while (iterator.hasNext()) {
            ProductWithUpgrade product = (ProductWithUpgrade) iterator.next();
            product.applyFilter(productData);
        }

    }

    /**
     * The same parent is handed to every product, and each prices itself relative to it.
     */
    public void updatePrices(ProductPrices priceCache, Product parent) {
        Iterator iterator = this.products.iterator();

        while (iterator.hasNext()) {
            ProductWithUpgrade product = (ProductWithUpgrade) iterator.next();
            product.updatePrices(priceCache, parent);
        }

    }
}
