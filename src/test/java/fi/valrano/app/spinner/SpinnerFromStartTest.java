package fi.valrano.app.spinner;

import static org.junit.Assert.assertEquals;

import fi.valrano.app.FromStart;

import java.util.List;

import org.junit.Test;

/** The prize spinner, from the app's start: the day's prize (one coupon, a choice, or none) joins the member's coupons. */
public class SpinnerFromStartTest extends FromStart {

    @Test
    public void theDaysPrizeJoinsTheCoupons() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.steps("tap Not now", "tap Coupons", "swipe @id/v_carousel_spin_overlay left", "wait");
        // the stand-in draws the prize by account and day
        List<String> prize = device.texts();
        if (prize.contains("Pick your prize!")) {
            device.steps("tap Free cola", "tap Choose this coupon");
        } else if (prize.contains("You won fries!")) {
            device.steps("tap Add to my coupons");
        }
        device.waitFor("Come back tomorrow for a new spin.");
        device.steps("wait");
        List<String> coupons = device.texts();
        assertEquals(prize.contains("You won fries!"), coupons.contains("Free fries"));
        assertEquals(prize.contains("Pick your prize!"), coupons.contains("Free cola"));
    }
}
