/*
 * Builds takeaway orders from a restaurant menu after joining the club and checks how member
 * coupons enter them. Ticking a coupon row's box adds it at its coupon price, and that price
 * survives to the saved order; adding the meal on the row keeps the count at one product while the
 * total grows; and tapping the prepaid-only coupon first shows a notice, and only after OK is it
 * counted with its upgrade choices shown.
 */
package fi.valrano.app.coupon;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** A member's coupon in an order built from the app's start: its row's box puts it in at its price, up to the order's code; changed on its
 * row it stays one product; a prepaid-only coupon is in the footer and folds out once its notice is closed. */
public class CouponInOrderFromStartTest extends FromStart {

    @Test
    public void aCouponPickedInTheOrderIsPlacedAtItsPrice() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Order", "deny", "tap Valrano Itäkeskus", "tap Select");
        // Waiting for the prepaid-only label makes sure the coupon rows have loaded before any
        // tap.
        device.waitFor("Only with a prepaid card");
        device.steps("tap @id/select_box");
        // The coupon alone makes the total: 4.90.
        device.waitFor("Total €4.90");
        device.steps("tap Order", "wait", "tap Continue", "tap Pay at the restaurant", "tap Continue", "tap Takeaway",
                "tap Continue", "tap Send order");
        device.waitFor("Order saved");
        device.waitFor("€4.90");
    }

    @Test
    public void aCouponChangedInTheOrderTakesItsOwnPlace() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Order", "deny", "tap Valrano Itäkeskus", "tap Select");
        device.waitFor("Only with a prepaid card");
        device.steps("tap @id/select_box");
        device.waitFor("Total €4.90");
        device.steps("tap Make it a meal +€3.90");
        // The count stays at one, so the meal changes the coupon's own row instead of adding
        // another product; the total is 4.90 + 3.90 = 8.80.
        device.waitFor("1 product");
        device.waitFor("Total €8.80");
    }

    @Test
    public void aPrepaidOnlyCouponIsInTheOrderOnceItsNoticeIsClosed() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Order", "deny", "tap Valrano Itäkeskus", "tap Select");
        device.waitFor("Only with a prepaid card");
        device.steps("tap Classic Meal");
        device.waitFor("This coupon can only be used when paying with a prepaid card.");
        device.steps("tap OK");
        // Once OK closes the notice, the coupon is counted at 7.90 and its large-fries option is
        // folded out.
        device.waitFor("Total €7.90");
        device.waitFor("Make it large fries +€0.80");
    }
}
