package fi.valrano.app.coupon;

import static org.junit.Assert.assertFalse;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** Coupons, from the app's start: a new member opens a coupon of the list and sees its own title and price, then orders it ahead. */
public class CouponFromStartTest extends FromStart {

    @Test
    public void aCouponsDetailsShowItsOwnTitleAndPrice() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Coupons");
        device.waitFor("Add a payment card to use this coupon.");
        device.steps("tap Classic Burger for 4.90");
        device.waitFor("€6.90");
        device.waitFor("€4.90");
        assertFalse(device.texts().contains("Classic Meal for 7.90"));
        device.steps("tap Make it a meal");
        device.waitFor("€8.80");
        device.steps("tap Also for pre-orders", "deny", "tap Valrano Itäkeskus", "tap Select");
        device.waitFor("Total €8.80");
    }
}
