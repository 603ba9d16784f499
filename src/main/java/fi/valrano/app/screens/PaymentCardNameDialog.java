/*
 * Shows a dialog for naming a payment card and reports a positive result to the hosting context.
 * newInstance stores a dialog id. onAttach takes the host as the result listener, injects the
 * controller and reads the id back. onCreateView binds the controller's view model, with this
 * dialog as the presenter. Confirming hides the keyboard and asks the controller to save; the save
 * callback then reports POSITIVE with that id.
 */
package fi.valrano.app.screens;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.coupon.PaymentCardNameController;
import fi.valrano.app.databinding.AbstractPaymentCardNameBinding;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel;
import fi.valrano.app.util2.CommonExtensionsKt;
import fi.valrano.app.util2.KeyboardHider;
import fi.valrano.app.util2.Nulls;

public class PaymentCardNameDialog extends BaseFragment<PaymentCardNameController> {

    /**
     * Set in onAttach from the host context, which must implement DialogResultListener.
     */
    public DialogInfo.DialogResultListener listener;
    public PaymentCardNameController presenter;
    public String dialogId;

    public static PaymentCardNameDialog newInstance(String dialogId) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog_id", dialogId);

        PaymentCardNameDialog dialog = new PaymentCardNameDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public PaymentCardNameController getController() {
        return presenter;
    }

    /**
     * The result goes out only when checkFragmentState accepts this fragment. It
     * always carries POSITIVE with null data.
     */
    public final void notifyPositive()  {
        if (CommonExtensionsKt.checkFragmentState(this)) {
            listener.onDialogResult(dialogId, DialogInfo.ButtonType.POSITIVE, null);
        }
    }

    public void onConfirmClicked(View v) {
        KeyboardHider.hideSoftKeyboardForFragment(this);
        PaymentCardNameDialog dialog = this;
        // notifyPositive waits for the save callback, so no result goes out unless the controller
        // calls back.
        getController().savePaymentCard(() -> dialog.notifyPositive());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shows the soft keyboard as soon as the dialog opens, so typing can start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Both casts throw ClassCastException if the host lacks the interface, so this dialog only
        // works under a host that provides both.
        listener = (DialogInfo.DialogResultListener) ctx;
        ((AppComponent.ComponentProvider)ctx).component().injectSurveyScreen(this);
        dialogId = Nulls.checkNotNullWithMessage(
                requireArguments().getString("dialog_id"), "dialog id");
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle ignored) {
        // Inflating through a cloned inflater applies the AppThemeBlue style to this layout only,
        // not to the host activity.
        Context selectionStyleWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeBlue);
        inflater = inflater.cloneInContext(selectionStyleWrapper);

        AbstractPaymentCardNameBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dialog_set_payment_card_name,
                container, false);
        binding.setPresenter(this);
        // The controller's view model must be a PaymentCardNameViewModel, or this cast throws.
        binding.setModel((PaymentCardNameViewModel) getController().getViewModel());
        return binding.getRoot();
    }
}
