/*
 * Checks the prize spinner from the member's side. The test first makes sure that the account it
 * is about to create draws a prize today. It then joins the club, spins, claims whichever prize is
 * shown and looks for that prize among the coupons.
 */
package fi.valrano.app.spinner;

import static org.junit.Assert.assertTrue;

import fi.valrano.app.FromStart;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.util.List;
import java.util.Random;

import org.junit.Test;

/** The prize spinner, from the app's start: the day's prize (one coupon, a choice, or none) joins the member's coupons. */
public class SpinnerFromStartTest extends FromStart {

    @Test
    public void theDaysPrizeJoinsTheCoupons() throws Exception {
        // the stand-in draws the prize by account id and day (new Random(id * 31 + day), the seed's first prize none):
        // registrations started here first give the account, after the app's own registration, an id with a prize today
        HttpRequest start = HttpRequest.newBuilder(URI.create(device.server().baseUrl() + "api/v1/register/new"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"phoneNumber\": \"+358401234568\"}")).build();
        long account;
        do {
            // Each request hands out a new registration id: the body's digits are that id, and the
            // account that the app's registration creates is taken as two past it. The loop keeps
            // registering while that account's draw, nextInt(3) from the same seed, is 0, the
            // no-prize outcome.
            account = Long.parseLong(HttpClient.newHttpClient().send(start, HttpResponse.BodyHandlers.ofString()).body().replaceAll("\\D", "")) + 2;
        } while (new Random(account * 31 + LocalDate.now().toEpochDay()).nextInt(3) == 0);
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Coupons", "swipe @id/v_carousel_spin_overlay left", "wait");
        // The texts are read once, after the spin. That one list decides both the claim steps and
        // which coupon name the final check expects.
        List<String> prize = device.texts();
        if (prize.contains("Pick your prize!")) {
            device.steps("tap Free cola", "tap Choose this coupon");
        } else if (prize.contains("You won fries!")) {
            device.steps("tap Add to my coupons");
        }
        device.waitFor("Come back tomorrow for a new spin.");
        device.steps("wait");
        List<String> coupons = device.texts();
        assertTrue(coupons.contains(prize.contains("Pick your prize!") ? "Free cola" : "Free fries"));
    }
}
