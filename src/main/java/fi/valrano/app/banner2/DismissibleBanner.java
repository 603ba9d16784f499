/*
 * Adds a persistent dismissed flag, stored under banner_<slug>_clicked; restore must run before
 * dismiss so that prefs is set. Confirming and cancelling both dismiss, and a dismissed banner's
 * shouldShow is false.
 */
package fi.valrano.app.banner2;

import fi.valrano.app.util2.SharedPrefs;

public abstract class DismissibleBanner extends BaseBanner {
    public final String dismissKey;
    public boolean dismissed;
    public SharedPrefs prefs;

    public DismissibleBanner(final String slug) {
        this.dismissKey = "banner_" + slug + "_clicked";
    }

    public boolean isDismissed() {
        return this.dismissed;
    }

    public final void dismiss() {
        // Only the first dismissal writes to preferences; later calls just keep the flag true.
        if (!this.dismissed) {
            this.prefs.edit()
                    .putBoolean(this.dismissKey, true)
                    .apply();
        }
        this.dismissed = true;
    }

    public void restore(final SharedPrefs prefs) {
        this.prefs = prefs;
        this.dismissed = prefs.getBoolean(this.dismissKey, false);
    }

    @Override
    public void onConfirm() {
        dismiss();
        super.onConfirm();
    }

    @Override
    public boolean shouldShow() {
        return !this.dismissed;

    }

    @Override
    public void onCancel() {
        dismiss();
        super.onCancel();
    }
}
