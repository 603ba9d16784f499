/*
 * Shows a product's extra information in a web view screen whose controller is a ProductExtraInfo.
 * injectDependencies hands the fragment to the activity router's bindPresenter, and getController2
 * returns the bound viewModel to the WebViewFragment base.
 */
package fi.valrano.app.products;

import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.di.ActivityRouter;
import fi.valrano.app.productdetails.ProductExtraInfo;
import fi.valrano.app.screens.WebViewFragment;

/**
 * The product's extra information page (nutrition, allergens, specifications) in a web view; the
 * URL comes from the ProductExtraInfo controller that the activity router binds.
 */
public class ProductExtraInfoFragment extends WebViewFragment<ProductExtraInfo> {

    /**
     * Public so that ProductExtraInfoInjector can set it; it stays null until that happens.
     */
    public ProductExtraInfo viewModel;

    @Override
    public void injectDependencies(ActivityRouter activityRouter) {
        activityRouter.bindPresenter(this);
    }

    @Override
    public String getTitle() {
        return ScreenName.PRODUCT_EXTRA_INFO.getDescription();
    }

    /**
     * The page carries its own headings, so the web view shows no title of its own.
     */
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleResId() {
        // Zero means there is no title resource, in line with the null title text.
        return 0;
    }

    @Override
    public ProductExtraInfo getController2() {
        return viewModel;
    }
}
