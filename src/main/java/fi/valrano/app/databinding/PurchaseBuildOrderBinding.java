/*
 * Declares the binding type for the build order screen. It holds an order button, an error
 * container, two side layouts, an item list, two nested bindings for a header and an info bar, and
 * three bindable variables. A subclass supplies the views and nested bindings through the
 * constructor and implements the three setters.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.buildorder2.PurchaseBuildOrderFragment2;
import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.products.PurchaseBuildOrderViewModel;

/**
 * Binding base for the build order screen. commonHeader and infoBar are bindings of included
 * layouts, each with its own variables.
 */
public abstract class PurchaseBuildOrderBinding extends ViewDataBinding {
    @NonNull
    public final Button orderButton;
    @NonNull
    public final FrameLayout errorContainer;
    @NonNull
    public final AbstractCouponItemBinding commonHeader;
    /**
     * mPurchaseInfo holds the same InfoBarListener type that infoBar takes through its own
     * setPurchaseInfoItem.
     */
    @NonNull
    public final PurchaseInfoBarBinding infoBar;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final RecyclerView itemList;
    @Bindable
    public InfoBarListener mPurchaseInfo;
    @Bindable
    public PurchaseBuildOrderViewModel mBuildOrderViewModel;
    @Bindable
    public PurchaseBuildOrderFragment2 mBuildOrderItem;

    public PurchaseBuildOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button orderButton
        , FrameLayout errorContainer
        , AbstractCouponItemBinding commonHeader
        , PurchaseInfoBarBinding infoBar
        , LinearLayout leftLayout
        , LinearLayout rightLayout
        , RecyclerView itemList
    ) {
        // Stores the seven references exactly as passed; nothing here checks them for null.
        super(_bindingComponent, _root, _localFieldCount);
        this.orderButton = orderButton;
        this.errorContainer = errorContainer;
        this.commonHeader = commonHeader;
        this.infoBar = infoBar;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.itemList = itemList;
    }
    public abstract void setPurchaseInfo(@Nullable InfoBarListener purchaseInfo);

    public abstract void setBuildOrderViewModel(@Nullable PurchaseBuildOrderViewModel buildOrderViewModel);

    public abstract void setBuildOrderItem(@Nullable PurchaseBuildOrderFragment2 buildOrderItem);
}
