/*
 * Holds one switch row for a selectable item and forwards user toggles to an
 * OrderableSelectionListener. The holder sets itself as the binding's setting value so the layout
 * can call onItemClicked. bind sets the item model and runs the bindings immediately while the
 * binding flag is true, so a click callback fired by that programmatic update is dropped instead
 * of reaching the listener as a user change.
 */
package fi.valrano.app.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.databinding.SettingSwitchBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderableItemViewHolder extends RecyclerView.ViewHolder {

    public final SettingSwitchBinding itemBinding;
    public final OrderableSelectionListener listener;
    public final Logger log = LoggerFactory.getLogger(getClass().getSimpleName());
    public boolean binding;

    public OrderableItemViewHolder(SettingSwitchBinding itemBinding, OrderableSelectionListener listener) {
        super(itemBinding.getRoot());
        this.listener = listener;
        this.itemBinding = itemBinding;
        this.itemBinding.setSettingValue(this);
    }

    public static OrderableItemViewHolder create(LayoutInflater inflater, ViewGroup parent,
                                                 OrderableSelectionListener listener) {
        final SettingSwitchBinding itemBinding = DataBindingUtil.inflate(
                inflater, R.layout.view_orderable_selectable_item, parent, false);

        return new OrderableItemViewHolder(itemBinding, listener);
    }

    public void bind(SelectableItem item) {
        binding = true;
        itemBinding.setSettingModel(item);
        // Running the bindings now keeps the update inside the flag window; deferred, the switch
        // would change after the flag is cleared and report a false selection.
        itemBinding.executePendingBindings();
        binding = false;
    }

    public void onItemClicked(boolean selected) {
        if (binding) {
            log.trace("Ignoring during bind");
        } else {
            final SelectableItem item = itemBinding.getSettingModel();
            // A click before any item is bound has no model and is ignored.
            if (item != null) {
                listener.onSelectionChanged(item, selected);
            }
        }
    }
}
