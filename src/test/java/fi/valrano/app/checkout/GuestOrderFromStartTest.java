/*
 * The test runs the whole app from its start through FromStart, tapping by visible text and
 * waiting for texts to appear, so each step depends on the screen shown before it.
 */
package fi.valrano.app.checkout;

import static org.junit.Assert.assertTrue;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** A guest's order from the app's start, paid at the restaurant: a meal with its upgrade, priced by the app and the server. */
public class GuestOrderFromStartTest extends FromStart {

    @Test
    public void aMealWithLargeFriesIsConfirmedAndPlacedAtItsUpgradedPrice() throws Exception {
        toTheDashboard();
        device.steps("tap Order", "tap Valrano Itäkeskus",
                "tap Select", "tap Classic Meal");
        device.steps("tap Make it large fries +€0.80");
        // €11.70 includes the €0.80 upgrade; the same total after checkout shows that the
        // confirmation does not add the upgrade twice.
        device.waitFor("Total €11.70");
        device.steps("tap Order", "tap Continue", "tap Pay at the restaurant", "tap Continue", "tap Takeaway",
                "tap Later", "tap Continue", "tap Salt", "tap Continue");
        device.waitFor("Total €11.70");
        // The confirmation lists the upgrade with its price inside a longer text, so the check
        // uses contains.
        assertTrue(device.texts().stream().anyMatch(text -> text.contains("Upgrade: Make it large fries €0.80")));
        device.steps("tap Send order");
        // the order's code and total as the server placed it
        device.waitFor("101");
        device.waitFor("€11.70");
    }
}
