/*
 * Declares a binding type with no view fields and two bindable variables, an upgrade view model
 * and an upgrade item, whose setters a subclass supplies.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.confirmation.ConfirmationViewProductUpgradeViewModel;
import fi.valrano.app.purchase.confirmation.ProductUpgradeViewHolder;

public abstract class ConfirmationUpgradeBinding extends ViewDataBinding {
    @Bindable
    public ConfirmationViewProductUpgradeViewModel mUpgradeViewModel;
    @Bindable
    public ProductUpgradeViewHolder mUpgradeItem;

    public ConfirmationUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setUpgradeViewModel(@Nullable ConfirmationViewProductUpgradeViewModel upgradeViewModel);

    /**
     * Returns the field as it stands, so it is null until something assigns mUpgradeViewModel.
     */
    @Nullable
    public ConfirmationViewProductUpgradeViewModel getUpgradeViewModel() {
        return mUpgradeViewModel;
    }
    public abstract void setUpgradeItem(@Nullable ProductUpgradeViewHolder upgradeItem);
}
