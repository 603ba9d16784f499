/*
 * Abstract binding for an order's club details: an image with a primary and a secondary text line,
 * fed by an OrderClubDetailsViewModel that the subclass's setViewModel stores.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.common.order.details.OrderClubDetailsViewModel;

public abstract class OrderClubDetailsBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * No getter is declared here; the field is null until setViewModel assigns it.
     */
    public OrderClubDetailsViewModel mViewModel;

    public OrderClubDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView, TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setViewModel(OrderClubDetailsViewModel viewModel);
}
