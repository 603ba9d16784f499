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

/**
 * Binding base for a product row: check box, title, price, subtitle and a nested image binding,
 * driven by a holder and a view model.
 */
public abstract class PurchaseProductBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final LinearLayout container;
    /**
     * productImage is the binding of an included layout, not a view. Its own variables are set on
     * it separately.
     */
    @NonNull
    public final ImageBinding productImage;
    @NonNull
    public final AutoHideableTextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView priceText;
    @Bindable
    public FavouriteOrderHolder mProductOption;
    @Bindable
    public FavouriteOrderViewModel mPurchaseProductModel;

    public PurchaseProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , LinearLayout container
        , ImageBinding productImage
        , AutoHideableTextView subtitleText
        , TextView titleText
        , TextView priceText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.container = container;
        this.productImage = productImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.priceText = priceText;
    }
    public abstract void setProductOption(@Nullable FavouriteOrderHolder productOption);

    public abstract void setPurchaseProductModel(@Nullable FavouriteOrderViewModel purchaseProductModel);
}
