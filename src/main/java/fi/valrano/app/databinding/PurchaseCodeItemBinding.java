/*
 * Holds the icon and code text views of one purchase code row and keeps its PurchaseCodeViewModel
 * in a public field; setViewModel is abstract, so a subclass decides how the row is refreshed.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.code.PurchaseCodeViewModel;

public abstract class PurchaseCodeItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView codeText;
    public PurchaseCodeViewModel mViewModel;

    public PurchaseCodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView codeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.codeText = codeText;
    }

    public abstract void setViewModel(PurchaseCodeViewModel viewModel);
}
