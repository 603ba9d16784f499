/*
 * Injects a ConfirmChangePhoneNumberController into a fragment by assigning it directly to the
 * fragment's controller field.
 */
package fi.valrano.app.phonechange;

public abstract class ConfirmChangePhoneNumberMembers {
    public static void injectConfirmChangePhoneNumberViewModel(
            ConfirmChangePhoneNumberFragment fragment,
            ConfirmChangePhoneNumberController fragmentViewModel
    ) {
        fragment.controller = fragmentViewModel;
    }
}
