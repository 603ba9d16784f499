/*
 * Runs the club-code flow end to end with the device driver inherited from FromStart: a freshly
 * joined member dismisses the prompt, opens Bonus club and must see an eight-digit code right
 * away, and leaving with back must remove it again.
 */
package fi.valrano.app.coupon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** The club code, from the app's start: Bonus club on the dashboard shows the 8-digit code the stand-in created; back closes it. */
public class ClubCodeFromStartTest extends FromStart {

    @Test
    public void bonusClubShowsTheCreatedCodeUntilBack() throws Exception {
        joinTheClub("405550202", "Maija", "Meikalainen");
        // the status poll (every 10 s) would show a lost code again: one wait must show it at once
        device.steps("tap Not now", "tap Bonus club", "wait");
        assertFalse(device.texts().contains("Loading the code…"));
        assertTrue(device.texts().stream().anyMatch(t -> t.matches("\\d{8}")));
        device.steps("back", "wait");
        // After back, no text made of exactly eight digits may remain.
        assertFalse(device.texts().stream().anyMatch(t -> t.matches("\\d{8}")));
    }
}
