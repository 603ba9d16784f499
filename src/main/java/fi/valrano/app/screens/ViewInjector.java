package fi.valrano.app.screens;

import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.productdetails.ProductListViewModel;

public abstract class ViewInjector {

    /**
     * The presenter field receives a ProductListViewModel. tracker gets the image loader.
     */
    public static void injectPresenter(ProductListFragment fragment, ProductListViewModel viewModel){
        fragment.m_controller = viewModel;
    }

    public static void injectTracker(ProductListFragment fragment, ProductImageLoader tracker){
        fragment.m_imageRepository = tracker;
    }
}
