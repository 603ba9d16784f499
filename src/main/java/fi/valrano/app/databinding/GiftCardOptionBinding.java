/*
 * Abstract binding for a gift card layout option that holds an ImageView, a title TextView and a
 * nullable GiftCardLayoutOptionViewModel.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.feature.gift_cards.GiftCardLayoutOptionViewModel;

public abstract class GiftCardOptionBinding extends ViewDataBinding {

    // views
    public final ImageView imageView;
    public final TextView titleText;
    // variables
    @androidx.annotation.Nullable
    public GiftCardLayoutOptionViewModel viewModel;

    /**
     * Both views are stored as passed. The two arguments differ in type, so swapping them at a
     * call site fails to compile.
     */
    public GiftCardOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.imageView = imageView;
        this.titleText = titleText;
    }

}
