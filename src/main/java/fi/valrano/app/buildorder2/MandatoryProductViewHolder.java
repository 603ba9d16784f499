/*
 * List row holder for a selected mandatory product specifier. create inflates the layout through
 * data binding. The constructor sets this holder as the binding's presenter, which gives the
 * layout access to onItemClick. bindData sets the item as the binding's product, and a click hands
 * the current item to the listener.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ProductItemBinding;
import fi.valrano.app.purchase.products.MandatoryProductSpecifierItem;

public class MandatoryProductViewHolder extends BindingViewHolder {

    public MandatoryProductViewHolder(ProductItemBinding binding, OptionalSpecifierListener listener) {
        super(binding, MandatoryProductSpecifierItem.class, listener);
        binding.setPresenter(this);
    }

    public static MandatoryProductViewHolder create(OptionalSpecifierListener listener,
                                                    LayoutInflater inflater, ViewGroup parent) {
        final ProductItemBinding binding = (ProductItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.view_selected_mandatory_product_specifier, parent, false);
        return new MandatoryProductViewHolder(binding, listener);
    }

    public void bindItem(final MandatoryProductSpecifierItem item) {
        ((ProductItemBinding) getBinding()).setProduct(item);
    }

    @Override
    public void bindData(final Object data) {
        // Any data that is not a MandatoryProductSpecifierItem throws ClassCastException here.
        bindItem((MandatoryProductSpecifierItem) data);
    }

    public void onItemClick(View view) {
        OptionalSpecifierListener listener = (OptionalSpecifierListener) getListener();
        MandatoryProductSpecifierItem item = (MandatoryProductSpecifierItem) getItem2();
        // A click is ignored while no listener or no item is held, for example before the first
        // bind.
        if (listener != null && item != null) {
            listener.onSpecifierSelected(item);
        }
    }
}
