/*
 * Sets the ProductExtraInfo controller on a ProductExtraInfoFragment by writing the fragment's
 * public viewModel field directly.
 */
package fi.valrano.app.products;

import fi.valrano.app.productdetails.ProductExtraInfo;

public abstract class ProductExtraInfoInjector {

    /**
     * Field injection of the controller into the fragment.
     */
    public static void setViewModel(ProductExtraInfoFragment instance, ProductExtraInfo viewModel) {
        instance.viewModel = viewModel;
    }
}
