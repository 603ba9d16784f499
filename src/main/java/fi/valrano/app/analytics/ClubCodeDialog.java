/*
 * Contract for driving a dialog's visibility, its confirmation and the message text it displays.
 */
package fi.valrano.app.analytics;

public interface ClubCodeDialog {
    void showDialog();

    void dismissDialog();

    void confirm();

    void showDialogMessage(String message);
}
