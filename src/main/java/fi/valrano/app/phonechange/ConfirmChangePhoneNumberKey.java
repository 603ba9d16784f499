/*
 * Holds the analytics screen name for the confirm phone change step as a public constant, with a
 * static getter that returns that same constant.
 */
package fi.valrano.app.phonechange;

public abstract class ConfirmChangePhoneNumberKey {
    public static final fi.valrano.app.analytics6.ScreenName confirmChangePhoneNumberScreen =
            fi.valrano.app.analytics6.ScreenName.CONFIRM_CHANGE_PHONE_NUMBER;

    public static final fi.valrano.app.analytics6.ScreenName getConfirmChangePhoneNumberScreen() {
        return confirmChangePhoneNumberScreen;
    }
}
