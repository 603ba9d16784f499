/*
 * Purchase item that can be configured further, giving extra info arguments and an untyped list of
 * its products.
 */
package fi.valrano.app.buildorder2;

import fi.valrano.app.purchase.products.PurchaseItem;
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments;

import java.util.List;

public interface ConfigurableProduct extends PurchaseItem {

    /**
     * @return extra info arguments
     */
    ProductExtraInfoArguments getExtraInfo();

    List getProducts();

}
