/*
 * Builds a ClubInfoDashboardItem through a static helper that hands a Context, an EventBus, a
 * SessionContext and a LevelNameFormatter to its constructor.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import dagger.internal.Factory;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.session2.SessionContext;

public abstract class ClubInfoDashboardItemFactory implements Factory {
    public static ClubInfoDashboardItem create(Context context,
                                        org.greenrobot.eventbus.EventBus eventBus,
                                        SessionContext sessionRepository,
                                        LevelNameFormatter clubRepository) {

        // Each call makes a new item with nothing cached, and the arguments reach the constructor
        // in the order they were received.
        return new ClubInfoDashboardItem(context, eventBus, sessionRepository, clubRepository);
    }
}
