/*
 * Shows the bonus perk configuration screen. onAttach gets the controller injected, and
 * onCreateView inflates the data-bound layout with this fragment as click handler and the
 * controller's view model as data. It then fills a RecyclerView through BonusPerkAdapter, which
 * observes the view model's observable item list until onDestroyView unobserves and drops it. Each
 * item is a BonusPerkItemType whose ordinal is its view type and which picks one of three row
 * layouts; closing the screen submits the selection through the controller.
 */
package fi.valrano.app.perks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.BonusPerkConfigurationBinding;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.listbinding.BindingListAdapter;
import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationController;
import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationViewModel;
import fi.valrano.app.screens.BaseScreenFragment;

public class BonusPerkConfigurationFragment extends
        BaseScreenFragment<BonusPerkConfigurationController> {
    /**
     * Set by BonusPerkFragmentInjector during the injection in onAttach and returned by
     * getController2, so it must be set before onCreateView runs.
     */
    public BonusPerkConfigurationController viewModel;

    /**
     * Non-null only from onCreateView until onDestroyView, and holds a listener on the view
     * model's list that must be released.
     */
    public BonusPerkAdapter adapter;

    @Override
    public String getTitle() {
        return ScreenName.PURCHASE_SELECT_BONUS_PERK_DETAILS.getDescription();
    }

    /**
     * Injection runs right after the superclass attach and before onCreateView, so viewModel is
     * ready when the view is built; the context must implement ApplicationDependencies.Factory or
     * the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ApplicationDependencies.Factory) context).create().injectBonusPerkConfigurationFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BonusPerkConfigurationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_configure_bonus_perk, container, false);

        // The controller's view model must be a BonusPerkConfigurationViewModel, or this cast
        // throws ClassCastException.
        BonusPerkConfigurationViewModel viewModel = (BonusPerkConfigurationViewModel) getController2().getViewModel();

        // Binding this fragment lets the layout call onCloseClick, while the view model supplies
        // the displayed data.
        binding.setBonusPerkDetails(this);
        binding.setBonusPerkViewModel(viewModel);

        // A new adapter is created for each view creation and starts observing the items at once,
        // which is why onDestroyView must unobserve it.
        adapter = new BonusPerkAdapter(viewModel.getItems(), inflater);

        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy with no adapter created; clearing the reference keeps
        // the detached adapter and its list listener from outliving the view.
        if (adapter != null) {
            adapter.unobserveItems();
            adapter = null;
        }
    }

    @Override
    public BonusPerkConfigurationController getController2() {
        return viewModel;
    }

    /**
     * Invoked from the layout; closing hands the current selection to the controller through
     * submitSelection.
     */
    public void onCloseClick(View v) {
        viewModel.submitSelection();
    }


    /**
     * Maps each BonusPerkItemType item to a view type and to a row layout for BindingListAdapter.
     */
    public static class BonusPerkAdapter extends BindingListAdapter {

        public BonusPerkAdapter(androidx.databinding.ObservableList items, LayoutInflater inflater) {
            super(items, inflater);
            // Listens to the same list handed to the superclass, and keeps listening until
            // unobserveItems is called.
            observeItems(items);
        }

        @Override
        public int viewTypeOf(Object object) {
            // Items must be BonusPerkItemType values, or the cast throws ClassCastException; the
            // view type is the ordinal, so REMOVABLE_PART gives 0, GROUP_SEPARATOR 1 and SPECIFIER
            // 2.
            return typeIndex((BonusPerkItemType) object);
        }

        public int typeIndex(BonusPerkItemType type) {
            return type.ordinal();
        }

        @Override
        public BonusPerkItemType itemAt(int position) {
            return BonusPerkItemType.values()[position];
        }

        @Override
        public ViewDataBinding createBinding(Object object, ViewGroup viewGroup, LayoutInflater inflater) {
            return inflateLayout((BonusPerkItemType) object, viewGroup, inflater);
        }

        public ViewDataBinding inflateLayout(BonusPerkItemType type, ViewGroup viewGroup, LayoutInflater inflater) {

            int layoutId;

            // Each constant has its own layout; the default branch is reached only by a constant
            // with no case here, and it throws AssertionError.
            switch (type){
                case GROUP_SEPARATOR:
                    layoutId = R.layout.view_bonus_perk_specifier_group_separator;
                    break;
                case REMOVABLE_PART:
                    layoutId = R.layout.view_bonus_perk_removable_part;
                    break;
                case SPECIFIER:
                    layoutId = R.layout.view_bonus_perk_specifier_item;
                    break;
                default:
                    throw new AssertionError("Should not be here.");
            }

            // Inflated without attaching to the parent, leaving attachment to the RecyclerView.
            return DataBindingUtil.inflate(inflater, layoutId, viewGroup, false);
        }
    }

}
