/*
 * Abstract binding for an orderable product row that keeps references to its button, check box,
 * container layout, icon views and text views, plus two nullable variables. A concrete subclass
 * receives the inflated views through the constructor and maps cartModel and productModel onto
 * them in its setters.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.OrderableProductViewHolder;
import fi.valrano.app.purchase.products.ProductViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

/**
 * iconBinding is a nested ImageBinding, not a plain view. infoBarItemImage is a CheckBox. cartModel and
 * productModel are independent nullable variables, each with its own setter.
 */
public abstract class ProductItemBinding4 extends ViewDataBinding {

    // views
    public final ImageButton imageButton;
    public final CheckBox infoBarItemImage;
    public final ConstraintLayout itemLayout;
    public final ImageBinding iconBinding;
    public final ImageView iconBg;
    public final AutoHideableTextView optionsText;
    public final TextView priceText;
    public final TextView titleText;
    public final TextView uncheckedfromall;
    // variables
    @androidx.annotation.Nullable
    public OrderableProductViewHolder cartModel;
    @androidx.annotation.Nullable
    public ProductViewModel productModel;

    /**
     * Each of the nine arguments is stored under the field of the same name. priceText, titleText
     * and uncheckedfromall are all TextViews, so reordering them at a call site still compiles but
     * puts text into the wrong view.
     */
    public ProductItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton imageButton, CheckBox infoBarItemImage, ConstraintLayout itemLayout, ImageBinding iconBinding, ImageView iconBg, AutoHideableTextView optionsText, TextView priceText, TextView titleText, TextView uncheckedfromall
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.imageButton = imageButton;
        this.infoBarItemImage = infoBarItemImage;
        this.itemLayout = itemLayout;
        this.iconBinding = iconBinding;
        this.iconBg = iconBg;
        this.optionsText = optionsText;
        this.priceText = priceText;
        this.titleText = titleText;
        this.uncheckedfromall = uncheckedfromall;
    }

    /**
     * Either variable accepts null, and how the row then looks is left to the implementing
     * subclass.
     */
    public abstract void setCartModel(@androidx.annotation.Nullable OrderableProductViewHolder cartModel) ;
    public abstract void setProductModel(@androidx.annotation.Nullable ProductViewModel productModel) ;

}
