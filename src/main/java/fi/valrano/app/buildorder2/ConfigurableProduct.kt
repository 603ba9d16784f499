/*
 * A purchase item that carries what its configuration screen needs: extra-info arguments and the
 * catalog's info texts.
 */
package fi.valrano.app.buildorder2

import fi.valrano.app.purchase.products.PurchaseItem
import fi.valrano.app.purchase.products.configure.ProductExtraInfoArguments

interface ConfigurableProduct : PurchaseItem {

    /**
     * @return extra info arguments
     */
    val extraInfo: ProductExtraInfoArguments

    /**
     * The product's additional info texts from the catalog, shown on its configuration screen.
     */
    val infoTexts: List<String>

}
