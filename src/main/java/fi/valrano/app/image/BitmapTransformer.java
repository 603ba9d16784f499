/*
 * Contract for a bitmap transformation paired with a string key that identifies it for caching.
 */
package fi.valrano.app.image;

import android.graphics.Bitmap;

public interface BitmapTransformer {
    Bitmap transform(Bitmap input);

    String getCacheKey();
}
