/*
 * Loads product images into ImageViews with Glide, building each URL from a pattern that contains
 * {pointSize}, {multiplier} and {productId} placeholders. The constructor works out, for each
 * ImageSize, a size string measured at medium density and a rounded device pixel size, then loads
 * the pattern, first from SharedPreferences and then from the network. loadProduct, load and
 * loadWithSize share one rule: when FeatureSupport.isSupported returns true they show a local
 * drawable instead of fetching over the network. setPaused pauses or resumes Glide for the stored
 * context.
 */
package fi.valrano.app.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import fi.valrano.app.R;
import fi.valrano.app.availability3.Labeled;
import fi.valrano.app.busy.CallManager;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.model.ImageUrlConfig;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.navigation.MainApi;
import fi.valrano.app.navigation.RetrofitCallback;
import fi.valrano.app.util2.FeatureSupport;
import fi.valrano.app.util2.ResourceUtils;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProductImageLoader {

    public final Logger log = LoggerFactory.getLogger(ProductImageLoader.class.getSimpleName());
    public final MainApi productRepository;

    /**
     * Each constant pairs a dimension resource, used for URL sizes and Glide overrides, with the
     * placeholder drawable shown while loading or on failure.
     */
    public enum ImageSize {
        LIST_BUY        (R.dimen.product_list_buy_image_size, R.drawable.prod_placeholder_small),
        LIST_BROWSE     (R.dimen.product_list_browse_image_size, R.drawable.prod_placeholder_medium),
        DETAILS         (R.dimen.product_details_image_size, R.drawable.prod_placeholder_large),
        LARGE           (R.dimen.product_large_image_size, R.drawable.prod_placeholder_large)
        ;

        public final int dimenRes;
        public final int placeholderRes;

        public static void setPixelSize(ImageSize value, int size) {
            // Writes onto the shared enum constant, so the value is process-wide and each new
            // loader overwrites it.
            value.pixelSize = size;
        }

        /**
         * Device pixels from res.getDimension, rounded; stays 0 until a ProductImageLoader has
         * been constructed.
         */
        public int pixelSize;

        private ImageSize(int dimenRes, int placeholderRes) {
            this.dimenRes = dimenRes;
            this.placeholderRes = placeholderRes;
        }

        public static int getDimenRes(ImageSize s) {
            return s.dimenRes;
        }

        public static int getPixelSizeOf(ImageSize s) {
            return s.pixelSize;
        }

        public static int getPlaceholder(ImageSize s) {
            return s.placeholderRes;
        }
    }

    /**
     * Null until SharedPreferences or the network supplies a pattern; the network callback writes
     * it later.
     */
    public String urlPattern;

    public final PatternErrorListener listener = new PatternErrorListener();

    public class PatternErrorListener implements ErrorHandler {

        @Override
        public void onError(NetworkException e, int status) {
            log.error("Network error on pattern fetch: {}",
                    e.getMessage());
        }
        
    }

    public ProductImageLoader(MainApi productRepository, Context context, SharedPreferences prefs) {
        this.productRepository = productRepository;
        this.context = context;
        // Locale.US keeps a dot as the decimal separator, and with up to two fraction digits 48.0
        // formats as "48" and 40.5 as "40.5".
        final NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMinimumFractionDigits(0);
        formatter.setMaximumFractionDigits(2);
        final Resources res = context.getResources();
        final TypedValue tv = new TypedValue();
        // Kept as a string because it is only ever substituted into URLs for {multiplier}.
        this.densityMultiplier = ResourceUtils.formatDensityMultiplier(res, R.integer.display_density_multiplier);
        // With density 1 and medium dpi, dp dimensions resolve one to one, so a 48dp resource
        // yields "48" in pixelSizes whatever the screen density is.
        final DisplayMetrics metrics = normalizedMetrics(null);
        for (ImageSize is: ImageSize.values()) {
            res.getValue(ImageSize.getDimenRes(is), tv, true);
            this.pixelSizes.put(is, formatter.format(tv.getDimension(metrics)));
            // Unlike the string above, this uses the real device metrics, so on a density-2 screen
            // the same 48dp gives a pixelSize of 96.
            ImageSize.setPixelSize(is, Math.round(res.getDimension(ImageSize.getDimenRes(is))));
        }
        // Loading the pattern starts a network request from inside the constructor.
        loadPattern(prefs);
    }

    /**
     * Copies the given metrics if there are any, then forces density 1 and medium dpi so
     * dimensions come out in unscaled units.
     */
    public static DisplayMetrics normalizedMetrics(DisplayMetrics metrics) {
        final DisplayMetrics dm = new DisplayMetrics();
        if (metrics!=null) dm.setTo(metrics);
        dm.density = 1f;
        dm.densityDpi = DisplayMetrics.DENSITY_MEDIUM;
        dm.xdpi = dm.ydpi = DisplayMetrics.DENSITY_MEDIUM;
        return dm;
    }

    public final Context context;
    public final String densityMultiplier;
    public final HashMap<ImageSize, String> pixelSizes = new HashMap<ImageSize, String>();

    public void clear(ImageView target) {
        glide().clear(target);
    }

    /**
     * A null or empty url clears the view with resource 0, and the feature check shows reject_load
     * with no request made.
     */
    public void load(String url, ImageView target) {
        if (TextUtils.isEmpty(url)) {
            target.setImageResource(0);
        } else if (FeatureSupport.isSupported(context)) {
            target.setImageResource(R.drawable.reject_load);
        } else {
            newRequest(url)
                .setPlaceholder(this)
                .into(target);
        }
    }

    /**
     * Every ImageSize is filled in by the constructor, so the exception fires only if the map is
     * missing an entry.
     */
    public String getPixelSize(ImageSize is) {
        final String size = this.pixelSizes.get(is);
        if (size==null) throw new IllegalArgumentException("Failed to get pixel size for image type " + is);
        return size;
    }

    public final RequestManager glide() {
        return Glide.with(context);
    }

    public void loadProduct(Labeled info, ImageSize is, ImageView target) {
        final String description = info != null ? info.getDescription() : null;
        // A non-empty description on the item takes priority over the loader's own pattern.
        final String urlPattern = !TextUtils.isEmpty(description) ? description : this.urlPattern;
        final String label = info != null ? info.getLabel() : null;
        // The placeholder appears when there is no pattern yet, the item has no label, or the
        // feature check is true.
        if (urlPattern==null || label==null
                || FeatureSupport.isSupported(context)) {
            target.setImageResource(ImageSize.getPlaceholder(is));
        } else {
            // The label fills {productId}, and the request size and error drawable both come from
            // the same ImageSize.
            final String url = formatUrl(urlPattern, is, label);
            newRequest(url)
                    .setPlaceholder(this)
                    .setSize(ImageSize.getPixelSizeOf(is), ImageSize.getPixelSizeOf(is))
                    .setErrorResource(ImageSize.getPlaceholder(is))
                    .into(target);
        }
    }

    public final GlideImageRequest newRequest(String url) {
        return new GlideImageRequest(glide().load(url));
    }

    public GlideImageRequest loadWithSize(String imageUrl, ImageSize type) {
        if (FeatureSupport.isSupported(context)) {
            // Parses the unscaled size string and truncates it, so "40.5" becomes 40; this path
            // sizes the drawable in unscaled units, not in device pixels.
            final int size = (int) Float.parseFloat(getPixelSize(type));
            return new GlideImageRequest(glide().load(R.drawable.reject_load).override(size, size));
        } else {
            return newRequest(buildUrl(imageUrl, type)).setSize(ImageSize.getPixelSizeOf(type), ImageSize.getPixelSizeOf(type));
        }
    }

    public final String buildUrl(String urlPattern, ImageSize is) {
        // Passing null leaves any {productId} placeholder in the returned URL.
        return formatUrl(urlPattern, is, null);
    }

    /**
     * For example, with a pixel size of "48", {pointSize} becomes "48x48" and {multiplier} becomes
     * densityMultiplier.
     */
    public final String formatUrl(String urlPattern, ImageSize is, String essence) {
        final String pt = getPixelSize(is);
        final String url = urlPattern
                                    .replace("{pointSize}", String.format("%sx%s", pt, pt))
                                    .replace("{multiplier}", densityMultiplier);
        if (TextUtils.isEmpty(essence)) {
            return url;
        } else {
            return url.replace("{productId}", essence);
        }
    }

    /**
     * The stored pattern is applied at once so images can load before the network answers; a
     * successful response then replaces it.
     */
    public final void loadPattern(final SharedPreferences prefs) {
        final String previousPattern;
        if(prefs.contains("PIR_ImageUrlPat_v2")) {
            previousPattern = prefs.getString("PIR_ImageUrlPat_v2", null);
            urlPattern = previousPattern;
        } else {
            previousPattern = null;
        }

        // A new CallManager is made for each call. On failure the handler only logs, so any
        // pattern from SharedPreferences stays in use.
        new CallManager().enqueue(productRepository.getImageUrlPattern(), new RetrofitCallback<ImageUrlConfig>(listener) {
            @Override
            public void onResult(ImageUrlConfig entity) {
                applyPattern(entity);
            }

            public void applyPattern(ImageUrlConfig entity) {
                urlPattern = entity.imageUrlPattern;
                // Skips the SharedPreferences write when the pattern has not changed since it was
                // loaded.
                if (urlPattern.equals(previousPattern))
                    return;

                // apply() saves the pattern asynchronously, so the next start reads the newest
                // pattern before the network answers.
                prefs.edit().putString("PIR_ImageUrlPat_v2", urlPattern).apply();
            }
        });
    }

    public void setPaused(boolean paused) {
        if (paused) {
            glide().pauseRequests();
            log.debug("Pausing product image load");
        } else {
            glide().resumeRequests();
            log.debug("Resuming product image load");
        }
    }
}
