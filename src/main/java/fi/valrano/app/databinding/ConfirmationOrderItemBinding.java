/*
 * Abstract binding for one confirmation order row that holds an ImageView, a title TextView and a
 * nullable ConfirmationViewOrderItemViewModel, which a concrete subclass applies to them through
 * setViewModel.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.confirmation.ConfirmationViewOrderItemViewModel;

public abstract class ConfirmationOrderItemBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final TextView titleText;
    // variables
    @androidx.annotation.Nullable
    public ConfirmationViewOrderItemViewModel viewModel;

    public ConfirmationOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.imageView = imageView;
        this.titleText = titleText;
    }

    /**
     * Null is accepted here, and the implementing subclass decides what the row shows without a
     * view model.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable ConfirmationViewOrderItemViewModel viewModel) ;

}
