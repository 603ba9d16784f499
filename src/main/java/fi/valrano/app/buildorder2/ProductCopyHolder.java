/*
 * Binds a ProductCopyViewModel into the product copy layout and forwards its edit click to a
 * ProductActionListener as a group selection. The constructor gives the layout this holder as its
 * price tag model, which is how the layout reaches onEditClick.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.PurchaseProductBinding2;
import fi.valrano.app.purchase.products.ProductCopyViewModel;

public class ProductCopyHolder extends BindingViewHolder<ProductCopyViewModel, PurchaseProductBinding2> {

    public ProductCopyHolder(final PurchaseProductBinding2 binding,
                             final ProductActionListener controller) {
        super(binding, ProductCopyViewModel.class, controller);
        binding.setPriceTagModel(this);
    }

    public static ProductCopyHolder create(ProductActionListener controller,
                                  LayoutInflater layoutInflater, ViewGroup parent) {

        // Inflated unattached; the caller adds the view to the parent.
        final PurchaseProductBinding2 binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_create_product_copy, parent, false);

        return new ProductCopyHolder(binding, controller);
    }

    @Override
    public void bindData(ProductCopyViewModel item) {
        bindProduct(item);
    }

    public void bindProduct(ProductCopyViewModel productModel) {
        getBinding().setProductModel(productModel);
    }

    /**
     * invoked by data binding
     */
    public void onEditClick(final View view) {
        ProductActionListener controller = (ProductActionListener) getListener();
        ProductCopyViewModel item = getItem2();
        // Skipped when no controller was given or the bound item is missing or collected, so an
        // edit click can come to nothing.
        if ((controller != null) && (item != null)) {
            controller.onGroupSelected(item);
        }
    }
}
