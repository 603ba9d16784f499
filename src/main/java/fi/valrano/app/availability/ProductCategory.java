/*
 * Category contract that exposes its info and accepts a filter deciding, product by product,
 * whether each one matches.
 */
package fi.valrano.app.availability;

import fi.valrano.app.purchase.products.model.CategoryInfo;

public interface ProductCategory {
    CategoryInfo getCategoryInfo();

    void setFilter(ProductFilter filter);

    public interface ProductFilter {
        boolean matches(Product product);
    }
}
