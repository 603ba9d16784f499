/*
 * Offers a coupon, with texts taken from the first visible coupon whose banner id is 1. load
 * subscribes to the coupon manager, and the listener removes itself on its first callback. It then
 * fills the title from a matching coupon or clears the texts, and completes. Since shouldShow
 * needs a non-null title, clearing the texts hides the banner. Confirming dismisses it and opens
 * the coupon list.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.coupons2.CouponListFilter;
import fi.valrano.app.coupons2.HoursWindow;
import fi.valrano.app.domain.model.coupon.Coupon;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;

public class InstallCouponBanner extends DismissibleBanner {
    public final CouponManager couponRepository;
    public final Navigator navigator;
    public final SessionContext session;
    public final Context context;

    public InstallCouponBanner(
            Context context,
            CouponManager couponRepository,
            SessionContext session,
            ScreenProvider navProvider) {
        super("installCoupon");
        this.context = context;
        this.couponRepository = couponRepository;
        this.session = session;
        this.navigator = navProvider.getRoute();
        this.setIconRes(R.drawable.ic_banner_offer);
        this.setDismissable(true);
    }

    @Override
    public boolean isEligible(final EventReadiness state) {
        return state.get(ReadinessEvent.SESSION)
                && state.get(ReadinessEvent.NETWORK);
    }

    public final void clearTexts() {
        this.setTitle(null);
        this.setSubtitle(null);
    }

    public final void installFirstCoupon(HoursWindow hours) {
        final CouponListFilter filter = new CouponListFilter(hours);
        boolean result = false;
        // Coupons are taken in the order the filter returns them; the first with banner id 1 wins
        // and the loop stops.
        for (Coupon coupon : filter.getVisibleCoupons(this.session)) {
            final Integer bannerId = coupon.getBannerId();
            if (bannerId != null && bannerId == 1) {
                setCouponText(coupon);
                result = true;
                break;
            }
        }
        // No match clears any text left from an earlier load, so shouldShow turns false.
        if (!result) {
            clearTexts();
        }
        // Completion is reported whether or not a coupon matched.
        this.complete();
    }

    public final void setCouponText(Coupon coupon) {
        // fold yields an empty string when the coupon has no price and otherwise the formatted
        // price, which the title format embeds after the coupon name.
        final String priceText = coupon.getPrice().fold("", (price) -> price.format());
        String title = this.context.getString(R.string.notification_coupon_install_title, coupon.getName(), priceText);
        this.setTitle(title);
        this.setSubtitle(this.context.getString(R.string.notification_coupon_install_subtitle));
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        this.navigator.navigate(new Transition(ScreenName.COUPON_LIST));
    }

    @Override
    public void load() {
        if (this.isDismissed()) {
            // A dismissed banner would not be shown anyway, so completion is reported without
            // subscribing.
            this.complete();
        } else {
            this.couponRepository.subscribe(false, null, new CouponManager.NoOpCouponsListener() {
                @Override
                public void onUnavailable() {
                    // Removing the listener first limits it to a single callback per load.
                    couponRepository.removeCouponsListener(this);
                    clearTexts();
                    complete();
                }

                @Override
                public void onCouponsLoaded(HoursWindow hours) {
                    couponRepository.removeCouponsListener(this);
                    installFirstCoupon(hours);
                }
            });
        }
    }

    /**
     * should the banner be displayed or not
     *
     * @return true if should be shown
     */
    @Override
    public boolean shouldShow() {
        return super.shouldShow()
                && this.getTitle() != null;
    }
}
