/*
 * Holds the observable inputs of a login form and keeps submitEnabled in step with them.
 * bindListeners gives mainText, requiresExtra, extraOne and extraTwo one shared listener, so any
 * accepted change to those four runs updateSubmitEnabled. secondText and fourthText get no
 * listener and are not read by it. Both constructors call bindListeners, and the parcel read path
 * goes through the full constructor.
 */
package fi.valrano.app.ui.viewmodel.authentication;

import android.text.TextUtils;

import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;

import org.parceler.Parcel;

@Parcel
public class FinishLoginWithSMSViewModel {
    public final WatchedString mainText;
    public final WatchedString secondText;
    public final WatchedBoolean requiresExtra;
    public final WatchedString extraOne;
    public final WatchedString extraTwo;
    public final WatchedBoolean submitEnabled;
    public final WatchedString fourthText;

    public WatchedString getFourthText() {
        return fourthText;
    }

    public WatchedString getExtraOne() {
        return extraOne;
    }

    public WatchedString getExtraTwo() {
        return extraTwo;
    }

    public WatchedBoolean getSubmitEnabled() {
        return submitEnabled;
    }

    public WatchedBoolean getRequiresExtra() {
        return requiresExtra;
    }

    public WatchedString getSecondText() {
        return secondText;
    }

    public WatchedString getMainText() {
        return mainText;
    }

    public FinishLoginWithSMSViewModel(
            final WatchedString mainText,
            final WatchedString secondText,
            final WatchedBoolean requiresExtra,
            final WatchedString extraOne,
            final WatchedString extraTwo,
            final WatchedBoolean submitEnabled,
            final WatchedString fourthText) {
        this.mainText = mainText;
        this.secondText = secondText;
        this.requiresExtra = requiresExtra;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.submitEnabled = submitEnabled;
        this.fourthText = fourthText;
        bindListeners();
    }

    public FinishLoginWithSMSViewModel()
    {
        this.mainText = new WatchedString();
        this.secondText = new WatchedString();
        // Both flags start false, and nothing here calls updateSubmitEnabled, so submit stays off
        // until one of the four watched inputs changes.
        this.requiresExtra = new WatchedBoolean(false);
        this.extraOne = new WatchedString();
        this.extraTwo = new WatchedString();
        this.submitEnabled = new WatchedBoolean(false);
        this.fourthText = new WatchedString();
        bindListeners();
    }

    /**
     * Each BindableValue keeps a single listener, so calling this replaces any listener set
     * earlier on those four values.
     */
    public final void bindListeners() {
        BindableValue.ChangeListener changeListener = this::updateSubmitEnabled;
        mainText.setListener(changeListener);
        requiresExtra.setListener(changeListener);
        extraOne.setListener(changeListener);
        extraTwo.setListener(changeListener);
    }

    /**
     * Enabled when mainText is non-empty and, if requiresExtra is checked, both extras are
     * non-empty as well; for example, mainText a, requiresExtra checked, extraOne b and extraTwo
     * empty gives false.
     */
    public void updateSubmitEnabled() {
        boolean enabled = !TextUtils.isEmpty(mainText.getValue());
        enabled = enabled &&
                (!requiresExtra.isChecked() || (!TextUtils.isEmpty(extraOne.getValue()) && !TextUtils.isEmpty(extraTwo.getValue())));
        submitEnabled.setValueAndNotify(enabled);
    }
}
