/*
 * Builds CouponsDashboardItem instances, passing the four dependencies straight through in the
 * constructor's parameter order, with the repository first and the event bus last.
 */
package fi.valrano.app.dashboard;

import android.content.Context;

import dagger.internal.Factory;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;

public abstract class CouponsDashboardItemFactory implements Factory {
    public static CouponsDashboardItem create(CouponManager couponRepository,
                                       SessionContext session,
                                       Context context,
                                       org.greenrobot.eventbus.EventBus eventBus) {

        return new CouponsDashboardItem(couponRepository, session, context, eventBus);
    }
}
