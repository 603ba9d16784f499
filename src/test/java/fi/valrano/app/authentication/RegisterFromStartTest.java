/*
 * Joins with a new number and waits for the dashboard line that shows the member's name, club
 * level and amount together.
 */
package fi.valrano.app.authentication;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** Joining the club from the app's start: a new account confirmed with the SMS code, signed in on the dashboard. */
public class RegisterFromStartTest extends FromStart {

    @Test
    public void aNewAccountConfirmedBySmsIsSignedInWithItsClubLevel() throws Exception {
        joinTheClub("401234567", "Maija", "Meikalainen");
        device.waitFor("Maija Meikalainen | level 1 | €2.00");
    }
}
