/*
 * Shows a dismissable banner about a prepaid coupon, worded by whether the user has an active
 * payment card. load clears earlier results and starts two independent fetches, cards through
 * OrderChecker and coupons through CouponManager, but only when the count-limited base allows
 * showing and the session is valid. Each fetch marks its own CouponTab in the shared
 * CompletionTracker when it finishes, fails or is skipped, and the tracker's completion listener
 * runs updateMessage to build the text and the navigation target. shouldShow needs that target, so
 * the banner stays hidden unless a prepaid coupon and a known card state were both found.
 */
package fi.valrano.app.banner2;

import android.content.Context;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.cards.ListPaymentMethodsRoute;
import fi.valrano.app.coupons2.CouponListFilter;
import fi.valrano.app.coupons2.HoursWindow;
import fi.valrano.app.domain.model.MonetaryAmount;
import fi.valrano.app.domain.model.coupon.Coupon;
import fi.valrano.app.image.OrderChecker;
import fi.valrano.app.restaurant.CouponManager;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.navigation.Transition;
import fi.valrano.app.util2.CompletionTracker;

import java.util.List;

public class PrepaidCouponBanner extends CountLimitedBanner {

    /**
     * Each constant names one asynchronous source, and each is reported to the tracker with
     * setBit.
     */
    public enum CouponTab {
        COUPONS,
        CARDS
    }

    public final Context context;
    public final Navigator navigator;
    public final SessionContext accountRepository;
    public final OrderChecker cardRepository;
    public final CouponManager couponRepository;

    public final CompletionTracker tabs = new CompletionTracker(CouponTab.values());

    public Coupon prepaidCoupon;
    /**
     * Three states: null while unknown or after a card fetch error, true with at least one active
     * card, and false with none.
     */
    public Boolean hasCard;

    /**
     * Set only by updateMessage when a message applies; shouldShow and onConfirm both depend on it
     * being non-null.
     */
    public Transition navigationTarget;

    public PrepaidCouponBanner(
            Context context,
            ScreenProvider screenProvider,
            SessionContext accountRepository,
            OrderChecker cardRepository,
            CouponManager couponRepository
    ) {
        super(R.drawable.ic_banner_generic, "prepaid_coupon");
        this.context = context;
        this.navigator = screenProvider.getRoute();
        this.accountRepository = accountRepository;
        this.cardRepository = cardRepository;
        this.couponRepository = couponRepository;
        // Registered here, so updateMessage runs from the tracker and not from either fetch
        // callback.
        this.tabs.setCompletionListener(this::updateMessage);
        this.setDismissable(true);
    }

    @Override
    public boolean isEligible(EventReadiness eventReadiness) {
        return eventReadiness.get(ReadinessEvent.SESSION) && eventReadiness.get(ReadinessEvent.NETWORK);
    }

    public final void updateMessage() {
        final int titleRes;
        final int subtitleRes;

        // Example: a coupon found with 0 active cards gives the no-card text and the
        // payment-methods route. A coupon found with 2 cards gives the card-added text and the
        // coupon list. A null hasCard matches neither branch.
        if (prepaidCoupon != null && Boolean.FALSE.equals(hasCard)) {
            navigationTarget = ListPaymentMethodsRoute.contentRoute();
            titleRes = R.string.notification_coupon_prepaid_nocard_title;
            subtitleRes = R.string.notification_coupon_prepaid_nocard_subtitle;
        } else if (prepaidCoupon != null && Boolean.TRUE.equals(hasCard)) {
            navigationTarget = new Transition(ScreenName.COUPON_LIST);
            titleRes = R.string.notification_coupon_prepaid_card_added_title;
            subtitleRes = R.string.notification_coupon_prepaid_card_added_subtitle;
        } else {
            // Zero marks that no message applies, which leaves navigationTarget as reset2 left it.
            titleRes = 0;
            subtitleRes = 0;
        }

        final String title;
        final String subtitle;

        if (titleRes != 0 && prepaidCoupon != null) {
            // The price is folded into a label through MonetaryAmount.format, starting from an
            // empty string.
            String labelFormatted = prepaidCoupon.getPrice().fold("", MonetaryAmount::format);

            // The title format receives the coupon name and the formatted price as its two
            // arguments.
            title = context.getString(titleRes, prepaidCoupon.getName(), labelFormatted);
            subtitle = context.getString(subtitleRes);
        } else {
            title = null;
            subtitle = null;
        }

        setTitle(title);
        setSubtitle(subtitle);
        complete();
    }

    /**
     * Runs at the start of every load, so results from a previous load cannot carry into the new
     * message.
     */
    public final void reset2() {
        prepaidCoupon = null;
        hasCard = null;
        navigationTarget = null;
    }

    public final void loadCards() {
        // When hasOrders returns false, the CARDS bit is set right below, so that source is still
        // reported without a callback.
        boolean maybe = this.cardRepository.hasOrders(null, new OrderChecker.OrderRequestCallback() {
            @Override
            public void onSuccess(Object value) {
                onCardsLoaded((Integer) value);
            }

            @Override
            public void onError(NetworkException error) {
                tabs.setBit(CouponTab.CARDS);
            }

            void onCardsLoaded(Integer activeCards) {
                hasCard = activeCards > 0;
                tabs.setBit(CouponTab.CARDS);
            }
        });

        if (!maybe)
            tabs.setBit(CouponTab.CARDS);
    }

    public final void loadCoupons() {
        // The listener removes itself on its first delivery, so each load reacts to only one
        // coupons result.
        this.couponRepository.subscribe(false, null, new CouponManager.NoOpCouponsListener() {
            @Override
            public void onCouponsLoaded(HoursWindow coupons) {
                couponRepository.removeCouponsListener(this);

                CouponListFilter filter = new CouponListFilter(coupons);
                List<Coupon> visibleCoupons = filter.getVisibleCoupons(accountRepository);

                // Only the first visible coupon whose banner id equals 2 is taken. Coupons that
                // CouponListFilter hides for this account are never considered.
                for (Coupon coupon : visibleCoupons) {
                    final Integer bannerId = coupon.getBannerId();

                    if (bannerId != null && bannerId == 2) {
                        prepaidCoupon = coupon;
                        break;
                    }
                }

                // Set even when no prepaid coupon was found, so completion never depends on
                // finding one.
                tabs.setBit(CouponTab.COUPONS);
            }

            @Override
            public void onUnavailable() {
                couponRepository.removeCouponsListener(this);
                tabs.setBit(CouponTab.COUPONS);
            }
        });
    }

    @Override
    public void onConfirm() {
        // The base confirm handling runs first; navigation follows only when updateMessage chose a
        // target.
        super.onConfirm();

        if (navigationTarget != null)
            navigator.navigate(navigationTarget);
    }

    @Override
    public void load() {
        reset2();

        // If the base check or the session fails, the load completes at once with no fetches.
        // navigationTarget stays null from reset2, so shouldShow returns false.
        if (!super.shouldShow() || !accountRepository.getSession().isValid()) {
            complete();
            return;
        }

        // The tracker is cleared before the fetches start, so bits from a previous load do not
        // count toward this one.
        tabs.reset();
        loadCards();
        loadCoupons();
    }

    @Override
    public boolean shouldShow() {
        return super.shouldShow() &&
                accountRepository.isLoggedIn() &&
                accountRepository.getSession().isValid() &&
                navigationTarget != null;
    }

}
