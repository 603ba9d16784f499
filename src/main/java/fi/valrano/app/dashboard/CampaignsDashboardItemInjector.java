/*
 * Supplies the region provider that CampaignsDashboardItem reads when it builds its campaign
 * request.
 */
package fi.valrano.app.dashboard;

import fi.valrano.app.busy2.RegionProvider;

public abstract class CampaignsDashboardItemInjector {
    public static void injectRegionSelection(CampaignsDashboardItem item,
                               RegionProvider regionSelection) {
        item.regionSelection = regionSelection;
    }
}
