package fi.valrano.app.phonechange;

/**
 * View contract for the start step: the form's submit button calls onSubmit.
 */
public interface StartChangePhoneNumberView {
    void onSubmit();
}
