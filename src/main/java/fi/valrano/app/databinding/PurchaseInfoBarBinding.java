/*
 * Declares the binding type for a purchase info bar, with a frame container, a list, a bindable
 * listener and a bindable view model. PurchaseBuildOrderBinding holds one of these as its infoBar
 * field. The view model's setter is named setInfoBarViewModel, while its field is
 * mPurchaseInfoItemViewModel.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

public abstract class PurchaseInfoBarBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final RecyclerView infoBarList;
    @Bindable
    public InfoBarListener mPurchaseInfoItem;
    @Bindable
    public PurchaseInfoBarViewModel mPurchaseInfoItemViewModel;

    public PurchaseInfoBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , RecyclerView infoBarList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.infoBarList = infoBarList;
    }
    public abstract void setPurchaseInfoItem(@Nullable InfoBarListener purchaseInfoItem);

    public abstract void setInfoBarViewModel(@Nullable PurchaseInfoBarViewModel infoBarViewModel);
}
