/*
 * Tests of the login and registration form view models. Each form exposes a watched boolean that
 * turns on once its fields hold enough valid input. The tests set fields one at a time and read
 * the flag after each change, which also checks that every field change re-runs validation without
 * an explicit call.
 */
package fi.valrano.app.ui.viewmodel.registration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import fi.valrano.app.items2.EnumSelectionViewModel;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.authentication.FinishLoginWithSMSViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFormsTest {

    @Test
    public void phoneLoginNeedsANumberAndClubLoginNeedsNumberAndPassword() {
        StartLoginViewModel form = new StartLoginViewModel();
        form.getPhoneNumber().setValue("0401234567");
        // A number alone, with no login type, leaves submit off. Choosing PHONE_NUMBER is then
        // enough for the number already entered.
        assertFalse("no login type chosen", form.getCanSubmit().isChecked());

        form.getLoginType().set(StartLoginViewModel.LoginType.PHONE_NUMBER);
        assertTrue(form.getCanSubmit().isChecked());

        // Switching to CLUB_ACCOUNT re-evaluates the form, and the phone number no longer counts.
        // The club number alone is not enough until a password is also set.
        form.getLoginType().set(StartLoginViewModel.LoginType.CLUB_ACCOUNT);
        form.getClubNumber().setValue("1234");
        assertFalse("password missing", form.getCanSubmit().isChecked());
        form.getClubPassword().setValue("secret");
        assertTrue(form.getCanSubmit().isChecked());
    }

    @Test
    public void aRestoredLoginFormKeepsItsTypeAndStillValidates() {
        StartLoginViewModel form = new StartLoginViewModel();
        form.getLoginType().set(StartLoginViewModel.LoginType.PHONE_NUMBER);

        Parcel parcel = Parcel.obtain();
        // This uses the generated StartLoginViewModel$$Parcelable wrapper directly, both to write
        // and to create from the parcel. Setting the phone number afterwards still flips
        // canSubmit. So the restored copy reacts to field changes just as the original does.
        new StartLoginViewModel$$Parcelable(form).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StartLoginViewModel restored = StartLoginViewModel$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        parcel.recycle();

        restored.getPhoneNumber().setValue("0401234567");
        assertTrue(restored.getCanSubmit().isChecked());
    }

    @Test
    public void joiningTheClubNeedsAPinAndA16Or24DigitCard() {
        // The card number is passed in with its spaces, and with 16 digits the form still waits
        // for a PIN. Removing one digit leaves 15 and fails. Twenty-four digits without spaces
        // passes, so the check counts digits and accepts 16 or 24.
        StartJoinClubViewModel form = new StartJoinClubViewModel("1234 5678 1234 5678");
        assertFalse(form.getCanSubmit().isChecked());
        form.getPinCode().setValue("1234");
        assertTrue(form.getCanSubmit().isChecked());

        form.getCardNumber().setValue("1234 5678 1234 567");
        assertFalse("15 digits", form.getCanSubmit().isChecked());
        form.getCardNumber().setValue("123456781234567812345678");
        assertTrue(form.getCanSubmit().isChecked());
    }

    @Test
    public void theSmsCodeEnablesSubmitAndExtraFieldsAreNeededOnlyWhenRequired() {
        FinishLoginWithSMSViewModel form = new FinishLoginWithSMSViewModel();
        form.getMainText().setValue("123456");
        assertTrue(form.getSubmitEnabled().isChecked());

        // setValueAndNotify makes the form recheck, and from then on both extra fields must be
        // filled. Emptying the main text turns submit off again, whatever the extras hold.
        form.getRequiresExtra().setValueAndNotify(true);
        assertFalse(form.getSubmitEnabled().isChecked());
        form.getExtraOne().setValue("a");
        form.getExtraTwo().setValue("b");
        assertTrue(form.getSubmitEnabled().isChecked());

        form.getMainText().setValue("");
        assertFalse(form.getSubmitEnabled().isChecked());
    }

    @Test
    public void recoveringThePasswordNeedsA16DigitCardNumberAndAContactMethod() {
        // The cast selects the String constructor. The identifier needs 16 digits, so 15 fails and
        // 16 passes, because e-mail is already the selected contact method.
        RecoverPasswordViewModel form = new RecoverPasswordViewModel((String) null);
        form.getIdentifier().setValue("1234 5678 1234 567");
        assertFalse(form.getCanSubmit().isChecked());
        form.getIdentifier().setValue("1234 5678 1234 5678");
        assertTrue("e-mail is chosen at first", form.getCanSubmit().isChecked());

        // With null as the selection, no contact method is chosen. refreshCanSubmit then returns
        // false even for a 16-digit identifier, which shows it both recomputes and returns the
        // result.
        RecoverPasswordViewModel noMethod = new RecoverPasswordViewModel(new WatchedString("1234567812345678"),
                new EnumSelectionViewModel(RecoverPasswordViewModel.ContactMethod.class, null), new WatchedBoolean());
        assertFalse(noMethod.refreshCanSubmit());
    }
}
