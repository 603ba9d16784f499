/*
 * Drives the whole app through FromStart's device, steering by the texts on screen: each step
 * taps, swipes or goes back, and waitFor holds until a given text appears.
 */
package fi.valrano.app.menu;

import fi.valrano.app.FromStart;

import org.junit.Test;

/**
 * Browsing the menu, from the app's start: a category's products with the chosen restaurant's prices
 * and what it sells (Lager, hidden where the server lists it unavailable, is sold at Itäkeskus); ordered
 * from its page, a product comes to the order screen with its price.
 */
public class MenuFromStartTest extends FromStart {

    @Test
    public void aCategoryListsItsProductsWithTheChosenRestaurantsPrices() throws Exception {
        toTheDashboard();
        // The restaurant is chosen from the category screen, before any price is checked.
        device.steps("tap Menu", "tap Drinks", "tap Not now",
                "tap No restaurant selected", "tap Valrano Itäkeskus", "tap Select");
        device.waitFor("Cola 0.4 l");
        device.waitFor("Order €2.90");
        // Swipes the product list to reach a product further down.
        device.steps("swipe @id/rv_product_list up");
        device.waitFor("Lager 0.4 l");
        device.waitFor("Order €6.50");
        // ordered from the product's page, the product reaches the order screen priced
        device.steps("tap Lager 0.4 l", "tap Order €6.50", "tap Valrano Itäkeskus", "tap Select");
        device.waitFor("Total €6.50");
    }
}
