/*
 * Binds a region-selection layout, with a recycler view and an action button, to a
 * RegionSelectionFragment item model. The button's click listener is a ClickForwarder built with
 * this binding and id 1, and it is attached on a full invalidation. The binding implements
 * ClickForwarder.ClickListener; its onItemClick calls resetSelection on whichever item model is
 * current when the click arrives. setItemModel stores the model and marks bit 0x1, while
 * executeBindings tests only the invalidation bit 0x2.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.settings2.RegionSelectionFragment;

public class RegionSelectionBinding extends AbstractRecyclerBinding2 implements ClickForwarder.ClickListener{
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new SparseIntArray();
        // The recycler view has an id but no expression and fills slot 2; slot 0 is the root
        // container and slot 1 the button.
        sViewsWithIds.put(R.id.rv_region_selection, 2);
    }

    public long mDirtyFlags;
    public final LinearLayout container;
    public final Button actionButton;
    /**
     * Created once in the constructor and kept attached across item-model changes.
     */
    public final View.OnClickListener onClickListener;

    public RegionSelectionBinding(
        final DataBindingComponent bindingComponent,
        final View view) {
        this(
            bindingComponent,
            view,
            ViewDataBinding.mapBindings(
                bindingComponent,
                view,
                3,
                sIncludes,
                sViewsWithIds));
    }

    public RegionSelectionBinding(
        DataBindingComponent bindingComponent,
        View view,
        Object[] bindings) {
        super(bindingComponent,
              view,
              0,
              (RecyclerView) bindings[2]);

        mDirtyFlags = -1L;
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        actionButton = (Button) bindings[1];
        actionButton.setTag(null);

        setRootTag(view);
        // Created before invalidateAll, so the first bind attaches an existing listener to the
        // button.
        onClickListener = new ClickForwarder(this, 1);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object,
        final int fieldId) {
        return false;
    }

    @Override
    public void setItemModel(final RegionSelectionFragment ItemModel) {
        this.item = ItemModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (25 == variableId) {
            setItemModel((RegionSelectionFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the invalidation bit 0x2 is tested; a new item model needs no view update because
        // the item is read when a click arrives.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.onClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onItemClick(int position, View view) {
        final RegionSelectionFragment ItemModel= this.item;

        // With no item model set yet, the click is ignored.
        if (ItemModel != null) {
            ItemModel.resetSelection();
        }
    }
}
