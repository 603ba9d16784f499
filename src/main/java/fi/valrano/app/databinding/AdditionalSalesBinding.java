/*
 * Sets out the common shape of an additional-sales screen binding: final references to its button,
 * containers, product list and two included sub-bindings, plus three bound variables with getters.
 * The setters are abstract. AvailableProductsBinding implements them by storing the variable,
 * marking it dirty and scheduling a rebind, and the getters here only return the m-prefixed
 * fields.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.additionalsales.AdditionalSalesFragment2;
import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.products.additionalsales.AdditionalSalesViewModel;
import fi.valrano.app.ui.view.FadingFrameLayout;

public abstract class AdditionalSalesBinding extends ViewDataBinding {

    public final Button addButton;
    public final FadingFrameLayout fadingContainer;
    public final FrameLayout frame;
    /**
     * mSalesItem, mViewModel and mProduct are null until their setters run. The getters return
     * them as stored, and a subclass's executeBindings reads them into locals.
     */
    public AdditionalSalesFragment2 mSalesItem;
    public AdditionalSalesViewModel mViewModel;
    public InfoBarListener mProduct;

    public abstract void setSalesItem(AdditionalSalesFragment2 SalesItem);

    public AdditionalSalesFragment2 getSalesItem() {
        return mSalesItem;
    }

    public abstract void setViewModel(AdditionalSalesViewModel ViewModel);

    public AdditionalSalesViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setProduct(InfoBarListener Product);

    public InfoBarListener getProduct() {
        return mProduct;
    }
    /**
     * These are declared after the variable accessors but, like every other final view field, are
     * assigned exactly once in the constructor.
     */
    public final AbstractCouponItemBinding headerInclude;
    public final PurchaseInfoBarBinding infoBarInclude;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final RecyclerView rvAvailableProducts;

    /**
     * The argument order must match the subclass's super call, which takes each view out of its
     * bindings array by index.
     */
    public AdditionalSalesBinding(Object bindingComponent, View root_view, int localFieldCount, Button addButton, FadingFrameLayout fadingContainer, FrameLayout frame, AbstractCouponItemBinding headerInclude, PurchaseInfoBarBinding infoBarInclude, LinearLayout leftLayout, LinearLayout rightLayout, RecyclerView rvAvailableProducts) {
        super(bindingComponent, root_view, localFieldCount);
        this.addButton = addButton;
        this.fadingContainer = fadingContainer;
        this.frame = frame;
        this.headerInclude = headerInclude;
        this.infoBarInclude = infoBarInclude;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.rvAvailableProducts = rvAvailableProducts;
    }

}
