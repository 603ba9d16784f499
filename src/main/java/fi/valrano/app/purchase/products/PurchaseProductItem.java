/*
 * Marks a purchase item that carries a ProductId and turns one into a ProductTarget built from
 * that id, with null as the second argument.
 */
package fi.valrano.app.purchase.products;

import fi.valrano.app.purchase.products.model.ProductId;

public interface PurchaseProductItem extends PurchaseItem {
    ProductId getProductId();

    abstract class ProductTargetFactory {
        public static ProductTarget toProductTarget(PurchaseProductItem item) {
            return new ProductTarget(item.getProductId(), null);
        }
    }
}
