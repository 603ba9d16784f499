/*
 * Holds the licence text view and a view model. Setting the model is left to a subclass, and
 * getViewModel returns the stored field, which is null until set.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.ui.viewmodel.settings.LicenseViewModel;

/**
 * Licence screen: the licence text view and the view model whose fields the subclass binds.
 */
public abstract class LicenseBinding extends ViewDataBinding {

    // fields
    public final TextView descriptionText;

    // variables
    public LicenseViewModel mViewModel;

    /**
     * The text view is stored after the base class is set up and stays fixed from then on.
     */
    public LicenseBinding(Object bindingComponent, View root, int localFieldCount,
                          TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
    }

    public abstract void setViewModel(LicenseViewModel viewModel);

    public LicenseViewModel getViewModel() {
        return mViewModel;
    }
}
