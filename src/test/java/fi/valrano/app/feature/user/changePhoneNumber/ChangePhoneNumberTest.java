/*
 * Exercises the phone-change and registration view models and the confirm-code screen. The
 * view-model tests set observable inputs and read back enable flags or callback counts. The screen
 * test inflates the real layout under Robolectric and binds a model and a recording presenter. It
 * then types a code and clicks both buttons to see where each click lands.
 */
package fi.valrano.app.feature.user.changePhoneNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import fi.valrano.app.R;
import fi.valrano.app.databinding.FragmentConfirmChangePhoneNumberBinding;
import fi.valrano.app.phonechange.ConfirmChangePhoneNumberView;
import fi.valrano.app.ui.viewmodel.registration.FinishRegistrationWithSMSViewModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumberTest {

    @Test
    public void aBlankSmsCodeKeepsConfirmOffAndAnyCodeTurnsItOn() {
        ConfirmChangePhoneNumberViewModel model = new ConfirmChangePhoneNumberViewModel();
        // Three spaces count as blank, so confirm stays off, while any non-blank code such as
        // "1234" turns it on.
        model.getSmsToken().setValue("   ");
        assertFalse(model.getConfirmButtonEnabled().get());
        model.getSmsToken().setValue("1234");
        assertTrue(model.getConfirmButtonEnabled().get());
    }

    @Test
    public void theStartFormCallbackHearsNumberAndCountryCodeUntilCleared() {
        StartChangePhoneNumberViewModel model = new StartChangePhoneNumberViewModel();
        int[] calls = {0};
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        model.setCallback(() -> { calls[0]++; return kotlin.Unit.INSTANCE; });
        model.getPhoneNumberViewModel().getNumber().setValue("401234567");
        model.getPhoneNumberViewModel().getCountryCode().setValue("+358");
        // There is one call per changed field: the number and the country code each fire once.
        assertEquals(2, calls[0]);

        // Once the callback is cleared, later number changes must not reach the old one.
        model.setCallback(null);
        model.getPhoneNumberViewModel().getNumber().setValue("501234567");
        assertEquals(2, calls[0]);
    }

    @Test
    public void theRegistrationSmsCodeMustHoldMoreThanBlanks() {
        FinishRegistrationWithSMSViewModel model = new FinishRegistrationWithSMSViewModel();
        // A single space is not enough, while six digits enable submit.
        model.getCode().setValue(" ");
        assertFalse(model.getSubmitEnabled().isChecked());
        model.getCode().setValue("654321");
        assertTrue(model.getSubmitEnabled().isChecked());
    }

    @Test
    public void theConfirmScreenEnablesConfirmOnACodeAndSendsItsButtonsToThePresenter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_confirm_change_phone_number, null);
        FragmentConfirmChangePhoneNumberBinding binding = new FragmentConfirmChangePhoneNumberBinding(null, root);
        List<String> heard = new ArrayList<>();
        ConfirmChangePhoneNumberViewModel model = new ConfirmChangePhoneNumberViewModel();
        // The notification is set before binding, so the first executePendingBindings already
        // shows it in the title.
        model.getSentTokenNotification().set("Code sent to +358 40 123 4567");
        binding.setViewModel(model);
        binding.setPresenter(new ConfirmChangePhoneNumberView() {
            // Each presenter method logs which button's click reached it.
            @Override public void showProgress() { heard.add("cancel"); }
            @Override public void showConfirmation() { heard.add("confirm"); }
        });
        binding.executePendingBindings();

        assertEquals("Code sent to +358 40 123 4567", binding.titleView2.getText().toString());
        assertFalse(binding.confirmButton.isEnabled());
        binding.phoneInput.setText("1234");
        // Typed text is expected to reach the model through the binding. The looper is idled and
        // the bindings re-run so the new enabled state reaches the button.
        ShadowLooper.idleMainLooper();
        binding.executePendingBindings();
        assertTrue(binding.confirmButton.isEnabled());

        binding.confirmButton.performClick();
        binding.cancelButton.performClick();
        // Confirm reaches showConfirmation and the cancel button reaches showProgress, in click
        // order.
        assertEquals(List.of("confirm", "cancel"), heard);
    }

    @Test
    public void theCodeScreensSecondButtonSaysItSendsANewCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_confirm_change_phone_number, null);
        FragmentConfirmChangePhoneNumberBinding binding = new FragmentConfirmChangePhoneNumberBinding(null, root);
        // The layout labels the cancel button as sending a new code.
        assertEquals("Send a new code", binding.cancelButton.getText().toString());
    }
}
