/*
 * Controller behind the create-favourite dialog. onStart takes the order to save from the
 * FavouriteOrderRoute transition, and bindViewModel fills the name field with default text and
 * sets the save-enabled flag. saveFavourite checks the form and the session, then hands the name
 * and the order to FavouriteOrderPresenter. Success goes to the caller's callback, while a missing
 * order, an empty name or a service error opens an internal-error dialog and logs the message.
 */
package fi.valrano.app.favourite2;

import android.text.TextUtils;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.BundleReader;
import fi.valrano.app.analytics6.FavouriteOrderRoute;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.coupon.BaseController;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.image.FavouriteOrderPresenter;
import fi.valrano.app.orderdisplay.OrderSource;
import fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;

public class CreateFavouriteOrderPresenter extends ViewModelBaseController<CreateFavouriteOrderViewModel, FavouriteOrderRoute> {

    public interface SaveCallback {
        void onSuccess();
    }

    public final Navigator navigator;
    public final FavouriteOrderPresenter favouriteOrderService;

    /**
     * Null until onStart; saveFavourite refuses to save while it is null.
     */
    public OrderSource form;

    public CreateFavouriteOrderPresenter(ScreenProvider screenProvider, FavouriteOrderPresenter favouriteOrderService) {
        super(CreateFavouriteOrderViewModel.class);
        this.navigator = screenProvider.getRoute();
        this.favouriteOrderService = favouriteOrderService;
    }

    @Override
    public FavouriteOrderRoute createTransition(BundleReader reader) {
        return new FavouriteOrderRoute(reader);
    }

    @Override
    public void onStart() {
        super.onStart();
        form = ((FavouriteOrderRoute) getTransition()).getFavouriteOrder();
        BaseController.LOG.debug("{}", form);
    }

    @Override
    public void onViewModelCreated(CreateFavouriteOrderViewModel viewModel) {
        bindViewModel(viewModel);
    }

    public void saveFavourite(final SaveCallback callback) {
        String name = getViewModel().getName().getValue();
        // Example: an empty name, or no order yet, shows the error dialog and stops before the
        // session check or any service call.
        if (form == null || TextUtils.isEmpty(name)) {
            showError(R.string.favourites_save_error_message);
            return;
        }
        // With an invalid session the attempt is only logged: no dialog is shown and the callback
        // never runs.
        if(!getSessionManager().getSession().isValid()){
            BaseController.LOG.error("Unauthenticated user tried to create a favourite order");
            return;
        }
        favouriteOrderService.createFavourite(name, form, new FavouriteOrderPresenter.CreateFavouriteCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError() {
                showError(R.string.favourites_save_error_message);
            }
        });
    }

    @Override
    public CreateFavouriteOrderViewModel createViewModel() {
        return new CreateFavouriteOrderViewModel();
    }

    public void bindViewModel(CreateFavouriteOrderViewModel viewModel) {
        // The base handling runs before the fields are set. Because a default name is filled in,
        // saving starts enabled unless that default text is empty.
        super.onViewModelCreated(viewModel);

        viewModel.getName().setValue(getText(R.string.favourites_save_form_textfield_default_text));
        // The observable holds the enabled state, which is the negation of isSaveDisabled.
        viewModel.getObservable().set(!isSaveDisabled(viewModel));
    }

    public void refreshSaveButton() {
        CreateFavouriteOrderViewModel viewModel = getViewModel();
        viewModel.getObservable().set(!isSaveDisabled(viewModel));
    }

    public static boolean isSaveDisabled(CreateFavouriteOrderViewModel viewModel) {
        return viewModel.getName().isEmpty();
    }

    /**
     * Shows the error dialog and also logs the resolved message text.
     */
    public void showError(int msgRes) {
        navigator.showDialog(DialogInfo.internalError(msgRes));

        final String msg = getText(msgRes);
        BaseController.LOG.error(msg);
    }
}
