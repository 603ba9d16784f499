/*
 * Contract for reading product availability by menu item id and for requesting it asynchronously
 * with a boolean result listener.
 */
package fi.valrano.app.image;

import fi.valrano.app.availability.ProductAvailabilityCache;

public interface ProductMenuSource {
    
    public static interface ResultListener {
        void onResult(boolean isAvailable);
    }

    ProductAvailabilityCache getMenuItem(int id);
    void requestMenuItem(int id, ResultListener listener);
}
