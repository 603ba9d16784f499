/*
 * Sets the two m_-prefixed dependency fields of a ProductListFragment, one per static method,
 * without checks.
 */
package fi.valrano.app.screens;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.productdetails.ProductListViewModel;

public abstract class ViewInjector {

    /**
     * The m_controller field receives a ProductListViewModel.
     */
    public static void injectController(ProductListFragment fragment, ProductListViewModel viewModel){
        fragment.m_controller = viewModel;
    }

    /**
     * The ProductImageLoader goes into m_imageRepository, overwriting any earlier value.
     */
    public static void injectImageRepository(ProductListFragment fragment, ProductImageLoader tracker){
        fragment.m_imageRepository = tracker;
    }
}
