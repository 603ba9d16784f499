/*
 * Drives the whole app from start: a signed-up user orders a burger with a paid sauce, saves the
 * order as a favourite, and then reorders it from the favourites list. The checks confirm that the
 * rebuilt order keeps the sauce line and the menu's price.
 */
package fi.valrano.app.favourite;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** Favourites from the app's start: a signed-in order saved as a favourite and ordered again at its price, with its line. */
public class FavouriteOrderFromStartTest extends FromStart {

    @Test
    public void aSavedFavouriteIsOrderedAgainWithItsSauceAtItsPrice() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        // the menu's Classic Burger, €6.90, under the coupon of the same name
        device.steps("tap Not now", "tap Order",
                "tap Valrano Itäkeskus", "tap Select", "tap €6.90");
        // The sauce adds 0.50, so the later expected totals are 6.90 + 0.50 = 7.40.
        device.steps("tap Garlic sauce +€0.50");
        // Reordering the favourite asks for a restaurant again before the order is rebuilt.
        device.steps("tap Order", "wait", "tap Continue", "tap Pay at the restaurant", "tap Continue", "tap Takeaway",
                "tap Later", "tap Continue", "tap Send order", "tap Save as favourite", "tap Save", "wait", "back",
                "tap @id/ib_dashboard_close", "tap Favourite orders", "tap My favourite", "tap Order",
                "tap Valrano Itäkeskus", "tap Select");
        // the favourite's card and the order rebuilt from it, with the sauce, at the menu's price
        device.waitFor("My favourite");
        device.waitFor("€7.40");
        device.waitFor("Total €7.40");
        // ordered on, the confirmation shows the favourite's product with its line
        device.steps("tap Order", "wait", "tap Continue", "tap Pay at the restaurant", "tap Continue", "tap Takeaway",
                "tap Later", "tap Continue");
        // The add-on appears as its own sub-line with its own price on the confirmation.
        device.waitFor("- Garlic sauce €0.50");
    }
}
