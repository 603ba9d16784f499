/*
 * Binds the create-favourite-order dialog layout, which has a root layout, an editable name field
 * and a save button. The view model supplies a WatchedString name and an ObservableBoolean that
 * enables the save button, and the dialog object supplies the target of the save click. Setters
 * and observable callbacks set bits in mDirtyFlags and request a rebind. executeBindings consumes
 * the bits under the lock and touches only the views tied to them, and invalidateAll's bit 0x10
 * drives the first full pass.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.favourite2.CreateFavouriteOrderDialog;
import fi.valrano.app.purchase.products.favouriteorder.CreateFavouriteOrderViewModel;
import fi.valrano.app.ui.view.ClearableEditText;
import fi.valrano.app.ui.viewmodel.WatchedString;

public class CreateFavouriteOrderBinding extends DialogCreateFavouriteOrderBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout mboundView0;
    public final ClearableEditText mboundView1;
    public final Button mboundView2;
    // listeners
    public ViewModelOnSaveButtonClickFi mViewModelOnSaveButtonClick;

    public CreateFavouriteOrderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CreateFavouriteOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 covers two local observables: id 0 for the name and id 1 for the enabled flag. No
        // view is looked up by id alone, so the three slots hold the root, the edit text and the
        // button.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ClearableEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false so the caller can tell the variable was not taken. 33 and 26
        // are the ids that setViewModel and setFragment notify with.
        if (33 == variableId) {
            setViewModel((CreateFavouriteOrderViewModel) variable);
        }
        else if (26 == variableId) {
            setFragment((CreateFavouriteOrderDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CreateFavouriteOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setFragment(CreateFavouriteOrderDialog fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((WatchedString) object, fieldId);
            case 1 :
                return onChangeViewModelObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelName(WatchedString ViewModelName, int fieldId) {
        // 0 is the id that covers every property of the observable
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelObservable(androidx.databinding.ObservableBoolean ViewModelObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        WatchedString viewModelName = null;
        CreateFavouriteOrderViewModel viewModel = mViewModel;
        boolean viewModelObservableEnabled = false;
        androidx.databinding.ObservableBoolean viewModelObservable = null;
        View.OnClickListener viewModelOnSaveButtonClick = null;
        CreateFavouriteOrderDialog entity = mFragment;

        // 0x17 is the union of bits 0x1, 0x2, 0x4 and 0x10, which are the bits that need something
        // read from the view model. The dialog bit 0x8 is handled separately below.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 covers the name bit, the view model bit and full invalidation. For example, a
            // name change alone gives flags 0x1, which passes this test but not the 0x16 one, so
            // only the text field is rebound.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    updateRegistration(0, viewModelName);
            }
            // 0x16 covers the enabled-flag bit, the view model bit and full invalidation. With no
            // view model or no observable, the button stays disabled because the flag keeps its
            // false default.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.observable
                        viewModelObservable = viewModel.getObservable();
                    }
                    updateRegistration(1, viewModelObservable);


                if (viewModelObservable != null) {
                    // read viewModel.observable.enabled
                    viewModelObservableEnabled = viewModelObservable.get();
                }
            }
        }
        // 0x18 is the dialog bit plus full invalidation. With a null dialog the listener variable
        // stays null, and the button's click listener is removed.
        if ((dirtyFlags & 0x18L) != 0) {

                if (entity != null) {
                    // read entity::onSaveButtonClick
                    viewModelOnSaveButtonClick = ((mViewModelOnSaveButtonClick == null) ? (mViewModelOnSaveButtonClick = new ViewModelOnSaveButtonClickFi()) : mViewModelOnSaveButtonClick).setValue(entity);
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The WatchedString is passed exactly as read, so it is null when there is no view
            // model.
            WatchedString.bind(this.mboundView1, viewModelName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView2.setOnClickListener(viewModelOnSaveButtonClick);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.mboundView2.setEnabled(viewModelObservableEnabled);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.observable
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): entity
        flag 4 (0x10L): null
    flag mapping end*/
    public static class ViewModelOnSaveButtonClickFi implements View.OnClickListener{
        public CreateFavouriteOrderDialog value;
        /**
         * Returns null for a null value so that the result can go straight to setOnClickListener.
         * executeBindings checks for null before calling, so there it always gets this listener
         * back.
         */
        public ViewModelOnSaveButtonClickFi setValue(CreateFavouriteOrderDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click, together with the clicked view, to whichever dialog object was
            // last set.
            this.value.onSaveButtonClick(arg0);
        }
    }
}
