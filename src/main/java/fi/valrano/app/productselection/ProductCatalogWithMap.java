/*
 * A ProductCatalog that also exposes its products as a raw Map.
 */
package fi.valrano.app.productselection;

import java.util.Map;

public interface ProductCatalogWithMap extends ProductCatalog {

  Map getProductMap();
}
