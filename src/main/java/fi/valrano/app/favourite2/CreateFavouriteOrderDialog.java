/*
 * Dialog fragment in which the user names an order and saves it as a favourite. show attaches a
 * FavouriteOrderRoute built from the order, and the presenter reads the order from that route in
 * its onStart. onAttach injects the presenter from the activity's component. onCreateView inflates
 * the layout in a blue theme, binds the fragment and the presenter's view model, and re-evaluates
 * the save button on every name change. A save click hides the keyboard and asks the presenter to
 * save, then runs dismissDialog on success.
 */
package fi.valrano.app.favourite2;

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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.FavouriteOrderRoute;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.DialogCreateFavouriteOrderBinding;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.orderdisplay.OrderSource;
import fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel;
import fi.valrano.app.screens.BaseFragment;
import fi.valrano.app.util2.CommonExtensionsKt;
import fi.valrano.app.util2.KeyboardHider;

public class CreateFavouriteOrderDialog extends BaseFragment<CreateFavouriteOrderPresenter> {

    public static void show(OrderSource favouriteOrder, FragmentManager fragmentManager) {
        DialogFragment dialog = new CreateFavouriteOrderDialog();
        // The route is attached before show, so it is in place when the fragment starts.
        new FavouriteOrderRoute(favouriteOrder).attachToFragment(dialog);
        dialog.show(fragmentManager, "dialog");
    }

    public CreateFavouriteOrderPresenter presenter;

    @Override
    public CreateFavouriteOrderPresenter getController() {
        return presenter;
    }

    public final void dismissDialog() {
        CommonExtensionsKt.checkFragmentState(this);
    }

    public void onSaveButtonClick(View view) {
        KeyboardHider.hideSoftKeyboardForFragment(this);

        // Only success is handled here; validation and service errors are reported by the
        // presenter through its error dialog.
        getController().saveFavourite(new CreateFavouriteOrderPresenter.SaveCallback() {
            @Override
            public void onSuccess() {
                dismissDialog();
            }
        });
    }

    public final void onButtonStateChanged() {
        presenter.refreshSaveButton();
    }

    /**
     * Creates dialog window with title removed.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Android requires the title feature to be requested before the dialog's content is set,
        // so this happens right after creation. The soft keyboard is also asked to show when the
        // window opens.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public String getTitle() {
        return ScreenName.CREATE_FAVOURITE_ORDER.getDescription();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AppComponent.ComponentProvider; otherwise this cast throws
        // ClassCastException.
        AppComponent.ComponentProvider provider = (AppComponent.ComponentProvider) context;
        provider.component().injectBasketScreen(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapping the activity in AppThemeBlue and cloning the inflater applies that theme to
        // this layout only.
        Context context = new ContextThemeWrapper(getActivity(), R.style.AppThemeBlue);

        LayoutInflater blueInflater = inflater.cloneInContext(context);
        final DialogCreateFavouriteOrderBinding binding = DataBindingUtil.inflate(blueInflater, R.layout.dialog_create_favourite_order, container, false);
        binding.setFragment(this);
        binding.setViewModel(getController().getViewModel());

        CreateFavouriteOrderViewModel viewModel = presenter.getViewModel();
        // Each name change refreshes the save button state through the presenter.
        viewModel.getName().setListener(() -> onButtonStateChanged());
        return binding.getRoot();
    }
}
