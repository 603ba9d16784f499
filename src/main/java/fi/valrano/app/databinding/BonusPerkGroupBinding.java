/*
 * Keeps a row of four views (a root layout, an indicator view and two text views) in step with a
 * BonusPerkGroupViewModel. Three observed values feed it: the title and description strings and a
 * boolean flag. Changes to those values, and calls to setViewModel, only set bits in dirtyFlags
 * and schedule a rebind. executeBindings then takes and clears the bits under the lock and
 * re-reads only the values whose bits are set. It writes text and visibility to the matching
 * views: empty text hides its TextView, and a false or missing flag hides the indicator.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.purchase.bonusperk.BonusPerkGroupViewModel;

public class BonusPerkGroupBinding extends AbstractBonusPerkGroupBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings fills its four slots from the
     * tagged views alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Pending work as bits, guarded by this: 0x1 title field, 0x2 description field, 0x4 flag, 0x8
     * new view model, 0x10 full refresh. Starting at -1 means everything is pending until the
     * first executeBindings.
     */
    public long dirtyFlags = -1;
    public final LinearLayout root;
    public final View availabilityIndicator;
    public final TextView titleView;
    public final TextView subtitleView;

    public BonusPerkGroupBinding(DataBindingComponent bindingComponent, View root) {
        // Slots 0 to 3 hold the root layout, the indicator, the title view and the subtitle view,
        // in the order the next constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public BonusPerkGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.availabilityIndicator = (View) bindings[1];
        this.availabilityIndicator.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so every view is written even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough: 0x10 is part of every mask in executeBindings, so this
            // one bit refreshes all three views.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleField((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeSubtitleField((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeVisibilityFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleField(androidx.databinding.ObservableField TitleField, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField and ObservableBoolean report on
        // set. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubtitleField(androidx.databinding.ObservableField SubtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisibilityFlag(androidx.databinding.ObservableBoolean VisibilityFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being written sets a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BonusPerkGroupViewModel viewModel = this.viewModel;
        int titleVisibility;
        String subtitleText;
        String titleText;
        int subtitleVisibility;
        int viewModelIsAvailableViewVisible;

        // 0x1f covers every input. When none is set, the defaults below are assigned but no view
        // is touched.
        if ((dirtyFlags & 0x1fL) != 0) {
            int gone = View.GONE;
            // 0x19 is title field, new view model or full refresh.
            long titleDirty = dirtyFlags & 0x19L;
            if (titleDirty != 0) {
                ObservableField<String> titleField = viewModel != null ? viewModel.getTitle() : null;
                // Re-registering slot 0 moves the listener to the current view model's field, or
                // drops it when that field is null, so an old view model's title stops marking
                // this binding.
                updateRegistration(0, titleField);
                titleText = titleField != null ? titleField.get() : null;
                boolean titleEmpty = TextUtils.isEmpty(titleText);
                dirtyFlags |= titleEmpty ? 0x100L : 0x80L;
                // Example: a null or "" title gives GONE, while "Gold" gives VISIBLE.
                titleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
            } else {
                titleText = null;
                titleVisibility = View.VISIBLE;
            }
            // 0x1a is description field, new view model or full refresh.
            long subtitleDirty = dirtyFlags & 0x1aL;
            if (subtitleDirty != 0) {
                ObservableField<String> subtitleField = viewModel != null ? viewModel.getDescription() : null;
                updateRegistration(1, subtitleField);
                subtitleText = subtitleField != null ? subtitleField.get() : null;
                boolean subtitleEmpty = TextUtils.isEmpty(subtitleText);
                dirtyFlags |= subtitleEmpty ? 0x400L : 0x200L;
                subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
            } else {
                subtitleText = null;
                subtitleVisibility = View.VISIBLE;
            }
            // 0x1c is flag, new view model or full refresh.
            long availabilityDirty = dirtyFlags & 0x1cL;
            if (availabilityDirty != 0) {
                ObservableBoolean availableFlag = viewModel != null ? viewModel.getAddTopSeparator() : null;
                updateRegistration(2, availableFlag);
                boolean available = availableFlag != null ? availableFlag.get() : false;
                dirtyFlags |= available ? 0x40L : 0x20L;
                // A null view model or flag reads as false, so the indicator becomes GONE.
                viewModelIsAvailableViewVisible = available ? View.VISIBLE : gone;
            } else {
                viewModelIsAvailableViewVisible = View.VISIBLE;
            }
        } else {
            subtitleText = null;
            subtitleVisibility = View.VISIBLE;
            titleVisibility = View.VISIBLE;
            titleText = null;
            viewModelIsAvailableViewVisible = View.VISIBLE;
        }

        // Each view is written only when its own mask matches, so a description change leaves the
        // title and indicator untouched.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.availabilityIndicator.setVisibility(viewModelIsAvailableViewVisible);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 33 is the view model's variable id. Any other id is not handled and returns false.
        if (33 == variableId) {
            setViewModel((BonusPerkGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(BonusPerkGroupViewModel ViewModel) {
        // Marks 0x8 so all three values are re-read and re-registered against the new object,
        // notifies property 33, then schedules executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
}
