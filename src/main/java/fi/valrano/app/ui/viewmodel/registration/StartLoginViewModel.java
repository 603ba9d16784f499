/*
 * Holds the state of the login form, which has two modes chosen by loginType: a phone number, or a
 * club number with a password. Each of the three strings triggers updateCanSubmit through
 * WatchedString listeners. The login type triggers it through a data-binding property callback.
 * The state flag is stored and parcelled but not read by this class.
 */
package fi.valrano.app.ui.viewmodel.registration;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;

import org.parceler.Parcel;

@Parcel
public class StartLoginViewModel {

    public final WatchedString phoneNumber;
    public final WatchedString clubNumber;
    public final WatchedString clubPassword;
    public final WatchedBoolean canSubmit;
    /**
     * A raw holder whose value is a LoginType or null; updateCanSubmit casts it back.
     */
    public final ObservableField loginType;
    public final ObservableBoolean state;

    public enum LoginType {
        PHONE_NUMBER,
        CLUB_ACCOUNT;

        public static LoginType[] all() {
            return new LoginType[] { PHONE_NUMBER, CLUB_ACCOUNT };
        }
    }

    public StartLoginViewModel() {
        this.phoneNumber = new WatchedString();
        this.clubNumber = new WatchedString();
        this.clubPassword = new WatchedString();
        this.canSubmit = new WatchedBoolean();
        this.loginType = new ObservableField();
        this.state = new ObservableBoolean();

        bindListeners();
    }


    /**
     * Static entry point that the anonymous callback uses to reach the outer instance; it only
     * delegates.
     */
    public static void refreshFrom(StartLoginViewModel viewModel) {
        viewModel.updateCanSubmit();
    }

    /**
     * Each mode checks only its own fields. For PHONE_NUMBER, the club fields are ignored and a
     * non-empty phone number is enough. For CLUB_ACCOUNT, a filled club number with an empty
     * password still leaves the form invalid, so the flag is set to false.
     */
    public final void updateCanSubmit() {
        LoginType type = (LoginType) loginType.get();

        // Without a selected login type nothing can be submitted
        boolean invalid = true;
        if (type != null) {
            if (type == LoginType.PHONE_NUMBER) {
                invalid = false;
                if (phoneNumber.isEmpty()) {
                    invalid = true;
                }
            } else {
                invalid = false;
                if (clubNumber.isEmpty() || clubPassword.isEmpty()) {
                    invalid = true;
                }
            }
        }

        canSubmit.setValueAndNotify(!invalid);
    }

    public WatchedBoolean getCanSubmit() {
        return canSubmit;
    }

    public ObservableBoolean getState() {
        return state;
    }

    public WatchedString getClubPassword() {
        return clubPassword;
    }

    public WatchedString getPhoneNumber() {
        return phoneNumber;
    }

    public ObservableField getLoginType() {
        return loginType;
    }

    public WatchedString getClubNumber() {
        return clubNumber;
    }

    /**
     * Declared final so the constructors never reach a subclass override. The three strings share
     * one listener, and the login type uses a separate callback because it is an ObservableField.
     */
    public final void bindListeners() {
        BindableValue.ChangeListener listener = this::updateCanSubmit;
        phoneNumber.setListener(listener);
        clubNumber.setListener(listener);
        clubPassword.setListener(listener);
        loginType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshFrom(StartLoginViewModel.this);
            }
        });
    }

    /**
     * Used when restoring from a parcel. It reattaches the listeners to the restored fields,
     * because they are not carried in the parcel.
     */
    public StartLoginViewModel(WatchedString phoneNumber, WatchedString clubNumber, WatchedString clubPassword, WatchedBoolean canSubmit, ObservableField loginType, ObservableBoolean state) {
        this.phoneNumber = phoneNumber;
        this.clubNumber = clubNumber;
        this.clubPassword = clubPassword;
        this.canSubmit = canSubmit;
        this.loginType = loginType;
        this.state = state;

        bindListeners();
    }

}
