/*
 * Navigation target for the campaign view screen that carries one campaign name, saved to and
 * restored from a Bundle under a fixed key.
 */
package fi.valrano.app.ui.navigation;

import android.os.Bundle;

import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.ScreenName;

public class CampaignViewDestination extends Transition {

    public final static ScreenName screenId = ScreenName.CAMPAIGN_VIEW;

    private final static String TAG_CMV_NAME = "cmv_name";

    public final String campaignName;

    public CampaignViewDestination(final BundleReader bundle) {
        super(screenId, bundle);

        final Bundle b = bundle.getRawBundle();
        // Bundle.getString returns null when the key is absent, so a restored destination can have
        // a null name.
        this.campaignName = b.getString(TAG_CMV_NAME);
    }

    @Override
    public void saveToBundle(final Bundle bundle) {
        super.saveToBundle(bundle);

        // Written after the base fields, under the same key the bundle constructor reads, so the
        // name survives a save and restore.
        bundle.putString(TAG_CMV_NAME, campaignName);
    }

    public String getCampaignName() {
        return campaignName;
    }

    public CampaignViewDestination(final String campaignName) {
        super(screenId);

        this.campaignName = campaignName;
    }

}
