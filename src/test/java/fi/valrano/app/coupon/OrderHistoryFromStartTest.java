/*
 * Places a guest order and then reaches its order code three ways: straight after sending, through
 * the dashboard's active-order banner, and from the order list's Show code button. The same code
 * 101 must appear each time, and the list must also show the payment method and the 6.90 price.
 */
package fi.valrano.app.coupon;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** A guest's orders from the app's start: the dashboard's banner and the order list lead to the order's code. */
public class OrderHistoryFromStartTest extends FromStart {

    @Test
    public void aGuestsOrderIsListedWithItsStatusAndCode() throws Exception {
        toTheDashboard();
        device.steps("tap Order", "tap Valrano Itäkeskus",
                "tap Select", "tap €6.90", "tap Order", "tap Continue", "tap Pay at the restaurant",
                "tap Continue", "tap Takeaway", "tap Later", "tap Continue", "tap Send order");
        device.waitFor("101");
        // the dashboard's banner: one order opens its code
        device.steps("back", "tap You have an active order");
        device.waitFor("101");
        device.steps("back", "tap @id/ib_dashboard_close", "tap Orders");
        // The order list row shows how the order is paid and its price before the code is opened.
        device.waitFor("Pay at the restaurant");
        device.waitFor("€6.90");
        device.steps("tap Show code");
        device.waitFor("101");
    }
}
