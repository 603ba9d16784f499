/*
 * Ties submitEnabled to the code field alone: the constructor registers updateSubmitEnabled as the
 * listener of code only, so edits to phone leave submit untouched.
 */
package fi.valrano.app.ui.viewmodel.registration;

import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;

import org.parceler.Parcel;

/**
 * SMS-code step of registration: the phone number notice, the entered code, and whether the code
 * can be submitted.
 */
@Parcel
public class FinishRegistrationWithSMSViewModel {
    public final WatchedString phone;
    public final WatchedString code;
    public final WatchedBoolean submitEnabled;

    public FinishRegistrationWithSMSViewModel() {
        this.phone = new WatchedString();
        this.code = new WatchedString();
        // Starts false, and the constructor does not run updateSubmitEnabled, so the value changes
        // only once code reports a change.
        this.submitEnabled = new WatchedBoolean(false);
        BindableValue.ChangeListener listener = this::updateSubmitEnabled;
        code.setListener(listener);
    }

    public WatchedString getPhone() {
        return phone;
    }

    public WatchedString getCode() {
        return code;
    }

    public WatchedBoolean getSubmitEnabled() {
        return submitEnabled;
    }

    /**
     * Submitting needs a code with a non-blank character.
     */
    public void updateSubmitEnabled() {
        String value = code.getValue();
        // For example, "   " trims to empty and gives false, " 1234 " gives true, and a null code
        // gives false without trim being called.
        submitEnabled.setValueAndNotify(value != null && !value.trim().isEmpty());
    }
}
