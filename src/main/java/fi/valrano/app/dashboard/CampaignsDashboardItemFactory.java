/*
 * Creates CampaignsDashboardItem instances; regionSelection is not set here and must be injected
 * separately before the item starts.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import dagger.internal.Factory;
import fi.valrano.app.navigation.MainApi;

public abstract class CampaignsDashboardItemFactory implements Factory {
    public static CampaignsDashboardItem create(Context context, org.greenrobot.eventbus.EventBus eventBus, MainApi api) {
        return new CampaignsDashboardItem(context, eventBus, api);
    }
}
