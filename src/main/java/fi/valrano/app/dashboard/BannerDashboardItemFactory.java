/*
 * Builds a BannerDashboardItem through one static method; the abstract class is never instantiated
 * and only supplies this entry point.
 */
package fi.valrano.app.dashboard;

import dagger.internal.Factory;
import fi.valrano.app.banner2.AddPaymentMethodBanner;
import fi.valrano.app.banner2.GooglePayBanner;
import fi.valrano.app.banner2.InstallCouponBanner;
import fi.valrano.app.banner2.LowOnCouponsBanner;
import fi.valrano.app.banner2.NetworkBanner;
import fi.valrano.app.banner2.NetworkUnreachableBanner;
import fi.valrano.app.banner2.OrdersBanner;
import fi.valrano.app.banner2.PrepaidCouponBanner;
import fi.valrano.app.banner2.RegionBanner;
import fi.valrano.app.banner2.RegisterBanner;

public abstract class BannerDashboardItemFactory implements Factory {
    /**
     * Forwards every argument unchanged to the BannerDashboardItem constructor. Its parameter
     * names differ from the constructor's: the NetworkUnreachableBanner parameter is called
     * networkBanner and the NetworkBanner parameter is called serverNetworkErrorBanner. Arguments
     * match the constructor by position and type, so the NetworkUnreachableBanner fills the
     * constructor's networkUnreachableBanner slot and the NetworkBanner fills its last slot. Any
     * reordering of either parameter list must keep the two in step.
     */
    public static BannerDashboardItem create(org.greenrobot.eventbus.EventBus eventBus,
                                      NetworkUnreachableBanner networkBanner,
                                      OrdersBanner ordersBanner,
                                      RegionBanner regionBanner,
                                      InstallCouponBanner installCoupon,
                                      RegisterBanner registerBanner,
                                      LowOnCouponsBanner lowOnCoupons,
                                      PrepaidCouponBanner prepaidCouponBanner,
                                      AddPaymentMethodBanner addPaymentMethodBanner,
                                      GooglePayBanner googlePayBanner,
                                      NetworkBanner serverNetworkErrorBanner) {

        return new BannerDashboardItem(eventBus,
                                       networkBanner,
                                       ordersBanner,
                                       regionBanner,
                                       installCoupon,
                                       registerBanner,
                                       lowOnCoupons,
                                       prepaidCouponBanner,
                                       addPaymentMethodBanner,
                                       googlePayBanner,
                                       serverNetworkErrorBanner);

    }
}
