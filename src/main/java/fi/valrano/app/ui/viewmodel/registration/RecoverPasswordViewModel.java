/*
 * Holds the password-recovery form state: an observed identifier string, a selection over the
 * ContactMethod enum that starts at EMAIL, and a submit flag. The flag is recomputed whenever the
 * identifier reports a change. Both constructors end in bindListeners, so fresh instances and
 * instances rebuilt from a parcel recompute the flag the same way.
 */
package fi.valrano.app.ui.viewmodel.registration;

import fi.valrano.app.R;
import fi.valrano.app.items2.EnumSelectionViewModel;
import fi.valrano.app.items2.Identifiable;
import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.validation2.CardNumbers;

import org.parceler.Parcel;

@Parcel
public class RecoverPasswordViewModel {
    public final WatchedString identifier;
    public final EnumSelectionViewModel methodSelection;
    public final WatchedBoolean canSubmit;

    public RecoverPasswordViewModel(String identifier) {
        this.identifier = new WatchedString(identifier);
        this.methodSelection = new EnumSelectionViewModel(ContactMethod.class, ContactMethod.EMAIL);
        this.canSubmit = new WatchedBoolean();
        bindListeners();
    }

    public RecoverPasswordViewModel(WatchedString identifier, EnumSelectionViewModel methodSelection, WatchedBoolean canSubmit) {
        this.identifier = identifier;
        this.methodSelection = methodSelection;
        this.canSubmit = canSubmit;

        bindListeners();
    }

    /**
     * The flag is true only when the identifier passes the card-number check and the selection
     * holds a value other than null or -1. The result goes to listeners through setValueAndNotify
     * and is then read back through isChecked.
     */
    public boolean refreshCanSubmit() {
        // Submitting needs a valid identifier and a selected contact method
        final boolean canSubmit = !CardNumbers.isValidCardNumber(getIdentifier(), null)
                || getMethodSelection().getValue() == null
                || getMethodSelection().getValue() == -1
                ? false
                : true;

        this.canSubmit.setValueAndNotify(canSubmit);
        return this.canSubmit.isChecked();
    }

    /**
     * Each constant carries the view id of its radio button and reports it as its Identifiable id.
     */
    public enum ContactMethod implements Identifiable {
        EMAIL(R.id.rb_forgotten_use_email),
        SMS(R.id.rb_forgotten_use_sms);


        public static ContactMethod[] all() {
            return new ContactMethod[] {EMAIL, SMS};
        }

        public final int resourceId;

        ContactMethod(int resourceId) {
            this.resourceId = resourceId;
        }

        @Override
        public int getId() {
            return resourceId;
        }
    }

    public WatchedBoolean getCanSubmit() {
        return canSubmit;
    }

    public WatchedString getIdentifier() {
        return identifier;
    }

    public EnumSelectionViewModel getMethodSelection() {
        return methodSelection;
    }

    /**
     * Declared final so that calling it from the constructors can never reach a subclass override.
     */
    public final void bindListeners() {
        BindableValue.ChangeListener listener = this::refreshCanSubmit;
        identifier.setListener(listener);
    }
}
