/*
 * Shows a scrollable list of products in one category and forwards list actions to its
 * ProductListCategory controller. onAttach injects the controller and image loader through the
 * host's component, and onCreateView builds the adapter from the controller's view model. The
 * click handlers send item, buy and retry actions back to the controller. The adapter exists only
 * between onCreateView and onDestroyView.
 */
package fi.valrano.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenName;
import fi.valrano.app.banner.ProductActionListener;
import fi.valrano.app.banner.ProductListAdapter;
import fi.valrano.app.di.AppComponent;
import fi.valrano.app.image.ProductImageLoader;
import fi.valrano.app.parcel.BannerViewModel;
import fi.valrano.app.parcel.ProductListItemViewModel;
import fi.valrano.app.productdetails.ProductListCategory;
import fi.valrano.app.databinding.ScrollableListBinding2;

public class ProductCategoryListFragment extends BaseScreenFragment<ProductListCategory>
        implements ProductActionListener {

    public ProductListAdapter adapter;
    /**
     * Image loader handed to each adapter built in onCreateView; it must be injected in onAttach
     * before the view is created.
     */
    public ProductImageLoader tracker;

    public ProductListCategory presenter;

    public ProductCategoryListFragment(){}

    @Override
    public void onAttach(Context ctx) {
        // The host context must implement ComponentProvider. Injection runs after super.onAttach
        // and before onCreateView reads presenter and tracker.
        super.onAttach(ctx);
        ((AppComponent.ComponentProvider)ctx).component().injectHomeScreen(this);
    }

    @Override
    public String getTitle(){
        return ScreenName.PRODUCTS_LIST_CATEGORY.getDescription();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollableListBinding2 binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_product_list_category,
                container,
                false);

        BannerViewModel viewModel = getController2().getViewModel();

        binding.setViewModel(viewModel);
        binding.setScrollHandler(this);
        // The adapter is also kept in the field so onDestroyView can unregister it.
        binding.listView.setAdapter(adapter = new ProductListAdapter(viewModel.getSubtitles(),
                inflater,
                false,
                this, tracker));
        return binding.getRoot();
    }

    @Override
    public void onItemClick(ProductListItemViewModel product){
        presenter.openProduct(product);
    }

    @Override
    public void onBuyClick(ProductListItemViewModel product){
        getController2().onProductSelected(product);
    }

    @Override
    public void onDestroyView() {
        // The observer is unregistered and the reference dropped before the view is torn down;
        // this assumes onCreateView ran and set the adapter.
        adapter.unregisterObserver();
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public ProductListCategory getController2() {
        return presenter;
    }

    public void onRetryClicked(View v) {
        getController2().openRestaurantSelection();
    }
}
