/*
 * Starts the app through FromStart, goes to the dashboard, opens a restaurant from the Restaurants
 * list, and waits for each details text to appear on screen.
 */
package fi.valrano.app.restaurantdetails;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** A restaurant's details, from the app's start: its services, every day's hours, info text and call price. */
public class RestaurantDetailsFromStartTest extends FromStart {

    @Test
    public void aRestaurantsDetailsShowWhatThePresenterComputed() throws Exception {
        // The steps that follow begin from the dashboard, so this call must come first.
        toTheDashboard();
        device.steps("tap Restaurants", "tap Valrano Keskusta");
        device.waitFor("Eat in, Takeaway");
        device.waitFor("Sun 11:00 AM–9:00 PM");
        device.waitFor("Entrance from the square.");
        device.waitFor("Call price €0.0835 per minute");
    }
}
