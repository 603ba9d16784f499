/*
 * Holds the views of a purchase code screen: a nested PurchaseCodeItemBinding for the included
 * code row, a container layout and a circular progress indicator. The PurchaseCodeViewModel, which
 * is the same type the code row takes, and a PurchaseCodeBaseFragment used as code state sit in
 * public fields with abstract setters. Updating the views is left to a subclass.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;

public abstract class PurchaseCodeBinding3 extends ViewDataBinding {
    public final PurchaseCodeItemBinding includedCode;
    public final LinearLayout container;
    public final CircularProgressIndicator vProgressIndicator;
    public PurchaseCodeViewModel mViewModel;
    public PurchaseCodeBaseFragment mCodeState;

    public PurchaseCodeBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        PurchaseCodeItemBinding includedCode, LinearLayout container,
        CircularProgressIndicator vProgressIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedCode = includedCode;
        this.container = container;
        this.vProgressIndicator = vProgressIndicator;
    }

    public abstract void setViewModel(PurchaseCodeViewModel viewModel);

    public abstract void setCodeState(PurchaseCodeBaseFragment codeState);
}
