/*
 * Binds a ChildProductViewModel into the child product layout and turns its select and remove
 * clicks into calls on a ChildProductListener. The layout gets this holder as its order model, so
 * its click handlers reach onSelectClick and onRemoveClick, which read the weakly held item stored
 * during binding.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductActionsBinding;
import fi.valrano.app.purchase.products.ChildProductViewModel;

public class ChildProductHolder
        extends BindingViewHolder<ChildProductViewModel, ProductActionsBinding> {

    public ChildProductHolder(final ProductActionsBinding binding,
                              final ChildProductListener listener) {
        super(
                binding,
                ChildProductViewModel.class,
                listener);
        // Handing the holder to the layout is what lets data binding call the click methods below.
        binding.setOrderModel(this);
    }

    public static ChildProductHolder create(ChildProductListener listener,
                                            LayoutInflater layoutInflater, ViewGroup parent) {
        // Passing false leaves attaching the view to the caller while the parent still shapes its
        // layout params.
        final ProductActionsBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.view_orderable_child_product,
                        parent, false);

        return new ChildProductHolder(binding, listener);
    }

    @Override
    public void bindData(ChildProductViewModel item) {
        bindProduct(item);
    }

    public void bindProduct(ChildProductViewModel productModel) {
        getBinding().setProductDetailsModel(productModel);
    }

    /**
     * invoked by data binding
     */
    @SuppressWarnings("UnusedParameters")
    public void onSelectClick(final View view) {
        // The cast holds because the constructor accepts only a ChildProductListener.
        ChildProductListener controller = (ChildProductListener) getListener();
        ChildProductViewModel item = getItem2();

        // Either may be null: no listener was given, or no item is bound yet or it was collected;
        // the click is then dropped.
        if ((controller != null) && (item != null)) {
            controller.onProductChosen(item);
        }
    }

    /**
     * invoked by data binding
     */
    @SuppressWarnings("UnusedParameters")
    public void onRemoveClick(final View view) {
        ChildProductListener controller = (ChildProductListener) getListener();
        ChildProductViewModel item = getItem2();

        if ((controller != null) && (item != null)) {
            controller.onProductAction(item);
        }
    }
}
