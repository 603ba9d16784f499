/*
 * Exposes the analytics screen name for the start phone change step as a public constant, and
 * through a static getter that returns it.
 */
package fi.valrano.app.phonechange;

public abstract class StartChangePhoneNumberKey {
    public static final fi.valrano.app.analytics6.ScreenName startChangePhoneNumberScreen =
            fi.valrano.app.analytics6.ScreenName.START_CHANGE_PHONE_NUMBER;

    public static final fi.valrano.app.analytics6.ScreenName getStartChangePhoneNumberScreen() {
        return startChangePhoneNumberScreen;
    }
}
