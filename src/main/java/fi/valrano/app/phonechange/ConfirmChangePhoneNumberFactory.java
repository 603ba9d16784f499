/*
 * Static factory that builds a ConfirmChangePhoneNumberController and passes the given
 * ScreenProvider straight to its constructor.
 */
package fi.valrano.app.phonechange;

import dagger.internal.Factory;

import fi.valrano.app.analytics6.ScreenProvider;

public abstract class ConfirmChangePhoneNumberFactory implements Factory {
    public static ConfirmChangePhoneNumberController create(ScreenProvider sp) {
        return new ConfirmChangePhoneNumberController(sp);
    }
}
