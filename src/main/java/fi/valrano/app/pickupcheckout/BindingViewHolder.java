/*
 * A RecyclerView holder over a data binding: the row's root view comes from the binding, and bind
 * hands the item to that binding.
 */
package fi.valrano.app.pickupcheckout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.items2.ListItem;

/**
 * Holder of one pickup-time or eat-where row: it keeps the row type it was made for and binds a
 * list item into its binding.
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;
    /**
     * The row type this holder was created for; getHandler returns the same value, which never
     * changes.
     */
    public final ProductType handler;

    public BindingViewHolder(ViewDataBinding binding, ProductType handler) {
        super(binding.getRoot());
        this.binding = binding;
        this.handler = handler;
    }

    public ProductType getHandler() {
        return handler;
    }

    /**
     * Applies the bindings at once, so a recycled row shows the new item before it is drawn.
     */
    public void bind(ListItem item) {
        item.bind(binding);
        binding.executePendingBindings();
    }
}
