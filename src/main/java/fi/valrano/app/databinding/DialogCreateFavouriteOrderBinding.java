/*
 * Holds a view model and a dialog as variables of a binding that has no view fields of its own.
 * The abstract setters leave it to a subclass to store them and refresh the layout.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.favourite2.CreateFavouriteOrderDialog;
import fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel;

/**
 * Binding of dialog_create_favourite_order: the name of a new favourite order and its save button.
 */
public abstract class DialogCreateFavouriteOrderBinding extends ViewDataBinding {
    public CreateFavouriteOrderViewModel mViewModel;
    public CreateFavouriteOrderDialog mFragment;

    /**
     * Passes everything through unchanged; no views are kept here.
     */
    public DialogCreateFavouriteOrderBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(CreateFavouriteOrderViewModel viewModel);

    public abstract void setFragment(CreateFavouriteOrderDialog fragment);
}
