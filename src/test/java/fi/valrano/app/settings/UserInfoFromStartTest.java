/*
 * Joins the club as a new member from the app's start, changes the first name on the user
 * information screen and saves it. It then reopens that screen to check the saved name, logs out
 * and waits for the login prompt.
 */
package fi.valrano.app.settings;

import fi.valrano.app.FromStart;

import org.junit.Test;

/** User information from the app's start: a changed name is saved and shown again; logging out leaves the account. */
public class UserInfoFromStartTest extends FromStart {

    @Test
    public void aChangedNameShowsWhenReopenedAndLogoutSignsOut() throws Exception {
        joinTheClub("405550101", "Matti", "Virtanen");
        device.steps("tap Not now", "tap Settings", "tap User information", "type First name = Matti-Juhani", "tap Save",
                "tap User information");
        device.waitFor("[Matti-Juhani]");
        device.steps("tap Log out", "tap Yes");
        device.waitFor("Log in");
    }
}
