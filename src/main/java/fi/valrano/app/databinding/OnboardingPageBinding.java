/*
 * Binds one title text view to the title ObservableField of an OnboardingPageViewModel.
 * setViewModel marks 0x2, a change of the observed field marks 0x1, and invalidateAll marks 0x4.
 * executeBindings takes a snapshot of these bits, clears them, observes the current title field
 * again, and writes its string to the view.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.ui.viewmodel.OnboardingPageViewModel;

public class OnboardingPageBinding extends AbstractOnboardingPageBinding {

    public static final ViewDataBinding.IncludedLayouts EMPTY_BINDING = null;

    /**
     * Null because every mapped view is either the root or bound.
     */
    public static final SparseIntArray VIEW_IDS = null;

    public final FrameLayout container;

    public long mDirtyFlags = -1L;

    public OnboardingPageBinding(DataBindingComponent _bindingComponent, View _root) {
        // Two binding slots: the root container is 0 and the title view is 1.
        this(_bindingComponent, _root, mapBindings( _bindingComponent, _root, 2, EMPTY_BINDING, VIEW_IDS));
    }

    public OnboardingPageBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // One observed local field: the view model's title ObservableField.
        super(_bindingComponent, _root, 1
                , (TextView) _bindings[1]
                );
        this.container = (FrameLayout) _bindings[0];
        this.container.setTag(null);
        this.titleView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = false;
        // Only variable id 33 is accepted; any other id returns false.
        if (33 == variableId) {
            setViewModel((OnboardingPageViewModel) variable);
            variableSet = true;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(OnboardingPageViewModel _item) {
        this.viewModel = _item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextChanged((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a whole-value change of the title field.
     */
    private boolean onTextChanged(ObservableField viewModelText, int fieldId) {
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
        java.lang.String viewModelTextGet = null;
        ObservableField viewModelText_;
        OnboardingPageViewModel viewModel = this.viewModel;

        // Mask 0x7 covers all three bits, so any change recomputes the title. A null view model
        // registers null, which drops observation of the old field, and the text becomes null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                        viewModelText_ = viewModel.getTitle();
                }
                else {
                        viewModelText_ = null;
                }
            updateRegistration(0, viewModelText_);
                if (viewModelText_ != null) {
                        // The raw ObservableField is cast to String, so a non-String value throws
                        // ClassCastException here.
                        viewModelTextGet = (String) viewModelText_.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Goes through the binding adapter, which skips the write when the text has not
            // changed.
            TextViewBindingAdapter.setText(this.titleView, viewModelTextGet);
        }
    }
}
