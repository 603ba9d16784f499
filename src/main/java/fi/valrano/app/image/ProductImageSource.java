/*
 * Contract for product data lookups: startLoad registers a loading listener for one id, fetch
 * requests results for several ids through a callback, and getCached returns a held result.
 */
package fi.valrano.app.image;

import fi.valrano.app.availability3.ProductPrices;
import fi.valrano.app.navigation.ErrorHandler;

import java.util.List;

public interface ProductImageSource {

    interface ImageResultCallback {

        ErrorHandler errorHandler();

        void onEmpty();
        void onResult(ProductPrices prices);

    }

    interface LoadingStateListener {

        void onLoadingChanged(boolean loading);

    }

    void startLoad(int productId, LoadingStateListener listener);

    void fetch(String communicationHash, List<Integer> products, ImageResultCallback callback);

    ProductPrices getCached(int productId);

}
