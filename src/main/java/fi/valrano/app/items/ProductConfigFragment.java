/*
 * Concrete product configuration screen that gets its ProductConfigViewModel by injection in
 * onAttach and fills the base list layout from the view model's item state. Injection must happen
 * before onCreateView, because the base class reads getController2 while inflating. After the base
 * inflation the list gets spacing: dividers get a medium top and large bottom gap, product info
 * text rows a large bottom gap, and every row medium left and right margins.
 */
package fi.valrano.app.items;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.databinding.SelectableItemsBinding;
import fi.valrano.app.di.ApplicationDependencies;

public class ProductConfigFragment extends BaseProductConfigFragment<ProductConfigViewModel> {

    @Inject
    public ProductConfigViewModel controller;

    @Override
    public String getTitle() {
        return ScreenName.PURCHASE_CONFIGURE_IN_EXTERNAL_VIEW.getDescription();
    }

    @Override
    public ProductConfigViewModel getController2() {
        return controller;
    }

    @Override
    public String getSubtitle() {
        return getController2().getProductName();
    }

    @Override
    public ItemAdapter createAdapter(LayoutInflater inflater) {

        final ProductConfigViewModel viewModel = getController2();
        // The same view model fills both of the adapter's callback arguments.
        final ItemAdapter adapter = new ItemAdapter(inflater, viewModel, viewModel);

        // add the items to adapter
        adapter.setItems(getController2().getViewState().getObservable());

        return adapter;
    }


    @Override
    public void onAttach(Context context) {
        // The hosting context must implement ApplicationDependencies.Factory, because injection
        // casts it to that type; injection sets controller before any view is created.
        super.onAttach(context);

        ((ApplicationDependencies.Factory) context).create().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        SelectableItemsBinding binding = getBinding();

        // The decoration is added only when the base class produced a binding.
        if (binding != null) {
            ItemOffsetDecoration.BaseOffsetProvider offsetProvider = new ItemOffsetDecoration.BaseOffsetProvider() {

                @Override
                public int topOffset(int index, Integer itemCount, int viewType, int spanCount) {
                    // View types are compared against layout resource ids, so only divider rows
                    // get a top gap and all other rows get 0.
                    return viewType == R.layout.view_divider ?
                            getResources().getDimensionPixelSize(R.dimen.margin_medium) : 0;
                }

                @Override
                public int bottomOffset(int index, Integer itemCount, int viewType, int spanCount) {
                    if (viewType == R.layout.view_product_info_text || viewType == R.layout.view_divider) {
                        return getResources().getDimensionPixelSize(R.dimen.margin_large);
                    }
                    return 0;
                }

                @Override
                public int leftOffset(int index, int spanIndex) {
                    return getResources().getDimensionPixelSize(R.dimen.margin_medium);

                }

                @Override
                public int rightOffset(int index, int spanIndex) {
                    return getResources().getDimensionPixelSize(R.dimen.margin_medium);
                }
            };
            binding.itemsList.addItemDecoration(new ItemOffsetDecoration(offsetProvider));
        }
        return view;
    }

    @Override
    public String getErrorMessage() {
        // getContext is non-null only while attached, which holds during the base onCreateView
        // that calls this.
        return getContext().getString(R.string.purchase_buildorder_removeProductPart_loadingFailed);
    }
}
