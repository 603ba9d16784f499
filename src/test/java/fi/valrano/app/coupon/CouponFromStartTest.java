/*
 * Drives coupon flows from a fresh start: after joining, a coupon's details page must show that
 * coupon's own two prices and not another coupon's title, its meal option adds to the coupon
 * price, and that total carries through a pre-order to the confirmation. The second test, starting
 * from the dashboard, checks that the meal also raises the struck-through normal price.
 */
package fi.valrano.app.coupon;

import static org.junit.Assert.assertFalse;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** Coupons, from the app's start: a new member opens a coupon of the list and sees its own title and price, then orders it ahead as a meal; a chosen meal raises both of its prices. */
public class CouponFromStartTest extends FromStart {

    @Test
    public void aCouponsDetailsShowItsOwnTitleAndPrice() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Coupons");
        device.waitFor("Add a payment card to use this coupon.");
        device.steps("tap Classic Burger for 4.90");
        // The details show two prices, the normal 6.90 and the coupon's 4.90.
        device.waitFor("€6.90");
        device.waitFor("€4.90");
        // Another coupon's title must not appear on this coupon's details.
        assertFalse(device.texts().contains("Classic Meal for 7.90"));
        device.steps("tap Make it a meal");
        // The coupon price plus the meal: 4.90 + 3.90 = 8.80.
        device.waitFor("€8.80");
        device.steps("tap Also for pre-orders", "deny", "tap Valrano Itäkeskus", "tap Select");
        device.waitFor("Total €8.80");
        // ordered on, the confirmation lists the meal's parts, one of each group
        device.steps("tap Order", "wait", "tap Continue", "tap Pay at the restaurant", "tap Continue", "tap Takeaway",
                "tap Continue");
        device.waitFor("Make it a meal €3.90\n\nFries\n\nCola 0.4 l");
    }

    @Test
    public void aChosenMealRaisesTheNormalPriceAsWellAsTheCouponPrice() throws Exception {
        toTheDashboard();
        device.steps("tap Coupons", "tap Classic Burger for 4.90");
        device.waitFor("€6.90");
        device.steps("tap Make it a meal");
        // The coupon price with the meal, 4.90 + 3.90, shown beside the raised normal price.
        device.waitFor("€8.80");
        // the struck-through normal price is the coupon's base price plus the meal's: 6.90 + 3.90
        device.waitFor("€10.80");
    }
}
