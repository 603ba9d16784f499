/*
 * Declares the binding type for a selectable product row. It holds a select check box, an action
 * container, title, allowed and availability texts, and a nested image binding, plus two bindable
 * variables: an option holder and a product view model. A subclass passes the six references to
 * the constructor in parameter order and implements both setters.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.FavouriteOrderHolder;
import fi.valrano.app.purchase.products.FavouriteOrderViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

public abstract class PurchaseProductBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    public final LinearLayout actionContainer;
    /**
     * includedImage is the binding of an included layout, not a view. Its own variables are set on
     * it separately.
     */
    @NonNull
    public final ImageBinding includedImage;
    @NonNull
    public final AutoHideableTextView availabilityText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView allowedText;
    @Bindable
    public FavouriteOrderHolder mProductOption;
    @Bindable
    public FavouriteOrderViewModel mPurchaseProductModel;

    public PurchaseProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox selectCheckBox
        , LinearLayout actionContainer
        , ImageBinding includedImage
        , AutoHideableTextView availabilityText
        , TextView titleText
        , TextView allowedText
    ) {
        // Stores the references unchanged. titleText and allowedText share a type, so passing them
        // swapped still compiles.
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCheckBox = selectCheckBox;
        this.actionContainer = actionContainer;
        this.includedImage = includedImage;
        this.availabilityText = availabilityText;
        this.titleText = titleText;
        this.allowedText = allowedText;
    }
    public abstract void setProductOption(@Nullable FavouriteOrderHolder productOption);

    public abstract void setPurchaseProductModel(@Nullable FavouriteOrderViewModel purchaseProductModel);
}
