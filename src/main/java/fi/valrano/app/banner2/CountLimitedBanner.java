/*
 * Limits a dismissible banner to three displays across app runs, counted in preferences under
 * banner_<slug>_count. Once an instance has been shown, it stays showable for the rest of that
 * instance's life.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.util2.SharedPrefs;

public abstract class CountLimitedBanner extends DismissibleBanner {
    public final String countKey;
    public int shownCount;
    public boolean shownThisSession;

    public CountLimitedBanner(
            final Context context,
            final int title,
            final int subtitle,
            final int icon,
            final String slug) {
        super(slug);

        this.countKey = "banner_" + slug + "_count";

        this.setTitle(context.getString(title));
        this.setSubtitle(context.getString(subtitle));
        this.setIconRes(icon);
    }

    public CountLimitedBanner(final int icon, final String slug) {
        super(slug);
        this.countKey = "banner_" + slug + "_count";
        this.setIconRes(icon);
    }

    @Override
    public void restore(final SharedPrefs prefs) {
        super.restore(prefs);
        this.shownCount = prefs.getInt(this.countKey, 0);
    }

    @Override
    public boolean shouldShow() {
        // Example: a stored count of 2 allows showing, and onShown raises the count to 3 and saves
        // it. This instance keeps showing, but a new one restored with 3 does not.
        return super.shouldShow()
                && (this.shownCount < 3 || this.shownThisSession);
    }

    @Override
    public void onShown() {
        if (!this.shownThisSession) {
            this.shownThisSession = true;
            this.shownCount++;
            // Writes stop past 3, since higher values change nothing; prefs must already be set by
            // restore.
            if (this.shownCount <= 3) {
                this.prefs.edit()
                        .putInt(this.countKey, this.shownCount)
                        .apply();
            }
        }
        super.onShown();
    }
}
