/*
 * Renames a payment card. The route carries the card id and current name, and bindModel copies the
 * name into the view model. savePaymentCard trims the edited name, disables the name field, and
 * sends the update through AccountApi. SaveCardCallback re-enables the field on errors, shows
 * dialogs for not-found and network failures, and calls the CompletionListener on success.
 */
package fi.valrano.app.coupon;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.PaymentCardNameRoute;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.navigation.AccountApi;
import fi.valrano.app.navigation.ServiceCallback;
import fi.valrano.app.payment.NamedValue;
import fi.valrano.app.session2.SessionContext;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.ui.viewmodel.PaymentCardNameViewModel;

/**
 * Controller for changing name of payment card
 */
public class PaymentCardNameController extends ViewModelBaseController<PaymentCardNameViewModel, PaymentCardNameRoute>
{
    public final Navigator navigator;

    public PaymentCardNameController(ScreenProvider screenProvider) 
    {
        super(PaymentCardNameViewModel.class);
        navigator = screenProvider.getRoute();
    }

    /**
     * Every error here uses the internal-error dialog with the given text.
     */
    private void showDialog(int textResId)
    {
        navigator.showDialog(DialogInfo.internalError(textResId));
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onViewModelCreated(PaymentCardNameViewModel viewModel)
    {
        bindModel(viewModel);
    }

    @Override
    public PaymentCardNameViewModel createViewModel()
    {
        return new PaymentCardNameViewModel(null);
    }

    /**
     * Calls super.onViewModelCreated directly, because onViewModelCreated delegates here. The
     * route cast holds because createTransition always builds a PaymentCardNameRoute.
     */
    public void bindModel(PaymentCardNameViewModel viewModel)
    {
        super.onViewModelCreated(viewModel);
        PaymentCardNameRoute info = (PaymentCardNameRoute) getTransition();
        viewModel.getName().setText(info.getName());
    }

    @Override
    public PaymentCardNameRoute createTransition(BundleReader transitionState)
    {
        return new PaymentCardNameRoute(transitionState);
    }

    /**
     * When AccountApi is missing, the dialog is shown before nameValid is touched, so the field
     * stays enabled. Trimming maps " Visa " to "Visa", and an all-blank name is sent as null.
     */
    public void savePaymentCard(CompletionListener callback)
    {
        PaymentCardNameViewModel viewModel = getViewModel();
        String name = viewModel.getName().getValue();
        AccountApi accountApi = (AccountApi) getSessionManager().getService(AccountApi.class);
        if (accountApi == null)
        {
            showDialog(R.string.favourites_save_error_message);
            return;
        }
        // Stays false while the request runs; only the error paths in SaveCardCallback set it back
        // to true.
        viewModel.getNameValid().set(false);
        name = name.trim();
        NamedValue data = new NamedValue(name.isEmpty() ? null:name);

        ServiceCallback<Void> serviceCallback = new SaveCardCallback(getSessionManager(), R.string.paymentcard_card_notFound, callback);
        lifecycleHelper.enqueue(accountApi.updatePaymentCard(((PaymentCardNameRoute) getTransition()).getId(), data), serviceCallback);
    }

    public class SaveCardCallback extends ServiceCallback<Void>
    {
        /**
         * The text shown when the card is not found.
         */
        public final int errorResId;
        public final CompletionListener callback;

        public SaveCardCallback(SessionContext sessionManager, int errorResId, CompletionListener callback)
        {
            super(sessionManager);

            this.errorResId = errorResId;
            this.callback = callback;
        }

        @Override
        public void afterError(NetworkException ex)
        {
            super.afterError(ex);
            getViewModel().getNameValid().set(true);
        }

        /**
         * A 404 re-enables the field, shows the not-found dialog and returns true.
         */
        @Override
        public boolean handleNotFound(NetworkException ex)
        {
            getViewModel().getNameValid().set(true);
            showDialog(errorResId);
            return true;
        }

        @Override
        public void onResult(Void result)
        {
            notifyDone(result);
        }

        /**
         * Shows only the network dialog; this method itself does not re-enable the field.
         */
        @Override
        public void logWarning(int responseCode, NetworkException ex)
        {
            showDialog(R.string.generic_error_network);
        }

        /**
         * On success the field stays disabled, and the caller's listener takes over.
         */
        public void notifyDone(Void result)
        {
            callback.onComplete();
        }
    }

    public interface CompletionListener
    {
        void onComplete();
    }
}
