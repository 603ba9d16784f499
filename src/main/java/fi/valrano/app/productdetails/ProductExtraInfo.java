/*
 * Shows a product's extra-information web page. On each start it builds a URL from the
 * ProductExtraInfoViewArguments of its view request and stores the URL string in the inherited
 * stateHolder.
 */
package fi.valrano.app.productdetails;

import android.net.Uri;

import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.coupon.WebViewController;
import fi.valrano.app.ui.navigation.ProductExtraInfoViewArguments;
import fi.valrano.app.ui.navigation.ProductExtraInfoViewRequest;

import java.util.Locale;

public class ProductExtraInfo extends WebViewController<ProductExtraInfoViewRequest>
{

    public ProductExtraInfo()
    {
    }

    @Override
    public void onStart()
    {
        super.onStart();
        stateHolder.set(buildUrl().toString());
    }

    private Uri buildUrl()
    {
        // These arguments come from ProductDetails.openExtraInfo, which prefers the info-API id
        // when one exists.
        ProductExtraInfoViewArguments arguments = (ProductExtraInfoViewArguments) getTransition().getArguments();

        String page = arguments.getProductId().getRawIntraId();
        // The alpha-2 country code is used as the language value. A null code becomes empty, and
        // Locale.US lower-casing turns "FI" into "fi" whatever the device locale.
        String language = arguments.getCountryCodeAlpha2();

        Uri.Builder builder = Uri.parse("https://api.burgers.example").buildUpon();

        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("lang", NullSafe.nullToEmptyString(language).toLowerCase(Locale.US));
        // Adds the base controller's shared web view parameters before the product-specific
        // section list.
        appendWebViewParameters(builder);

        StringBuilder value = new StringBuilder("nutrition,allergys,specifications");
        // The calculator entry is added only when the flag set by openExtraInfo is true.
        if (arguments.getShowNutrition())
            value.append(",calculator");

        builder.appendQueryParameter("webview_product_show", value.toString());

        return builder.build();
    }

    @Override
    public ProductExtraInfoViewRequest createTransition(BundleReader reader)
    {
        return new ProductExtraInfoViewRequest(reader);
    }

}
