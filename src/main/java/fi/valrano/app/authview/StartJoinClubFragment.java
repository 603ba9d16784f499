package fi.valrano.app.authview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.authentication2.ClubCardPresenter;
import fi.valrano.app.databinding.StartJoinClubBinding;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.screens.BaseScreenFragment;
import fi.valrano.app.util2.KeyboardHider;
import fi.valrano.app.util2.PrefixedTextWatcher;
import fi.valrano.app.ui.viewmodel.registration.StartJoinClubViewModel;

/**
 * Fragment for asking initial card number for
 * {@link AuthenticationScreen#START_JOIN_CLUB} registration
 * flow. Fragment handles the layout and routes its event handling to injected presenter.
 */
public class StartJoinClubFragment extends BaseScreenFragment<ClubCardPresenter> {
    /**
     * Set by StartJoinClubFragmentInjector before onCreateView. Despite its name, this field holds
     * the presenter.
     */
    public ClubCardPresenter viewModel;

    @Override
    public String getTitle() {
        return AuthenticationScreen.START_JOIN_CLUB.getDescription();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((FragmentInjector.EntryPointProvider) context).entryPoint().injectStartJoinClubFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StartJoinClubBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_start_join_club, container, false);

        // Inside this method, the local viewModel shadows the field. The cast throws if the
        // presenter supplies another view model type.
        StartJoinClubViewModel viewModel = (StartJoinClubViewModel) getController2().getViewModel();

        // Formats the card number input, starting from the initial card number
        PrefixedTextWatcher numberFilter = new PrefixedTextWatcher(getController2().getInitialCardNumber(), binding.nameInput, viewModel.getCardNumber());
        // The watcher replaces the card number's own text watcher, so binding installs it on the
        // input and it keeps the initial card number as the prefix.
        viewModel.getCardNumber().setTextWatcher(numberFilter);

        binding.setViewModel(viewModel);
        binding.setHandler(this);

        // Lets a touch outside the inputs close the keyboard.
        KeyboardHider.installHideKeyboardOnTouchForFragment(this, binding.getRoot());

        return binding.getRoot();
    }

    public void onContinueClicked(View view) {
        // Invalid input is silently ignored here; nothing is submitted.
        if (getController2().isInputValid()) {
            getController2().submitCard();
        }
    }

    @Nullable
    @Override
    public ClubCardPresenter getController2() {
        return viewModel;
    }
}
