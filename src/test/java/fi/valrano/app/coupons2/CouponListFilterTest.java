/*
 * Tests CouponListFilter and the hour checks used for coupons. Coupons are wrapped in an
 * HoursWindow built from a CouponBundle with usable start and end hours, and a proxied
 * SessionContext answers whether the user is logged in and which session is active. An anonymous
 * context sees only coupons without card requirements and gets those with MUST_REGISTER or
 * PREPAID_ONLY as hidden, while a signed-in context sees all of them in their given order. The
 * hour tests fix the Joda clock and check inclusive ends and ranges that wrap past midnight.
 */
package fi.valrano.app.coupons2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.valrano.app.bonus.CardRequirement;
import fi.valrano.app.catalog.RemoteProfile;
import fi.valrano.app.clubs.ClubInfoStore;
import fi.valrano.app.domain.model.OptionalMonetaryAmount;
import fi.valrano.app.domain.model.coupon.Coupon;
import fi.valrano.app.model.CouponBundle;
import fi.valrano.app.session2.NullSession;
import fi.valrano.app.session2.Session;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.session2.SessionContext;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;

public class CouponListFilterTest {

    private static Coupon coupon(String id, CardRequirement... constraints) {
        // Both price arguments share one amount of 4.90 EUR.
        OptionalMonetaryAmount price = OptionalMonetaryAmount.factory.ofNullableDecimal(new BigDecimal("4.90"), "EUR");
        return new Coupon(id, 1, id, 1, 1, id, price, price, DateTime.now().plusDays(7), DateTime.now(), 0, null, null,
                Collections.emptyList(), Arrays.asList(constraints), "246");
    }

    private static SessionContext context(boolean loggedIn, Session2 session) {
        // The dynamic proxy answers isLoggedIn with the given flag and getSession with the given
        // session; every other method returns null.
        return (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(), new Class<?>[]{SessionContext.class},
                (proxy, method, args) -> method.getName().equals("isLoggedIn") ? (Object) loggedIn
                        : method.getName().equals("getSession") ? session : null);
    }

    private static List<String> ids(List<Coupon> coupons) {
        return coupons.stream().map(Coupon::getId).collect(Collectors.toList());
    }

    /**
     * bundle.coupons stays empty; the coupons under test go in separately as a mutable copy.
     */
    private static HoursWindow window(int start, int end, Coupon... coupons) {
        CouponBundle bundle = new CouponBundle();
        bundle.currencyCode = "EUR";
        bundle.usableStartHour = start;
        bundle.usableEndHour = end;
        bundle.coupons = new ArrayList<>();
        return new HoursWindow(bundle, new ArrayList<>(Arrays.asList(coupons)));
    }

    @After
    public void releaseTheClock() {
        // Restores the system clock, so a time fixed by one test does not reach the next.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void loginOnlyCouponsAreHiddenUntilASignedInSessionSeesThemAll() {
        HoursWindow coupons = window(6, 23, coupon("plain"), coupon("members", CardRequirement.MUST_REGISTER),
                coupon("prepaid", CardRequirement.PREPAID_ONLY));
        // One filter serves both contexts, so its results depend only on the context passed in.
        CouponListFilter filter = new CouponListFilter(coupons);

        SessionContext anonymous = context(false, new NullSession(new RemoteProfile(null)));
        // The anonymous context sees only the coupon without card requirements.
        assertEquals(Collections.singletonList("plain"), ids(filter.getVisibleCoupons(anonymous)));
        assertEquals(Arrays.asList("members", "prepaid"), ids(filter.getHiddenCoupons(anonymous)));

        SessionContext signedIn = context(true, new Session("s1", new RemoteProfile(null), new ClubInfoStore(null)));
        // Signed in, all three are visible in the order given to the window and none is hidden.
        assertEquals(Arrays.asList("plain", "members", "prepaid"), ids(filter.getVisibleCoupons(signedIn)));
        assertTrue(filter.getHiddenCoupons(signedIn).isEmpty());
    }

    @Test
    public void couponHoursIncludeBothEndsAndMayWrapPastMidnight() {
        // Fixed at 23:30, so the current hour is 23.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 2, 23, 30).getMillis());
        // Hour 23 in a window ending at 23 counts as open, so the end hour is inclusive.
        assertTrue(OpeningHours.isOpen(window(6, 23)));
        // 22 to 3 wraps past midnight and so contains 23; 6 to 22 does not.
        assertTrue(OpeningHours.isHourInRange(22, 3));
        assertFalse(OpeningHours.isHourInRange(6, 22));

        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 2, 12, 0).getMillis());
        // At 12:00 the wrapped range 22 to 3 does not contain 12, while a window starting and
        // ending at 12 is open, so a one-hour window works.
        assertFalse(OpeningHours.isHourInRange(22, 3));
        assertTrue(OpeningHours.isOpen(window(12, 12)));
        // Windows built with the same hours match; 7 to 23 does not match 6 to 23.
        assertTrue(window(6, 23).matchesRestaurant(window(6, 23).restaurant));
        assertFalse(window(6, 23).matchesRestaurant(window(7, 23).restaurant));
    }
}
