/*
 * Base fragment for a product configuration screen that inflates a shared list layout, binds it to
 * the controller's view state and leaves the adapter, subtitle and error text to subclasses.
 * onCreateView calls getController2, getSubtitle, getErrorMessage and createAdapter, so the
 * controller must already be available when the view is created. The binding field is set only
 * between onCreateView and onDestroyView.
 */
package fi.valrano.app.items;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import fi.valrano.app.R;
import fi.valrano.app.databinding.SelectableItemsBinding;
import fi.valrano.app.listbinding.BindingListAdapter2;
import fi.valrano.app.screens.BaseScreenFragment;

public abstract class BaseProductConfigFragment<ControllerType extends ProductSelectionScreen> extends BaseScreenFragment<ControllerType> {

    public SelectableItemsBinding binding;

    /**
     * Used as the layout's click handler; pressing back resets the controller's selection through
     * onReset.
     */
    private void onBackPressed(View view) {
        getController2().onReset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_configure_product, container, false);
        // The view state is bound before the adapter is created, so the layout and the adapter
        // read the same controller state.
        binding.setViewModel(getController2().getViewState());
        binding.setClickHandler(this::onBackPressed);
        binding.itemsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.titleView.setText(getSubtitle());
        binding.summaryView.setText(getErrorMessage());

        final BindingListAdapter2 adapter = createAdapter(inflater);
        binding.itemsList.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding before super lets the destroyed view hierarchy be released;
        // getBinding returns null from this point until the next onCreateView.
        binding = null;
        super.onDestroyView();
    }

    public abstract BindingListAdapter2 createAdapter(LayoutInflater inflater);

    public SelectableItemsBinding getBinding() {
        return binding;
    }

    public abstract String getErrorMessage();

    public abstract String getSubtitle();

    public interface ViewClickListener {
        void onClick(View view);
    }
}
