/*
 * A card-entry screen for adding a payment card, with the window kept secure while its view
 * exists. On attach, the fragment is injected through the component taken from the host context,
 * which fills the controller that getController2 returns. onCreateView inflates the binding and
 * hands it the controller's view model and this fragment as actions. It then configures the
 * CardForm to require number, expiry, CVV and postal code, and hooks the form's submit and
 * validity listeners. A valid submit passes the entered fields to the controller's
 * submitCardDetails, and onDestroyView releases the binding and clears the secure flag.
 */
package fi.valrano.app.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.braintreepayments.cardform.view.CardForm;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.AbstractAddPaymentCardBinding;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.purchase.payment.AddPaymentCardViewModel;
import fi.valrano.app.screens.BaseScreenFragment;

public class AddPaymentCardFragment2 extends BaseScreenFragment<AddPaymentCardFragment>
{
    public AddPaymentCardFragment viewModel;
    public AbstractAddPaymentCardBinding binding;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host context must implement AppComponent.ComponentProvider, or the cast throws
        // ClassCastException; this injection must run before onCreateView, which reads the
        // controller.
        AppComponent.ComponentProvider.class.cast(context).component().injectCheckInScreen(this);
    }

    @Override
    public AddPaymentCardFragment getController2()
    {
        return viewModel;
    }

    @Override
    public String getTitle()
    {
        return ScreenName.ADD_PAYMENT_METHOD.getDescription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while card
        // details can be typed. onDestroyView clears it again, so the two calls must stay paired.
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_payment_method, container, false);
        // The cast assumes the controller's view model is an AddPaymentCardViewModel; any other
        // type fails here with ClassCastException.
        binding.setViewModel((AddPaymentCardViewModel) getController2().getViewModel());
        binding.setActions(this);

        binding.cardForm
                .cardRequired(true)
                .expirationRequired(true)
                .cvvRequired(true)
                .postalCodeRequired(true)
                .actionLabel(getString(R.string.generic_done))
                .setup(requireAppCompatActivity());

        // Both listeners reach the binding's form, so they rely on the binding still being set
        // when the form fires.
        binding.cardForm.setOnCardFormSubmitListener(() -> onSubmitClicked());
        binding.cardForm.setOnCardFormValidListener(valid -> {
            onValidityChanged(valid);
        });

        return binding.getRoot();
    }

    public final void onValidityChanged(boolean valid)
    {
        // Each validity change reported by the form is passed straight to the controller's
        // setLoading.
        getController2().setLoading(valid);
    }

    @Override
    public void onDestroyView()
    {
        // The binding refers to views that are destroyed with the view, so it is dropped here. The
        // secure flag is cleared before super runs.
        binding = null;

        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        super.onDestroyView();
    }

    private void onSubmitClicked()
    {
        // A valid form goes straight to submitCard. Otherwise validate() makes the form show its
        // field errors, and nothing is sent.
        if (binding.cardForm.isValid()) {
            submitCard(null);
        } else {
            binding.cardForm.validate();
        }
    }

    public void submitCard(View source)
    {
        CardForm form = binding.cardForm;
        form.clearFocus();
        // The values below are read and sent even if this validation fails. The onSubmitClicked
        // path only gets here after isValid() returned true.
        form.validate();
        
        getController2().submitCardDetails(
            form.getCardNumber(), 
            form.getExpirationMonth(), 
            form.getExpirationYear(), 
            form.getCvv(), 
            form.getPostalCode());
    }
}
