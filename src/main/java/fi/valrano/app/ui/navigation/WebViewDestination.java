/*
 * Base for navigation targets that open a URL, with a title given either as a string resource id
 * or as literal text. saveToBundle writes all three values to a Bundle, and the bundle constructor
 * reads them back under the same keys and rejects incomplete data. Subclasses supply the screen
 * id.
 */
package fi.valrano.app.ui.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.util2.Assert;

public abstract class WebViewDestination extends Transition {

    private final static String TAG_CWV_URL = "cwv_url";
    private final static String TAG_CWV_TITLE_ID = "cwv_titleId";
    private final static String TAG_CWV_TITLE = "cwv_title";

    @NonNull
    public final String url;

    public final int titleResId;
    public final String title;

    @SuppressWarnings("unused")
    public WebViewDestination(final Enum screenId, final BundleReader bundle) {
        super(screenId, bundle);

        this.url = bundle.getString(TAG_CWV_URL);

        this.titleResId = bundle.getInt(TAG_CWV_TITLE_ID);
        this.title = bundle.getString(TAG_CWV_TITLE);
        // && binds tighter than ||, so this throws when the URL is missing, or when both title
        // sources are missing. A URL with titleResId 0 and title "Terms" passes.
        if (this.url == null || titleResId == 0 && title == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Layer getDescription() {
        return Layer.PREVIOUS;
    }

    @Override
    public void saveToBundle(final Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString(TAG_CWV_URL, url);
        bundle.putInt(TAG_CWV_TITLE_ID, titleResId);
        bundle.putString(TAG_CWV_TITLE, title);
    }

    public String getTitle() {
        return title;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getUrl() {
        return url;
    }

    public WebViewDestination(final Enum screenId, final String url, final int titleResId) {
        super(screenId);

        // This constructor leaves title null, so the resource id is the only title source and must
        // be non-zero.
        Assert.checkMessage(titleResId != 0, "Invalid string resources.");

        this.url = url;
        this.titleResId = titleResId;
        this.title = null;
    }

    public WebViewDestination(final Enum screenId, final String url, final String title) {
        super(screenId);

        this.url = url;
        // A titleResId of 0 together with a non-null title is the combination the bundle
        // constructor accepts when restoring.
        this.titleResId = 0;
        this.title = title;
    }

}
