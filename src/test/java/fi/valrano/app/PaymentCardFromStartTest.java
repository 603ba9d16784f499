/*
 * Joins as a new member, dismisses the notification prompt, opens Settings, Payment methods and
 * the add-card form, fills number, expiry, CVV and postal code by view id, saves, and expects the
 * failure message.
 */
package fi.valrano.app;

import org.junit.Test;

/** A payment card, from the app's start: the add-card form can be filled and saved; the Stripe stand-in refuses the card. */
public class PaymentCardFromStartTest extends FromStart {

    @Test
    public void aCardEnteredAndSavedGetsTheRefusal() throws Exception {
        joinTheClub("405556677", "Anna", "Lehtonen");
        device.steps("tap Not now", "tap Settings", "tap Payment methods", "tap Add a payment card",
                "type @id/bt_card_form_card_number = 4000056655665556", "type @id/bt_card_form_expiration = 0929",
                "type @id/bt_card_form_cvv = 321", "type @id/bt_card_form_postal_code = 00180", "tap Save");
        device.waitFor("Adding the card failed.");
    }
}
