/*
 * List row holder for a product upgrade shown as a switch. bindItem gives the binding both the
 * upgrade item and this holder. onSwitchChanged takes each toggle and forwards the item and its
 * new checked state to a ProductUpgradeListener. Toggles raised while the holder is binding are
 * dropped, so setting the initial switch state does not count as a user choice.
 */
package fi.valrano.app.buildorder2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fi.valrano.app.R;
import fi.valrano.app.databinding.SwitchItemBinding;
import fi.valrano.app.purchase.products.ProductUpgradeItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProductUpgradeHolder extends BindingViewHolder {
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    public ProductUpgradeHolder(SwitchItemBinding binding, ProductUpgradeListener listener) {
        super(binding, ProductUpgradeItem.class, listener);
    }

    public static ProductUpgradeHolder create(final LayoutInflater inflater, ProductUpgradeListener listener, ViewGroup parent) {
        final SwitchItemBinding binding = (SwitchItemBinding) DataBindingUtil.inflate(inflater,
                R.layout.view_product_upgrade, parent, false);
        return new ProductUpgradeHolder(binding, listener);
    }

    public void bindItem(final ProductUpgradeItem item) {
        ((SwitchItemBinding) getBinding()).setSwitchProduct(item);
        ((SwitchItemBinding) getBinding()).setSwitchItem(this);
    }

    @Override
    public void bindData(final Object data) {
        // Any data that is not a ProductUpgradeItem throws ClassCastException here.
        bindItem((ProductUpgradeItem) data);
    }

    public void onSwitchChanged(boolean isChecked) {
        // Ignore changes made while the item is being bound.
        if (isBinding()) {
            logger.trace("Ignoring during onBind");
            return;
        }
        ProductUpgradeListener listener = (ProductUpgradeListener) getListener();
        ProductUpgradeItem item = (ProductUpgradeItem) getItem2();
        // A toggle is dropped when no listener or no item is held.
        if (listener != null && item != null) {
            listener.onUpgradeSelected(item, isChecked);
        }
    }

}
