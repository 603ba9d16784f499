/*
 * Binds a list screen whose button is enabled from the view model's hasFavourites
 * ObservableBoolean and sends clicks to the handler's onClearOrders. setHandler marks 0x2,
 * setViewModel marks 0x4, a change of the observed boolean marks 0x1, and invalidateAll marks 0x8.
 * executeBindings takes a snapshot of these bits, clears them, and updates only the button state
 * or the listener they touch. The RecyclerView is mapped for the abstract base but is never bound
 * here.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.screens.FavouriteOrderListFragment;
import fi.valrano.app.ui.viewmodel.FavouriteOrderListViewModel;

public class FavouriteOrderListBinding2 extends AbstractFavouriteOrderListBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts EMPTY_BINDING = null;

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // The list view has an id but no expression, so it is mapped to slot 2.
        VIEW_IDS.put(R.id.rv_content, 2);
    }

    public final LinearLayout container;

    public final Button mboundView1;

    public long mDirtyFlags = -1L;

    public FavouriteOrderListBinding2(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings( _bindingComponent, _root, 3, EMPTY_BINDING, VIEW_IDS));
    }

    public FavouriteOrderListBinding2(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // One observed local field: the ObservableBoolean taken from the view model.
        super(_bindingComponent, _root, 1
                , (RecyclerView) _bindings[2]
                );
        this.container = (LinearLayout) _bindings[0];
        this.container.setTag(null);
        this.mboundView1 = (Button) _bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit, present in both masks 0xd and 0xa.
                mDirtyFlags = 0x8L;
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
        // Accepts only ids 26 and 65; any other id returns false.
        boolean variableSet = false;
        if (26 == variableId) {
            setHandler((FavouriteOrderListFragment) variable);
            variableSet = true;
        }
        else if (65 == variableId) {
            setViewModel((FavouriteOrderListViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setHandler(FavouriteOrderListFragment _item) {
        this.handler = _item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setViewModel(FavouriteOrderListViewModel _item) {
        this.viewModel = _item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onListChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a whole-value change of the boolean and marks 0x1.
     */
    public final boolean onListChanged(androidx.databinding.ObservableBoolean viewModelList, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FavouriteOrderListFragment handler = this.handler;
        ObservableBoolean viewModelList = null;
        boolean viewModelListIsEmpty = false;
        FavouriteOrderListViewModel viewModel = this.viewModel;
        ClickListener handlerClearOrdersAndroidViewViewOnClickListener = null;

        // Mask 0xd is a boolean change, a new view model, or a full invalidate. The boolean is
        // fetched again and registered again, so swapping view models moves observation to the new
        // boolean; a null view model registers null and leaves the value false.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                        viewModelList = viewModel.getHasFavourites();
                }
            updateRegistration(0, viewModelList);

                if (viewModelList != null) {
                        // The local holds the boolean's current value, and the button is enabled
                        // exactly when it is true; a null boolean leaves it false, which disables
                        // the button.
                        viewModelListIsEmpty = viewModelList.get();
                }

            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelListIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Mask 0xa is a new handler or a full invalidate.
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null handler the listener stays null, which removes any click listener
                // from the button.
                if (handler != null) {
                        // Reuses a single listener instance bound to the current handler
                        handlerClearOrdersAndroidViewViewOnClickListener = (((mboundView1androidViewViewOnClickListener == null) ? (mboundView1androidViewViewOnClickListener = new ClickListener()) : mboundView1androidViewViewOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setEnabled(viewModelListIsEmpty);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView1.setOnClickListener(handlerClearOrdersAndroidViewViewOnClickListener);
        }
    }
    /**
     * Created lazily on the first non-null handler and then reused, with only its target replaced.
     */
    public FavouriteOrderListBinding2.ClickListener mboundView1androidViewViewOnClickListener;
    public static class ClickListener implements View.OnClickListener {
        public FavouriteOrderListFragment value;
        /**
         * Stores the value even when it is null, but then returns null so the button gets no
         * listener.
         */
        public ClickListener setValue(FavouriteOrderListFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Runs only while installed, and installation happens only with a non-null value, so
            // the call has a target.
            this.value.onClearOrders(arg0);
        }
    }
}
