/*
 * Contract for loading a product menu asynchronously, reporting success as a boolean, and reading
 * the last loaded menu.
 */
package fi.valrano.app.image;

import fi.valrano.app.menu2.Menu2;

public interface ProductCatalog {
    interface CatalogCallback {
        void onResult(boolean isSuccess);
    }

    Menu2 getCatalog();
    void loadCategories(String languageCode, Integer posId, CatalogCallback callback);
}
