/*
 * Base for Robolectric tests that run the whole app: each test starts an AppHost.Device before it
 * and stops it after, on a fixed 360x720 dp xhdpi screen with AppHost.PlayServices as shadow.
 * Subclasses drive the device with textual steps such as tap, type and wait, and the two helpers
 * script the opening flows they share.
 */
package fi.valrano.app;

import fi.valrano.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A test that walks a job from the app's start (its classes are named {@code *FromStartTest} and run
 * each in a JVM of its own): the device with the app started from its launcher and the server
 * stand-in, and the first steps of a new user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = AppHost.PlayServices.class)
public abstract class FromStart {

    /**
     * JUnit makes a new instance per test method, so each test has a device of its own.
     */
    protected final AppHost.Device device = new AppHost.Device();

    @Before
    public void start() throws Exception {
        device.start();
    }

    @After
    public void stop() {
        device.stop();
    }

    /** A new user chooses the region and passes the registration and notification prompts by: the dashboard. */
    protected void toTheDashboard() throws Exception {
        device.steps("tap Finland", "tap OK", "tap Not now", "tap Not now");
    }

    /** A new user chooses the region and joins the club from the registration prompt, confirming the SMS code. */
    protected void joinTheClub(String phone, String firstName, String lastName) throws Exception {
        device.steps("tap Finland", "tap OK", "tap Log in", "tap Join the club", "type Phone number = " + phone,
                "type First name = " + firstName, "type Last name = " + lastName, "type Email = " + firstName.toLowerCase() + "@example.com",
                "type Birth date = 1.1.2000", "tap OK", "tap Register", "tap Send");
        // The code field must exist before it is typed into; the SMS expression then uses the
        // number with +358 before it, so 401234567 becomes {sms +358401234567}.
        device.waitFor("[(Code from SMS)]");
        // the dashboard comes back and settles (the notification prompt comes once it has)
        device.steps("type Code from SMS = {sms +358" + phone + "}", "tap Confirm", "wait");
    }
}
