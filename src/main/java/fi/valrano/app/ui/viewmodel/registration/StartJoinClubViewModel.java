/*
 * Holds the state of the join-club form: card number and PIN as observed strings, plus a submit
 * flag. One shared listener recomputes the flag when either string changes. Both the fresh
 * constructors and the one that restores from a parcel call bindListeners.
 */
package fi.valrano.app.ui.viewmodel.registration;

import android.text.TextUtils;

import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;

import org.parceler.Parcel;

@Parcel
public class StartJoinClubViewModel {
    public final WatchedString cardNumber;
    public final WatchedString pinCode;
    public final WatchedBoolean canSubmit;

    /**
     * Delegates with a null card number, so the card field starts without a value.
     */
    public StartJoinClubViewModel() {
        this(null);
    }

    public StartJoinClubViewModel(String cardNumber) {
        this.cardNumber = new WatchedString(cardNumber);
        this.pinCode = new WatchedString();
        this.canSubmit = new WatchedBoolean();

        bindListeners();
    }

    public StartJoinClubViewModel(WatchedString cardNumber, WatchedString pinCode, WatchedBoolean canSubmit) {
        this.cardNumber = cardNumber;
        this.pinCode = pinCode;
        this.canSubmit = canSubmit;

        bindListeners();
    }

    /**
     * The flag is false when either field is null or empty. Otherwise the card number counts only
     * after runs of spaces are removed. For example, "1234 5678 9012 3456" becomes 16 characters
     * and passes, while 15 or 20 characters fail. Other whitespace, such as tabs, is not removed.
     */
    public final void updateCanSubmit() {
        boolean anyEmpty = TextUtils.isEmpty(pinCode.getValue()) || TextUtils.isEmpty(cardNumber.getValue());
        boolean invalid = anyEmpty;
        if (!invalid) {
            // Card numbers are accepted with 16 or 24 characters once spaces are removed
            int digits = cardNumber.getValue().replaceAll(" +", "").length();
            boolean validCardNum = digits == 24 || digits == 16;
            if (!validCardNum) {
                invalid = true;
            }
        }
        canSubmit.setValueAndNotify(!invalid);
    }

    public WatchedBoolean getCanSubmit() {
        return canSubmit;
    }

    public WatchedString getPinCode() {
        return pinCode;
    }

    public WatchedString getCardNumber() {
        return cardNumber;
    }

    /**
     * Declared final so that calling it from the constructors can never reach a subclass override.
     */
    public final void bindListeners() {
        BindableValue.ChangeListener listener = this::updateCanSubmit;

        cardNumber.setListener(listener);
        pinCode.setListener(listener);
    }
}
