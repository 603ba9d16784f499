/*
 * Catalog lookups: the details of one product by its ProductId, and the price list returned as a
 * ProductNode.
 */
package fi.valrano.app.productselection;

import fi.valrano.app.availability.ProductCategoryItem;
import fi.valrano.app.order.ProductNode;
import fi.valrano.app.purchase.products.model.ProductId;

public interface ProductCatalog {

  ProductCategoryItem getProductDetails(ProductId productDetailsRef);

  ProductNode getPriceList();
}
