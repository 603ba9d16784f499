/*
 * Declares the binding type for the fragment_confirmation layout. It holds a progress bar and a
 * status text view supplied by a subclass constructor, plus two bindable variables whose setters a
 * subclass must implement. The static inflate methods are the entry points: both inflate that
 * layout and cast the result to this type.
 */
package fi.valrano.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.confirm.Reloadable;
import fi.valrano.app.purchase.sca.ConfirmationViewModel;

public abstract class ConfirmationFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView statusText;
    @Bindable
    public ConfirmationViewModel mConfirmationViewModel;
    @Bindable
    public Reloadable mConfirmationItem;

    public ConfirmationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , TextView statusText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.statusText = statusText;
    }
    public abstract void setConfirmationViewModel(@Nullable ConfirmationViewModel confirmationViewModel);

    public abstract void setConfirmationItem(@Nullable Reloadable confirmationItem);

    @NonNull
    public static ConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout resource and returns its binding. The cast holds
        // only if that layout's binding is a subclass of this type. With attachToRoot true, the
        // inflated view is added to root.
        return (ConfirmationFragmentBinding) ViewDataBinding.inflateInternal(inflater, fi.valrano.app.R.layout.fragment_confirmation, root, attachToRoot, bindingComponent);
    }
}
