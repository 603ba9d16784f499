/*
 * Checks that ProductImageLoader starts from the URL pattern stored in preferences and replaces
 * it, and the stored copy, with the pattern the stub server returns. Product image URLs are then
 * formatted from that pattern and an image size. A Retrofit MainApi points at the stub server so
 * that the loader's request gets a real answer.
 */
package fi.valrano.app.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import fi.valrano.app.image.ProductImageLoader.ImageSize;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ProductImageLoaderTest {

    @Test
    public void productImageUrlsFollowTheServersPatternAndTheImageSize() throws Exception {
        StubServer server = new StubServer().start(0);
        try {
            String base = server.baseUrl(); // ends with a slash
            MainApi api = new Retrofit.Builder().baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi.class);
            Context context = RuntimeEnvironment.getApplication();
            SharedPreferences prefs = context.getSharedPreferences("images", Context.MODE_PRIVATE);
            // The seeded pattern gives the loader something to use before the server answers.
            prefs.edit().putString("PIR_ImageUrlPat_v2", "stored/{productId}").commit();

            ProductImageLoader loader = new ProductImageLoader(api, context, prefs);
            // The stored pattern serves until the server answers.
            String pattern = base + "images/products/{productId}/{pointSize}@{multiplier}.png";
            // The loop waits up to ten seconds. Each pass idles the main looper so that a response
            // posted there is handled, and sleeps to give the network thread time.
            long deadline = System.currentTimeMillis() + 10_000;
            while (!pattern.equals(loader.urlPattern) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(pattern, loader.urlPattern);
            // The server's pattern is also written back under the same preference key.
            assertEquals(pattern, prefs.getString("PIR_ImageUrlPat_v2", null));

            // LIST_BUY fills the size as 64x64 at multiplier 1, and the product token is filled
            // with the id.
            assertEquals(base + "images/products/123/64x64@1.png",
                    loader.formatUrl(loader.urlPattern, ImageSize.LIST_BUY, "123"));
            // Without a product the token stays for a later fill.
            assertEquals(base + "images/products/{productId}/200x200@1.png",
                    loader.buildUrl(loader.urlPattern, ImageSize.DETAILS));
        } finally {
            server.stop();
        }
    }
}
