/*
 * Writes the ProductListCategory presenter and the ProductImageLoader into the fragment's fields;
 * both must be set before onCreateView builds the list adapter.
 */
package fi.valrano.app.screens;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.productdetails.ProductListCategory;

public abstract class ProductCategoryListInjector {

    public static void injectPresenter(ProductCategoryListFragment fragment, ProductListCategory presenter) {
        fragment.presenter = presenter;
    }

    public static void injectTracker(ProductCategoryListFragment fragment, ProductImageLoader tracker){
        fragment.tracker = tracker;
    }
}
