/*
 * Base binding for an info bar that keeps its container layout and the actions and viewModel
 * variables. Only setViewModel is abstract, so view model changes can pass through the
 * implementing class. Actions, by contrast, is assigned through its public field.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;
import fi.valrano.app.infobar.InfoBarListener;

public abstract class AbstractPurchaseInfoBarBinding extends ViewDataBinding {

    // fields
    public final LinearLayout container;

    // variables
    public InfoBarListener actions;
    public PurchaseInfoBarViewModel viewModel;

    public AbstractPurchaseInfoBarBinding(Object bindingComponent, View root,
                                             int localFieldCount,
                                             LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(PurchaseInfoBarViewModel viewModel);

}
