/*
 * Binds a scrollable product list layout to a ProductListFragment presenter. The constructor maps
 * the root, the gradient view and the RecyclerView, and stores the presenter set through
 * setVariable. No observable slots are registered, so executeBindings only clears the dirty flags.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.screens.ProductListFragment;
import fi.valrano.app.util.ScrollDrawable;

public class ProductListBinding extends ScrollableListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 are found by view id, and slot 0 holds the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sd_gradient, 1);
        sViewsWithIds.put(R.id.rv_product_list, 2);
    }
    // bit set of pending bindings; all bits set until the first binding pass
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;

    public ProductListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ProductListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots to the superclass, which matches onFieldChange never marking
        // anything.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (ScrollDrawable) bindings[1]
                );
        // set tags
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // set root
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag this class sets, and executeBindings clears it without
                // touching any view.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (26 == variableId) {
            setPresenter((ProductListFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(ProductListFragment Presenter) {
        // Stores the presenter without setting a dirty bit or requesting a rebind.
        this.mPresenter = Presenter;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observables are ever registered.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole pass, so hasPendingBindings turns false after it.
            mDirtyFlags = 0;
        }
    }
}
