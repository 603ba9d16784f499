/*
 * Binds one purchase code order row from a PurchaseCodeOrderItemViewModel read through plain
 * getters, not observables. The binding therefore registers no slots, and only a new model or
 * invalidateAll triggers a refresh. executeBindings reads all values at once and derives the
 * visibilities. The quantity title shows only for counts above one, date and price only when
 * non-empty, and the detail label only for bonus items. The quantity label shows only when no
 * price is present.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel;

public class PurchaseCodeOrderItemBinding2 extends PurchaseCodeOrderItemBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No views are found by id alone, so all seven are located by their binding tags.
     */
    public static final SparseIntArray viewIds = null;

    @NonNull
    public final TextView quantityLabel;

    @NonNull
    public final TextView priceLabel;

    @NonNull
    public final TextView detailLabel;

    /**
     * Bit 0 (1) marks a new model and bit 1 (2) a full rebind; both fall inside the single 3L mask
     * used below.
     */
    public long dirtyFlags = -1L;

    public PurchaseCodeOrderItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    public PurchaseCodeOrderItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots. Bindings 0, 6, 1 and 2 go to views declared in PurchaseCodeOrderItemBinding.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2]);
        this.container.setTag(null);
        this.quantityLabel = (TextView) bindings[3];
        this.quantityLabel.setTag(null);
        this.priceLabel = (TextView) bindings[4];
        this.priceLabel.setTag(null);
        this.detailLabel = (TextView) bindings[5];
        this.detailLabel.setTag(null);
        this.title.setTag(null);
        this.amount.setTag(null);
        this.date.setTag(null);
        setRootTag(root);
        // Forces the first pass to write every view, using the null-model defaults until a model
        // is set.
        invalidateAll();
    }

    /**
     * Model values are read only during executeBindings, so a change inside the model appears only
     * after this setter or invalidateAll is called again.
     */
    public void setViewModel(@Nullable PurchaseCodeOrderItemViewModel vm) {
        this.mViewModel = vm;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Always false: with no observable slots, no field change can mark this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PurchaseCodeOrderItemViewModel viewModel = this.mViewModel;
        String viewModelPrice = null;
        // Starts as 0, which is View.VISIBLE, and is switched to GONE only when a price is
        // present.
        int quantityLabelVisibility = 0;
        // Either bit means every view is rewritten; there are no finer masks for individual
        // values.
        long viewModelDirtyFlags = dirtyFlags & 3L;
        String viewModelAmount;
        int detailLabelVisibility;
        String quantityString;
        int titleVisibility;
        int dateVisibility;
        int priceLabelVisibility;
        String viewModelDate;
        if (viewModelDirtyFlags != 0L) {
            boolean viewModelDetailVisible;
            int viewModelItemCount;
            // A null model behaves like count 0, no bonus and empty texts. The title, date, price
            // and detail labels are hidden and the quantity label is shown.
            if (viewModel != null) {
                viewModelDetailVisible = viewModel.isBonus();
                viewModelItemCount = viewModel.getCount();
                viewModelDate = viewModel.getDescription();
                viewModelAmount = viewModel.getName();
                viewModelPrice = viewModel.getTotalPrice();
            } else {
                viewModelDate = null;
                viewModelPrice = null;
                viewModelAmount = null;
                viewModelDetailVisible = false;
                viewModelItemCount = 0;
            }
            if (viewModelDirtyFlags != 0L) {
                dirtyFlags |= viewModelDetailVisible ? 128L : 64L;
            }
            detailLabelVisibility = viewModelDetailVisible ? View.VISIBLE : View.GONE;
            boolean multipleItems = viewModelItemCount > 1;
            title.getResources().getQuantityString(R.plurals.generic_item_count, viewModelItemCount, Integer.valueOf(viewModelItemCount));
            // The count is passed both as the quantity that selects the plural form and as the
            // format argument inserted into it.
            quantityString = title.getResources()
                    .getQuantityString(R.plurals.generic_item_count, viewModelItemCount, Integer.valueOf(viewModelItemCount));
            boolean dateEmpty = TextUtils.isEmpty(viewModelDate);
            boolean priceEmpty = TextUtils.isEmpty(viewModelPrice);
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= multipleItems ? 8L : 4L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= dateEmpty ? 2048L : 1024L;
            }
            // The title shows the quantity text only for more than one item: count 1 gives GONE,
            // count 3 gives VISIBLE.
            titleVisibility = multipleItems ? View.VISIBLE : View.GONE;
            dateVisibility = dateEmpty ? View.GONE : View.VISIBLE;
            boolean hasPrice = !priceEmpty;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasPrice ? 544L : 272L;
            }
            priceLabelVisibility = hasPrice ? View.VISIBLE : View.GONE;
            // The quantity label is shown only when there is no price.
            if (hasPrice) {
                quantityLabelVisibility = View.GONE;
            }
        } else {
            viewModelDate = null;
            quantityString = null;
            viewModelAmount = null;
            dateVisibility = 0;
            detailLabelVisibility = 0;
            titleVisibility = 0;
            priceLabelVisibility = 0;
        }
        // All nine view writes share the 3L mask, so they always happen together.
        if ((dirtyFlags & 3L) != 0L) {
            this.quantityLabel.setVisibility(quantityLabelVisibility);
            TextViewBindingAdapter.setText(this.priceLabel, viewModelPrice);
            this.priceLabel.setVisibility(priceLabelVisibility);
            this.detailLabel.setVisibility(detailLabelVisibility);
            TextViewBindingAdapter.setText(this.title, quantityString);
            this.title.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.amount, viewModelAmount);
            TextViewBindingAdapter.setText(this.date, viewModelDate);
            this.date.setVisibility(dateVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Accepts only id 33, the id setViewModel notifies; any other id returns false.
        if (33 == variableId) {
            setViewModel((PurchaseCodeOrderItemViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
