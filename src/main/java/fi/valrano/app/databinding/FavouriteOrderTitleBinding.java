/*
 * Shows the title string of a list view model in one text view and refreshes it when the title's
 * ObservableField changes. setViewModel sets bit 0x2, a change on the registered title field sets
 * 0x1 and invalidateAll sets 0x4. executeBindings runs its single read-and-setText step whenever
 * any bit in 0x7 is set, so every trigger leads to the same update.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.ui.viewmodel.FavouriteOrderListDummyViewModel;

public class FavouriteOrderTitleBinding extends FavouriteOrderListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final TextView titleText;

    public long mDirtyFlags = -1L;

    public FavouriteOrderTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped: index 0 is the title text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public FavouriteOrderTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One observable slot, id 0, holds the title field that executeBindings registers.
        super(bindingComponent, root, 1);

        // views
        this.titleText = (TextView) bindings[0];
        this.titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L << 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int sourceId, Object observable, int fieldId) {
        switch (sourceId) {
            case 0:
                return onChangeViewModelTitle((ObservableField) observable, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the title dirty; returning true tells the framework to schedule a
     * rebind.
     */
    public final boolean onChangeViewModelTitle(ObservableField viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final FavouriteOrderListDummyViewModel viewModel = this.mViewModel;

        ObservableField title = null;
        String titleUpdateValue = null;

        if ((dirtyFlags & 0x7) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                title = viewModel.getTitle();
            }
            // Registration is redone on each pass. If the view model hands out a different
            // ObservableField or none at all, listening moves to the new field or stops, because a
            // null title is passed here.
            updateRegistration(0, title);

            // A missing view model or title leaves the text null, and that null is what setText
            // receives.
            if (title != null) {
                // read viewModel.title value
                titleUpdateValue = (String) title.get();
            }
        }
        // batch finished

        if ((dirtyFlags & 0x7) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.titleText, titleUpdateValue);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 30 is accepted; any other id returns false and leaves the dirty bits
        // untouched.
        if (30 == variableId) {
            setViewModel((FavouriteOrderListDummyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setViewModel(@Nullable FavouriteOrderListDummyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
}
