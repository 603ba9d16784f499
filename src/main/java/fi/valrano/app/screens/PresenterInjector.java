/*
 * Sets the ProductDetails controller and the image loader on a ProductDetailsFragment, each
 * through its own method that writes the field directly.
 */
package fi.valrano.app.screens;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.productdetails.ProductDetails;

public abstract class PresenterInjector {

    public static void injectController(ProductDetailsFragment activity, ProductDetails presenter){
        activity.controller = presenter;
    }

    public static void injectImageRepository(ProductDetailsFragment activity, ProductImageLoader tracker){
        activity.imageRepository = tracker;
    }
}
