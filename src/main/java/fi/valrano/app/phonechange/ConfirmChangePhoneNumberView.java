/*
 * Two-method view contract: one call shows progress, the other shows the confirmation.
 */
package fi.valrano.app.phonechange;

public interface ConfirmChangePhoneNumberView {
    void showProgress();
    void showConfirmation();
}
