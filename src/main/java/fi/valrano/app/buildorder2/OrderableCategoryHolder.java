/*
 * Binds a CategoryPurchaseItem into the category layout by setting it as the binding's item; it
 * takes no listener, so it only displays the category.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.ItemBinding;

public class OrderableCategoryHolder extends BindingViewHolder<CategoryPurchaseItem, ItemBinding> {

    public OrderableCategoryHolder(final ItemBinding itemBinding) {
        // No listener is passed, so the base holder receives null for it.
        super(itemBinding, CategoryPurchaseItem.class);
    }

    public static OrderableCategoryHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated unattached; the caller adds the view to the parent.
        ItemBinding binding = DataBindingUtil.inflate(layoutInflater,
                R.layout.view_orderable_category, parent, false);

        return new OrderableCategoryHolder(binding);
    }

    @Override
    public void bindData(CategoryPurchaseItem item) {
        bindCategory(item);
    }

    public void bindCategory(CategoryPurchaseItem categoryItem) {
        getBinding().setItem(categoryItem);
    }

}
