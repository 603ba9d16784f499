/*
 * Callback with two hooks, one for confirming and one for cancelling.
 */
package fi.valrano.app.dialog2;

public interface DialogActionListener {

    void onConfirm();

    void onCancel();
}
