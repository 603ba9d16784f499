/*
 * Binds the account details form to an AccountDetailsViewModel and a PersonDetailsFragment, and
 * passes a PhoneNumberViewModel to the included phone number form held in passwordSection. Setters
 * and observable callbacks only set bits in dirtyFlags and request a rebind. executeBindings later
 * takes those bits, re-reads only the getters whose bits are set, re-registers their observables
 * in numbered slots and writes the values to the views. The slot number given to
 * updateRegistration must match the case number in onFieldChange, because a change in slot N comes
 * back through case N.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fi.valrano.app.R;
import fi.valrano.app.registration2.PersonDetailsFragment;
import fi.valrano.app.ui.viewmodel.PhoneNumberViewModel;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedDate;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.registration.AccountDetailsViewModel;

public class AccountDetailsBinding2 extends AccountDetailsBinding  {

    /**
     * These tables tell mapBindings how to fill the 16-slot view array used by the second
     * constructor. The view in slot 2 includes the view_phone_number_form layout as slot 14, and
     * the view with id tv_person_accept_terms goes to slot 15.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(16);
        INCLUDES.setIncludes(2, new String[]{"view_phone_number_form"}, new int[]{14}, new int[]{R.layout.view_phone_number_form});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_person_accept_terms, 15);
    }

    public final ScrollView scrollView;
    public final SwitchCompat consentSwitch;
    public final SwitchCompat newsletterSwitch;
    public final GridLayout gridLayout;
    public final TextInputLayout extraFieldLayout;
    public final TextInputLayout secondaryFieldLayout;
    public final TextView ageRequirementText;

    /**
     * The click adapters are created on the first bind that has a listener. Later binds reuse them
     * and only replace their handler.
     */
    public FirstClickListener firstListener;
    public SecondClickListener secondListener;
    public ThirdClickListener thirdListener;

    /**
     * Pending-change bits. The field starts at all ones, and the constructor's invalidateAll
     * narrows it to 0x40000. Every later write happens inside synchronized (this), so bits set by
     * observer callbacks and the clearing in executeBindings do not lose each other.
     */
    public long dirtyFlags = -1L;

    public AccountDetailsBinding2(DataBindingComponent descriptor, View root) {
        this(descriptor, root, ViewDataBinding.mapBindings(descriptor, root, 16, INCLUDES, VIEW_IDS));
    }
    /**
     * The super call passes 13 as the number of observable slots, which are 0 to 12, the cases of
     * onFieldChange. It also passes the views found at fixed slots of objects, and the remaining
     * views go to this class's own fields. setTag(null) clears the binding tags that mapBindings
     * used to find each view.
     */
    public AccountDetailsBinding2(DataBindingComponent descriptor, View root, Object[] objects) {
        super(descriptor, root, 13
                , (Button) objects[13]
                , (TextInputEditText) objects[7]
                , (TextInputEditText) objects[9]
                , (TextInputEditText) objects[4]
                , (TextInputEditText) objects[6]
                , (PhoneNumberBinding) objects[14]
                , (Spinner) objects[1]
                , (SwitchCompat) objects[10]
                , (TextView) objects[15]
        );
        this.submitButton.setTag(null);
        this.firstNameInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        // Marks the included phone form as contained in this binding. Its pending bindings are run
        // at the end of executeBindings.
        setContainedBinding(this.passwordSection);
        this.scrollView = (ScrollView) objects[0];
        this.scrollView.setTag(null);
        this.consentSwitch = (SwitchCompat) objects[11];
        this.consentSwitch.setTag(null);
        this.newsletterSwitch = (SwitchCompat) objects[12];
        this.newsletterSwitch.setTag(null);
        this.gridLayout = (GridLayout) objects[2];
        this.gridLayout.setTag(null);
        this.extraFieldLayout = (TextInputLayout) objects[3];
        this.extraFieldLayout.setTag(null);
        this.secondaryFieldLayout = (TextInputLayout) objects[5];
        this.secondaryFieldLayout.setTag(null);
        this.ageRequirementText = (TextView) objects[8];
        this.ageRequirementText.setTag(null);
        this.countrySpinner.setTag(null);
        this.marketingSwitch.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation, so the first executeBindings runs every block,
        // including the one-time setKeyListener call.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x40000 is the full-invalidation bit. Every guard mask in executeBindings contains it,
        // so the next pass runs every block.
        synchronized (this) {
            this.dirtyFlags = 0x40000L;
        }
        // The included form is also fully invalidated, so it rebinds completely when
        // executeBindingsOn runs it.
        this.passwordSection.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included form also counts as pending for this binding.
        if (this.passwordSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int index, Object holder, int fieldId) {
        // index is the slot that executeBindings gave to updateRegistration, and the handler names
        // do not match the getters. For example, slot 9 holds getConsent(), yet it is handled by
        // onMarketingChanged, which sets 0x200, the bit that re-reads getConsent(). An unknown
        // slot returns false, so no rebind is scheduled.
        switch (index) {
            case 0:
                return this.onFirstNameChanged((fi.valrano.app.ui.viewmodel.WatchedString) holder, fieldId);
            case 1:
                return this.onTermsChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) holder, fieldId);
            case 2:
                return this.onAcceptChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) holder, fieldId);
            case 3:
                return this.onPhoneChanged((fi.valrano.app.ui.viewmodel.WatchedString) holder, fieldId);
            case 4:
                return this.onSubscribeChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) holder, fieldId);
            case 5:
                return this.onBirthDateChanged((fi.valrano.app.ui.viewmodel.WatchedDate) holder, fieldId);
            case 6:
                return this.onPhoneTypeChanged((ObservableBoolean) holder, fieldId);
            case 7:
                return this.onEmailChanged((fi.valrano.app.ui.viewmodel.WatchedString) holder, fieldId);
            case 8:
                return this.onAgeChanged((ObservableField) holder, fieldId);
            case 9:
                return this.onMarketingChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) holder, fieldId);
            case 10:
                return this.onConsentChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) holder, fieldId);
            case 11:
                return this.onNewsletterChanged((fi.valrano.app.ui.viewmodel.WatchedBoolean) holder, fieldId);
            case 12:
                return this.onPhoneFormChanged((PhoneNumberBinding) holder, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each single-case handler below works the same way. Field id 0 means the whole observable
     * changed: the handler sets that slot's bit and returns true so a rebind is scheduled. Any
     * other field id returns false and is ignored.
     */
    public final boolean onBirthDateChanged(WatchedDate holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onPhoneTypeChanged(ObservableBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onEmailChanged(WatchedString holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    public final boolean onAgeChanged(ObservableField holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    public final boolean onMarketingChanged(WatchedBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    public final boolean onConsentChanged(WatchedBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    public final boolean onNewsletterChanged(WatchedBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    public final boolean onPhoneFormChanged(PhoneNumberBinding holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Besides id 0, field id 22 on the getEmail() string sets 0x8000. executeBindings then only
     * re-reads getText() and reapplies it through lastNameInput.setError; the text binding under
     * mask 0x44001 does not run.
     */
    public final boolean onFirstNameChanged(WatchedString holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 22) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    private boolean onPhoneChanged(WatchedString holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onAcceptChanged(WatchedBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 62 on the getFieldsVisible() observable sets 0x20000, which reruns only the
     * visibility block under mask 0x64010.
     */
    public final boolean onSubscribeChanged(WatchedBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 62) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Field id 62 on the getSubmitEnabled() observable sets 0x10000, which reruns only the block
     * that sets submitButton's enabled state under mask 0x54002.
     */
    private boolean onTermsChanged(WatchedBoolean holder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 62) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being updated therefore sets fresh bits and triggers another pass instead of being
        // wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PersonDetailsFragment listener = this.mListener;
        AccountDetailsViewModel viewModel = this.mViewModel;
        FirstClickListener helpClickListener;
        SecondClickListener continueClickListener;
        ThirdClickListener datePickerClickListener;
        // The adapters are refreshed only when the listener changed or on full invalidation. With
        // a null listener all three locals stay null. Example: setListener(null) sets 0x2000, this
        // test takes the else branch, and the 0x42000 block below calls
        // submitButton.setOnClickListener(null).
        if ((dirtyFlags & 0x42000L) != 0L && listener != null) {
            if (this.firstListener == null) {
                this.firstListener = new FirstClickListener();
            }
            helpClickListener = this.firstListener.attachHandler(listener);
            if (this.secondListener == null) {
                this.secondListener = new SecondClickListener();
            }
            continueClickListener = this.secondListener.attachHandler(listener);
            if (this.thirdListener == null) {
                this.thirdListener = new ThirdClickListener();
            }
            datePickerClickListener = this.thirdListener.attachHandler(listener);
        } else {
            helpClickListener = null;
            continueClickListener = null;
            datePickerClickListener = null;
        }

        WatchedBoolean contactEnabled;
        String ageRequirement;
        WatchedDate birthDate;
        boolean spinnerEnabled;
        WatchedBoolean marketing;
        WatchedString phone;
        PhoneNumberViewModel phoneNumber;
        WatchedBoolean consent;
        WatchedString lastName;
        String lastNameError;
        boolean submitEnabled;
        WatchedString email;
        WatchedBoolean newsletter;
        int fieldsVisibility;
        // 0x7cfff covers every bit that feeds a view-model read. When none is set, for example
        // when only 0x2000 was set by setListener, all locals keep their defaults and none of the
        // view-model guards below match.
        if ((dirtyFlags & 0x7cfffL) != 0L) {
            // Each getter is re-read and re-registered when its own bit, 0x4000 or 0x40000 is set.
            // With a null view model, updateRegistration receives null, which drops the observer
            // that slot held before.
            if ((dirtyFlags & 0x4c001L) != 0L) {
                // lastNameInput is the email field (the fragment validates the email when it loses
                // focus; RegistrationBase puts the email error on getEmail()).
                lastName = viewModel != null ? viewModel.getEmail() : null;
                updateRegistration(0, lastName);
                lastNameError = lastName != null ? lastName.getText() : null;
            } else {
                lastName = null;
                lastNameError = null;
            }
            if ((dirtyFlags & 0x54002L) != 0L) {
                WatchedBoolean submitAllowed = viewModel != null ? viewModel.getSubmitEnabled() : null;
                updateRegistration(1, submitAllowed);
                // A missing view model or observable leaves the submit button disabled.
                submitEnabled = submitAllowed != null && submitAllowed.isChecked();
            } else {
                submitEnabled = false;
            }
            if ((dirtyFlags & 0x44004L) != 0L) {
                contactEnabled = viewModel != null ? viewModel.getContactFieldsEnabled() : null;
                updateRegistration(2, contactEnabled);
            } else {
                contactEnabled = null;
            }
            if ((dirtyFlags & 0x44008L) != 0L) {
                // emailInput and phoneInput are the first and last name fields of the layouts that
                // follow getFieldsVisible (the names required).
                phone = viewModel != null ? viewModel.getLastName() : null;
                updateRegistration(3, phone);
            } else {
                phone = null;
            }
            // The phone form's view model gets no observer here. It is re-read only when the view
            // model is replaced or on full invalidation.
            phoneNumber = (dirtyFlags & 0x44000L) != 0L && viewModel != null ? viewModel.getPhoneNumber() : null;
            long visibilityFlags = dirtyFlags & 0x64010L;
            if (visibilityFlags != 0L) {
                WatchedBoolean fieldsShown = viewModel != null ? viewModel.getFieldsVisible() : null;
                updateRegistration(4, fieldsShown);
                boolean visible = fieldsShown != null && fieldsShown.isChecked();
                if (visibilityFlags != 0L) {
                    // Records the chosen branch only in the local copy; the field was already
                    // cleared.
                    dirtyFlags |= visible ? 0x100000L : 0x80000L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so both layouts drop out of the layout
                // when getFieldsVisible() is false or absent.
                fieldsVisibility = visible ? 0 : 8;
            } else {
                fieldsVisibility = 0;
            }
            if ((dirtyFlags & 0x44020L) != 0L) {
                birthDate = viewModel != null ? viewModel.getBirthDate() : null;
                updateRegistration(5, birthDate);
            } else {
                birthDate = null;
            }
            if ((dirtyFlags & 0x44040L) != 0L) {
                ObservableBoolean spinnerState = viewModel != null ? viewModel.getSpinnerEnabled() : null;
                updateRegistration(6, spinnerState);
                spinnerEnabled = spinnerState != null && spinnerState.get();
            } else {
                spinnerEnabled = false;
            }
            if ((dirtyFlags & 0x44080L) != 0L) {
                email = viewModel != null ? viewModel.getFirstName() : null;
                updateRegistration(7, email);
            } else {
                email = null;
            }
            if ((dirtyFlags & 0x44100L) != 0L) {
                ObservableField<Integer> minimumAge = viewModel != null ? viewModel.getMinimumAge() : null;
                updateRegistration(8, minimumAge);
                // age is null when the view model or the observable is missing, and null is still
                // passed as the format argument of registration_form_ageRequirement.
                Integer age = minimumAge != null ? minimumAge.get() : null;
                ageRequirement = this.ageRequirementText.getResources()
                        .getString(R.string.registration_form_ageRequirement, age);
            } else {
                ageRequirement = null;
            }
            if ((dirtyFlags & 0x44200L) != 0L) {
                consent = viewModel != null ? viewModel.getConsent() : null;
                updateRegistration(9, consent);
            } else {
                consent = null;
            }
            if ((dirtyFlags & 0x44400L) != 0L) {
                marketing = viewModel != null ? viewModel.getMarketing() : null;
                updateRegistration(10, marketing);
            } else {
                marketing = null;
            }
            if ((dirtyFlags & 0x44800L) != 0L) {
                newsletter = viewModel != null ? viewModel.getNewsletter() : null;
                updateRegistration(11, newsletter);
            } else {
                newsletter = null;
            }
        } else {
            newsletter = null;
            lastName = null;
            birthDate = null;
            consent = null;
            email = null;
            phoneNumber = null;
            lastNameError = null;
            submitEnabled = false;
            phone = null;
            marketing = null;
            ageRequirement = null;
            fieldsVisibility = 0;
            contactEnabled = null;
            spinnerEnabled = false;
        }
        // The fragment itself also becomes firstNameInput's editor action listener, even when it
        // is null.
        if ((dirtyFlags & 0x42000L) != 0L) {
            this.submitButton.setOnClickListener(continueClickListener);
            this.firstNameInput.setOnClickListener(datePickerClickListener);
            this.firstNameInput.setOnEditorActionListener(listener);
            this.ageRequirementText.setOnClickListener(helpClickListener);
        }
        if ((dirtyFlags & 0x54002L) != 0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
        // This block runs only on full invalidation, which means the first bind and any later
        // invalidateAll, and never on ordinary updates.
        if ((dirtyFlags & 0x40000L) != 0L) {
            // the date field is filled only through the picker
            this.firstNameInput.setKeyListener(null);
        }
        if ((dirtyFlags & 0x44020L) != 0L) {
            WatchedDate.bindText(this.firstNameInput, birthDate);
        }
        // This text binding ignores 0x8000, unlike the error that follows it.
        if ((dirtyFlags & 0x44001L) != 0L) {
            WatchedString.bind(this.lastNameInput, lastName);
        }
        if ((dirtyFlags & 0x4c001L) != 0L) {
            this.lastNameInput.setError(lastNameError);
        }
        if ((dirtyFlags & 0x44080L) != 0L) {
            WatchedString.bind(this.emailInput, email);
        }
        // All four calls use the same getContactFieldsEnabled() value. getRawValue receives null
        // when the view model or the observable is missing.
        if ((dirtyFlags & 0x44004L) != 0L) {
            this.emailInput.setEnabled(WatchedBoolean.getRawValue(contactEnabled));
            this.emailInput.setFocusable(WatchedBoolean.getRawValue(contactEnabled));
            this.phoneInput.setEnabled(WatchedBoolean.getRawValue(contactEnabled));
            this.phoneInput.setFocusable(WatchedBoolean.getRawValue(contactEnabled));
        }
        if ((dirtyFlags & 0x44008L) != 0L) {
            WatchedString.bind(this.phoneInput, phone);
        }
        if ((dirtyFlags & 0x44000L) != 0L) {
            // The view model is set before executeBindingsOn at the end, so the phone form binds
            // against it in this same pass.
            this.passwordSection.setViewModel(phoneNumber);
        }
        if ((dirtyFlags & 0x44200L) != 0L) {
            WatchedBoolean.bindChecked(this.consentSwitch, consent);
        }
        if ((dirtyFlags & 0x44800L) != 0L) {
            WatchedBoolean.bindChecked(this.newsletterSwitch, newsletter);
        }
        // Uses the visibility computed under the same mask, so a field-62 change (0x20000) updates
        // both layouts.
        if ((dirtyFlags & 0x64010L) != 0L) {
            this.extraFieldLayout.setVisibility(fieldsVisibility);
            this.secondaryFieldLayout.setVisibility(fieldsVisibility);
        }
        if ((dirtyFlags & 0x44100L) != 0L) {
            TextViewBindingAdapter.setText(this.ageRequirementText, ageRequirement);
        }
        if ((dirtyFlags & 0x44040L) != 0L) {
            this.countrySpinner.setEnabled(spinnerEnabled);
        }
        if ((dirtyFlags & 0x44400L) != 0L) {
            WatchedBoolean.bindChecked(this.marketingSwitch, marketing);
        }
        // Runs the included form's pending bindings on every pass, whatever bits were set here.
        ViewDataBinding.executeBindingsOn(this.passwordSection);
    }

    @Override
    public void setListener(PersonDetailsFragment Listener) {
        // The field is written outside the lock, and only the dirty bit is set under it.
        // notifyPropertyChanged(26) informs property observers, and requestRebind schedules
        // executeBindings.
        this.mListener = Listener;
        synchronized (this) {
            this.dirtyFlags |= 0x2000L;
        }
        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AccountDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        this.notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids 26 and 65 are the ones that setListener and setViewModel announce. Any other id
        // returns false so the caller knows this layout has no such variable. A value of the wrong
        // type throws ClassCastException from the cast.
        switch (variableId) {
            case 26:
                this.setListener((PersonDetailsFragment) value);
                break;
            case 65:
                this.setViewModel((AccountDetailsViewModel) value);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * attachHandler returns null when the handler is null, so a view is never given an adapter
     * without a handler. onClick calls onHelpClick on the current handler.
     */
    public static class FirstClickListener implements View.OnClickListener  {
        public PersonDetailsFragment handler;
        public FirstClickListener attachHandler(PersonDetailsFragment Handler) {
            this.handler = Handler;
            return Handler == null ? null : this;
        }
        @Override
        public void onClick(View v)  {
            this.handler.onHelpClick(v);
        }
    }

    /**
     * Same pattern as FirstClickListener, but it forwards to onContinueClick, which is attached to
     * submitButton.
     */
    public static class SecondClickListener implements View.OnClickListener  {
        public PersonDetailsFragment handler;
        public SecondClickListener attachHandler(PersonDetailsFragment Handler) {
            this.handler = Handler;
            return Handler == null ? null : this;
        }
        @Override
        public void onClick(View v)  {
            this.handler.onContinueClick(v);
        }
    }

    /**
     * Same pattern, but it forwards to showDatePicker, which is attached to firstNameInput.
     */
    public static class ThirdClickListener implements View.OnClickListener  {
        public PersonDetailsFragment handler;
        public ThirdClickListener attachHandler(PersonDetailsFragment Handler) {
            this.handler = Handler;
            return Handler == null ? null : this;
        }
        @Override
        public void onClick(View v)  {
            this.handler.showDatePicker(v);
        }
    }

}
