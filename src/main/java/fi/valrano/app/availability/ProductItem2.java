/*
 * Plain, ungrouped product built from a PlainProduct that adds nothing to ProductItem;
 * ProductWithUpgrade.resolveUpgrade looks these up by id as upgrade sources.
 */
package fi.valrano.app.availability;

import fi.valrano.app.coupon3.ProductSpecifierGroups;
import fi.valrano.app.menu2.PlainProduct;
import fi.valrano.app.purchase.products.model.ProductContext;

public class ProductItem2 extends ProductItem {

    public ProductItem2(PlainProduct product, ProductSpecifierGroups specifierGroups, ProductContext productContext) {
        super(product, specifierGroups, productContext);
    }
}
