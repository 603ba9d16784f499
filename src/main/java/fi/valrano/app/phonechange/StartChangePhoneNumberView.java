package fi.valrano.app.phonechange;

/**
 * View contract for the start step, which only shows the form.
 */
public interface StartChangePhoneNumberView {
    void showForm();
}
