/*
 * Drives a login screen from a registration view model and a fragment presenter. It binds the
 * phone, club number and password inputs, and it enables the login button from a checked flag.
 * Whether a club account is selected switches the title, the alternative text and the container
 * visibility, and the chosen login type dims one of the two login containers. Six observables are
 * registered under ids 0 to 5, and each change ORs a bit into mDirtyFlags. executeBindings takes a
 * snapshot of the bits, reads only the parts whose masks match, then pushes values to the views;
 * the two click listeners are created once and re-pointed at the current presenter.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import fi.valrano.app.R;
import fi.valrano.app.authview.StartLoginFragment;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.registration.StartLoginViewModel;

public class StartLoginBinding extends LoginBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout loginContainer;
    @NonNull
    public final View separator;
    @NonNull
    public final LinearLayout clubCardContainer;
    @NonNull
    public final TextView alternativeText;

    // OnClickListeners for views
    public StartLoginBinding.FirstClickListener mFirstClickListener;
    public StartLoginBinding.SecondClickListener mSecondClickListener;

    /**
     * The bits are: 0x1 canSubmit field 0, 0x2 login type, 0x4 phone number field 0, 0x8
     * club-account state, 0x10 club number, 0x20 password, 0x40 presenter, 0x80 view model, 0x100
     * canSubmit field 62, 0x200 phone number field 22, and 0x400 full invalidation. Starting at -1
     * keeps hasPendingBindings true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public StartLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven views are mapped; five of them, at indices 3 and 7 to 10, go to the superclass
        // constructor and the other six to the fields assigned below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public StartLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 6 reserves observable ids 0 to 5, matching the cases of onFieldChange.
        super(bindingComponent, root, 6, (Button) bindings[10], (Button) bindings[9], (TextInputEditText) bindings[8], (TextInputEditText) bindings[3], (TextInputEditText) bindings[7]);

        // views
        this.loginButton.setTag(null);
        this.registerButton.setTag(null);
        this.clubPasswordInput.setTag(null);
        this.phoneNumberInput.setTag(null);
        this.clubNumberInput.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.loginContainer = (LinearLayout) bindings[2];
        this.loginContainer.setTag(null);
        this.separator = (View) bindings[4];
        this.separator.setTag(null);
        this.clubCardContainer = (LinearLayout) bindings[5];
        this.clubCardContainer.setTag(null);
        this.alternativeText = (TextView) bindings[6];
        this.alternativeText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 << 10 is 0x400, a bit that every update mask contains (0x440, 0x581, 0x482, 0x484,
            // 0x684, 0x488, 0x490, 0x4a0), so a full invalidation rebuilds listeners, texts,
            // visibility and alpha together.
            mDirtyFlags = 1L << 10;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int sourceId, Object observable, int fieldId) {
        // Source ids follow the updateRegistration calls in executeBindings: 0 canSubmit, 1 login
        // type, 2 phone number, 3 club-account state, 4 club number and 5 password.
        switch (sourceId) {
            case 0:
                return onChangeViewModelLoginEnabled((WatchedBoolean) observable, fieldId);
            case 1:
                return onChangeViewModelLoginType((androidx.databinding.ObservableField) observable, fieldId);
            case 2:
                return onChangeViewModelPhoneNumberText((WatchedString) observable, fieldId);
            case 3:
                return onChangeViewModelClubAccountSelected((androidx.databinding.ObservableBoolean) observable, fieldId);
            case 4:
                return onChangeViewModelClubCardText((WatchedString) observable, fieldId);
            case 5:
                return onChangeViewModelPasswordText((WatchedString) observable, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1 and field id 62 sets 0x100; mask 0x581 contains both, so either one
     * re-reads the checked flag and updates whether the login button is enabled.
     */
    private boolean onChangeViewModelLoginEnabled(WatchedBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelLoginType(androidx.databinding.ObservableField viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 22 sets 0x200, which only mask 0x684 includes, so it refreshes the error on the
     * phone input without rerunning the input binding under mask 0x484.
     */
    public final boolean onChangeViewModelPhoneNumberText(WatchedString viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8, inside mask 0x488, which recomputes the title, the alternative text and the
     * visibility of the login container and separator.
     */
    public final boolean onChangeViewModelClubAccountSelected(androidx.databinding.ObservableBoolean viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reaches only the club number input binding, under mask 0x490.
     */
    public final boolean onChangeViewModelClubCardText(WatchedString viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reaches only the password input binding, under mask 0x4a0.
     */
    public final boolean onChangeViewModelPasswordText(WatchedString viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a change that arrives during this pass set new bits and
            // trigger its own rebind.
            mDirtyFlags = 0;
        }

        final StartLoginFragment presenter = this.mPresenter;
        final StartLoginViewModel viewModel = this.mViewModel;
        StartLoginBinding.FirstClickListener firstClickListenerInstance = null;
        StartLoginBinding.SecondClickListener secondClickListenerInstance = null;

        // 0x440 means a presenter change or a full invalidation; a null presenter leaves both
        // listeners null, so the buttons lose their click handlers and the inputs their
        // editor-action listener.
        if ((dirtyFlags & 0x440) != 0) {
            if (presenter != null) {
                // read presenter::onRegisterClicked
                if (mFirstClickListener == null) {
                    firstClickListenerInstance = new StartLoginBinding.FirstClickListener();
                    mFirstClickListener = firstClickListenerInstance;
                }
                // Each listener is created on first use and afterwards re-pointed through
                // bindPresenter, which returns the same object.
                firstClickListenerInstance = mFirstClickListener.bindPresenter(presenter);
                // read presenter::onLoginClicked
                if (mSecondClickListener == null) {
                    secondClickListenerInstance = new StartLoginBinding.SecondClickListener();
                    mSecondClickListener = secondClickListenerInstance;
                }
                secondClickListenerInstance = mSecondClickListener.bindPresenter(presenter);
            }
        }

        WatchedBoolean canSubmit = null;
        androidx.databinding.ObservableField loginType = null;
        WatchedString phoneNumber = null;
        WatchedString clubCard = null;
        androidx.databinding.ObservableBoolean clubAccountSelected = null;
        WatchedString clubPassword = null;
        boolean loginButtonEnabled = false;
        boolean loginTypeIsNull = false;
        boolean isPhoneLoginVisible = false;
        boolean isClubLoginVisible = false;
        StartLoginViewModel.LoginType loginTypeValue = null;
        int clubCardVisibility = 0;
        String phoneNumberTextText = null;
        String titleTextValue = null;
        String alternativeTextValue = null;

        // 0x7bf covers every bit except the presenter's 0x40, so a change of the presenter alone
        // skips all view-model reads.
        if ((dirtyFlags & 0x7bf) != 0) {

            if ((dirtyFlags & 0x581) != 0) {
                if (viewModel != null) {
                    // read viewModel.canSubmit
                    canSubmit = viewModel.getCanSubmit();
                }
                // Registering on each pass moves the listener to whatever canSubmit object the
                // view model now returns, or drops it when that object is null.
                updateRegistration(0, canSubmit);

                if (canSubmit != null) {
                    // read viewModel.canSubmit.checked
                    loginButtonEnabled = canSubmit.isChecked();
                }
            }

            if ((dirtyFlags & 0x482) != 0) {
                if (viewModel != null) {
                    // read viewModel.loginType
                    loginType = viewModel.getLoginType();
                }
                updateRegistration(1, loginType);

                if (loginType != null) {
                    // read viewModel.loginType value
                    loginTypeValue = (StartLoginViewModel.LoginType) loginType.get();
                }

                // A missing view model, a missing field and a null value all count as no login
                // type chosen.
                loginTypeIsNull = loginTypeValue == null;

                // A present value sets 0x200000 and 0x2000, which gate the two type comparisons
                // after this batch; a null value sets 0x400000 and 0x4000 instead.
                if ((dirtyFlags & 0x482) != 0) {
                    if (loginTypeIsNull) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x482) != 0) {
                    if (loginTypeIsNull) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

            }

            if ((dirtyFlags & 0x684) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    phoneNumber = viewModel.getPhoneNumber();
                }
                updateRegistration(2, phoneNumber);

                if (phoneNumber != null) {
                    // read viewModel.phoneNumber.text
                    phoneNumberTextText = phoneNumber.getText();
                }
            }

            if ((dirtyFlags & 0x488) != 0) {
                if (viewModel != null) {
                    // read viewModel.state
                    clubAccountSelected = viewModel.getState();
                }
                updateRegistration(3, clubAccountSelected);

                boolean clubAccountSelectedValue = false;
                if (clubAccountSelected != null) {
                    // read viewModel.state value
                    clubAccountSelectedValue = clubAccountSelected.get();
                }

                if ((dirtyFlags & 0x488) != 0) {
                    if (clubAccountSelectedValue) {
                        dirtyFlags |= 0x1110000L;
                    } else {
                        dirtyFlags |= 0x888000L;
                    }
                }

                // Selecting a club account hides the login container and the separator with GONE;
                // otherwise they stay VISIBLE, and a null state counts as not selected.
                int authTypeWrapper = clubAccountSelectedValue ? View.GONE : View.VISIBLE;
                clubCardVisibility = authTypeWrapper;

                // Both texts are picked as string resources and resolved through each view's
                // resources, so the title and the alternative text switch together on the same
                // flag.
                int clubCardTextPhoneAuthenticationReferenceViewId = clubAccountSelectedValue ? R.string.registration_clubcard_title : R.string.generic_action_authentication_login;
                titleTextValue = this.titleText.getResources().getString(clubCardTextPhoneAuthenticationReferenceViewId);
                int clubCardPhoneNumberAuthenticationOptionsVisibility = clubAccountSelectedValue ? R.string.login_begin_alternative_usingClubAccount : R.string.login_begin_alternative_orUsingClubAccount;
                alternativeTextValue = this.alternativeText.getResources().getString(clubCardPhoneNumberAuthenticationOptionsVisibility);
            }

            if ((dirtyFlags & 0x490) != 0) {
                if (viewModel != null) {
                    // read viewModel.clubNumber
                    clubCard = viewModel.getClubNumber();
                }
                updateRegistration(4, clubCard);
            }

            if ((dirtyFlags & 0x4a0) != 0) {
                if (viewModel != null) {
                    // read viewModel.clubPassword
                    clubPassword = viewModel.getClubPassword();
                }
                updateRegistration(5, clubPassword);
            }
        }
        // batch finished

        if ((dirtyFlags & 0x200000L) != 0) {

            // A PHONE_NUMBER type makes isPhoneLoginVisible true while isClubLoginVisible stays
            // false, because each comparison runs only under its own bit and against its own
            // constant.
            if (loginTypeValue != null) {
                // read viewModel.loginType value == LoginType.PHONE_NUMBER
                isPhoneLoginVisible = (loginTypeValue) == (StartLoginViewModel.LoginType.PHONE_NUMBER);
            }
        }

        if ((dirtyFlags & 0x2000L) != 0) {

            if (loginTypeValue != null) {
                // read viewModel.loginType value == LoginType.CLUB_ACCOUNT
                isClubLoginVisible = (loginTypeValue) == (StartLoginViewModel.LoginType.CLUB_ACCOUNT);
            }
        }

        float loginContainerAlpha = 0.0f;
        float clubCardContainerAlpha = 0.0f;

        if ((dirtyFlags & 0x482) != 0) {

            // no login type chosen yet: both options are shown at full opacity
            if (loginTypeIsNull) {
                isClubLoginVisible = true;
            }
            if (loginTypeIsNull) {
                isPhoneLoginVisible = true;
            }
            if ((dirtyFlags & 0x482) != 0) {
                if (isClubLoginVisible) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x482) != 0) {
                if (isPhoneLoginVisible) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // Alpha is 1.0 when the flag is true and 0.4 otherwise. With PHONE_NUMBER the club
            // flag is false, so clubCardContainer, which receives loginContainerAlpha, drops to
            // 0.4 while loginContainer stays at 1.0.
            float loginContainerAlphaPhoneAuthenticationOptionsAlpha = isClubLoginVisible ? 1.0f : 0.4f;
            loginContainerAlpha = loginContainerAlphaPhoneAuthenticationOptionsAlpha;

            float clubCardContainerAlphaPhoneAuthenticationOptionsAlpha = isPhoneLoginVisible ? 1.0f : 0.4f;
            clubCardContainerAlpha = clubCardContainerAlphaPhoneAuthenticationOptionsAlpha;

        }
        // batch finished

        if ((dirtyFlags & 0x440) != 0) {
            // api target 1

            this.loginButton.setOnClickListener(secondClickListenerInstance);
            // The login button reaches onLoginClicked and the register button onRegisterClicked
            // through the two listener classes, while the presenter itself is the editor-action
            // listener for the password and phone inputs.
            this.registerButton.setOnClickListener(firstClickListenerInstance);
            this.clubPasswordInput.setOnEditorActionListener(presenter);
            this.phoneNumberInput.setOnEditorActionListener(presenter);
        }

        if ((dirtyFlags & 0x581) != 0) {
            // api target 1

            this.loginButton.setEnabled(loginButtonEnabled);
        }
        if ((dirtyFlags & 0x4a0) != 0) {
            // api target 1

            // update binding:
            WatchedString.bind(this.clubPasswordInput, clubPassword);
        }
        if ((dirtyFlags & 0x484) != 0) {
            // api target 1

            // update binding:
            WatchedString.bind(this.phoneNumberInput, phoneNumber);
        }
        // The phone number's text is shown as the input's error; it is null when there is no view
        // model or phone field.
        if ((dirtyFlags & 0x684) != 0) {
            // api target 1

            this.phoneNumberInput.setError(phoneNumberTextText);
        }
        if ((dirtyFlags & 0x490) != 0) {
            // api target 1

            // update binding:
            WatchedString.bind(this.clubNumberInput, clubCard);
        }
        if ((dirtyFlags & 0x488) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            this.loginContainer.setVisibility(clubCardVisibility);
            this.separator.setVisibility(clubCardVisibility);
            TextViewBindingAdapter.setText(this.alternativeText, alternativeTextValue);
        }
        // Alpha is applied only when the build SDK is 11 or later, so on older builds both
        // containers keep their current opacity.
        if ((dirtyFlags & 0x482) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            // api target 11

            this.loginContainer.setAlpha(clubCardContainerAlpha);
            this.clubCardContainer.setAlpha(loginContainerAlpha);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable ids 26 and 65 are accepted; anything else returns false.
        if (26 == variableId) {
            setPresenter((StartLoginFragment) variable);
        } else if (65 == variableId) {
            setViewModel((StartLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setPresenter(@Nullable StartLoginFragment presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // Only 0x40 is set, so a new presenter rewires the listeners without reading the view
            // model again.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable StartLoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Every view-model mask contains 0x80, so a new view model re-reads and re-registers
            // all six observables.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public static class FirstClickListener implements View.OnClickListener {
        public StartLoginFragment presenter;

        public FirstClickListener bindPresenter(StartLoginFragment presenter) {
            this.presenter = presenter;
            // A null presenter yields a null listener, so the button gets no handler; onClick
            // calls the stored presenter without a null check.
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.presenter.onRegisterClicked(view);
        }
    }
    public static class SecondClickListener implements View.OnClickListener {
        public StartLoginFragment presenter;

        public SecondClickListener bindPresenter(StartLoginFragment presenter) {
            this.presenter = presenter;
            // Follows the same null rule as FirstClickListener but forwards clicks to
            // onLoginClicked.
            return this.presenter == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.presenter.onLoginClicked(view);
        }
    }
}
