/*
 * Implements SelectableItemsBinding by recording in a bit mask which inputs changed and then
 * applying only the affected view updates. Setting the click handler, setting the view model, a
 * change in the observed load-state field, or a full invalidation each sets a bit and requests a
 * rebind. executeBindings snapshots and clears the mask under the instance lock, then reads the
 * LoadState. It shows the fading layout while loading, shows the summary after a failure, and
 * enables the button only after success.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.buildorder2.LoadState;
import fi.valrano.app.items.LoadStateHolder;
import fi.valrano.app.ui.view.FadingFrameLayout;

public class SelectableItemsBindingImpl extends SelectableItemsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 6 are filled by view id rather than by tag. Slots 0 to 3 are the tagged views
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.rv_selectable_items, 6);
    }
    public final FrameLayout rootLayout;
    public ClickListener mClickListener;

    public SelectableItemsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The seven slots are the four tagged views at 0 to 3 plus the three id-only views listed
        // in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public SelectableItemsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding can register, which is the single
        // load-state field handled in onFieldChange.
        super(bindingComponent, root, 1
            , (Button) bindings[1]
            , (FadingFrameLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.button.setTag(null);
        this.fadingLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryView.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass applies all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 alone stands for everything, and it is part of
                // both masks tested later, 0xa and 0xd.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-invalidation bit, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 26 and 65 are accepted. Any other id returns false and leaves both fields
        // untouched.
        if (26 == variableId) {
            setClickHandler((fi.valrano.app.items.BaseProductConfigFragment.ViewClickListener) variable);
        }
        else if (65 == variableId) {
            setViewModel((LoadStateHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(fi.valrano.app.items.BaseProductConfigFragment.ViewClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 makes the next pass rebuild the button's click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(LoadStateHolder ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read the load-state field of the new holder and move the
            // registration to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadState((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLoadState(androidx.databinding.ObservableField LoadState, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Other ids return false and leave the mask alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.items.BaseProductConfigFragment.ViewClickListener clickHandler = mClickHandler;
        LoadStateHolder viewModel = mViewModel;
        LoadState loadState = null;
        ClickListener clickHandlerOnClickListener;
        // Mask 0xa means the handler changed or everything was invalidated. A null handler yields
        // a null listener, which removes any earlier one from the button.
        if ((dirtyFlags & 0xaL) != 0 && clickHandler != null) {
            // One ClickListener instance is kept and re-pointed at the current handler instead of
            // allocating a new one on each pass.
            ClickListener listener = mClickListener;
            if (listener == null) {
                listener = new ClickListener();
                mClickListener = listener;
            }
            clickHandlerOnClickListener = listener.attach(clickHandler);
        } else {
            clickHandlerOnClickListener = null;
        }
        boolean loadStateEqualsLOADSUCCEEDED = false;
        long loadStateDirtyFlags = dirtyFlags & 0xdL;
        int fadingLayoutVisibility;
        int summaryVisibility;
        if (loadStateDirtyFlags != 0) {
            androidx.databinding.ObservableField loadStateField;
            if (viewModel != null) {
                loadStateField = viewModel.getLoadState();
            } else {
                loadStateField = null;
            }
            // Registers the current field under local id 0, so its later changes reach
            // onChangeLoadState. A null field drops the earlier registration.
            updateRegistration(0, loadStateField);
            if (loadStateField != null) {
                loadState = (LoadState) loadStateField.get();
            }
            // A null view model or field leaves loadState null, so all three comparisons are
            // false: the button is disabled and both layouts are hidden.
            loadStateEqualsLOADSUCCEEDED = loadState == LoadState.LOAD_SUCCEEDED;
            boolean loadStateEqualsLOADING = loadState == LoadState.LOADING;
            boolean loadStateEqualsLOADFAILED = loadState == LoadState.LOAD_FAILED;
            if (loadStateDirtyFlags != 0) {
                dirtyFlags |= loadStateEqualsLOADING ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= loadStateEqualsLOADFAILED ? 0x20L : 0x10L;
            }
            // Example: LOADING gives a VISIBLE fading layout, a GONE summary and a disabled
            // button. LOAD_FAILED gives a GONE fading layout, a VISIBLE summary and a
            // still-disabled button.
            fadingLayoutVisibility = loadStateEqualsLOADING ? View.VISIBLE : View.GONE;
            summaryVisibility = loadStateEqualsLOADFAILED ? View.VISIBLE : View.GONE;
        } else {
            // These zeros are never applied, because the 0xd check below fails for the same flags.
            summaryVisibility = 0;
            fadingLayoutVisibility = 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.button.setOnClickListener(clickHandlerOnClickListener);
        }
        // Mask 0xd covers a change in the load-state field, a new view model and full
        // invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            this.button.setEnabled(loadStateEqualsLOADSUCCEEDED);
            this.fadingLayout.setVisibility(fadingLayoutVisibility);
            this.summaryView.setVisibility(summaryVisibility);
        }
    }
    /**
     * Adapts a ViewClickListener to View.OnClickListener. attach returns null for a null handler
     * so that the button ends up with no listener, and onClick forwards the clicked view.
     */
    public static class ClickListener implements View.OnClickListener{
        public fi.valrano.app.items.BaseProductConfigFragment.ViewClickListener value;
        public ClickListener attach(fi.valrano.app.items.BaseProductConfigFragment.ViewClickListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    // Bits marking which bindings must be re-evaluated on the next executeBindings()
    public    long mDirtyFlags = 0xffffffffffffffffL;
}
