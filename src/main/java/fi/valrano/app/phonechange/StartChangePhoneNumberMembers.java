/*
 * Injects a PhoneNumberChangeController into a PhoneNumberFragment by writing it straight to the
 * fragment's controller field.
 */
package fi.valrano.app.phonechange;

public abstract class StartChangePhoneNumberMembers {
    public static void injectStartChangePhoneNumberViewModel(
            PhoneNumberFragment fragment,
            PhoneNumberChangeController fragmentViewModel
    ) {
        fragment.controller = fragmentViewModel;
    }
}
