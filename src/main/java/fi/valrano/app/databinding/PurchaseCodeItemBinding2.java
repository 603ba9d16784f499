/*
 * Binds a PurchaseCodeViewModel to a row made of a LinearLayout container, an icon ImageView and a
 * code TextView. Each observable the view model exposes is registered under a local slot 0 to 7,
 * and a change on slot n sets bit 1<<n in dirtyFlags and asks for a rebind. executeBindings then
 * takes and clears the flags under the lock, re-reads only the observables whose bits are set and
 * writes the results to the views. Setting a new view model sets 0x100 and invalidateAll sets
 * 0x400, and both bits are in every mask, so either one refreshes every view.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;

public class PurchaseCodeItemBinding2 extends PurchaseCodeItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout container;
    // dirty flag
    public long dirtyFlags = -1;

    public PurchaseCodeItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views by tag index (0 container, 1 icon, 2
        // codeText); both tables are null because the layout has no includes and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PurchaseCodeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local observable slots, matching cases 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clearing the tags that mapBindings used to find the views leaves them free for other
        // uses.
        this.icon.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.codeText.setTag(null);
        // Links this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled before the first frame that
        // follows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR is enough, since 0x400 alone passes every mask in
            // executeBindings.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidateAll bit, means executeBindings still has work
            // to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 65, which tells the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 65: view model variable id
        if (65 == variableId) {
            setViewModel((PurchaseCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PurchaseCodeViewModel ViewModel) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every read mask, so a new view model makes every observable be read
            // again and re-registered.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, for example 6
        // for the purchase code; returning true makes the binding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onStartIconChanged((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onTextColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onBackgroundChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onEndIconChanged((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onHiddenChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onTextVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onCodeChanged((fi.valrano.app.ui.viewmodel.WatchedString) object, fieldId);
            case 7 :
                return onSelectedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onStartIconChanged(androidx.databinding.ObservableField viewModelIconLeft, int fieldId) {
        // fieldId 0 signals a change to the whole observable, which is the only change each of
        // these handlers reacts to.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTextColorChanged(androidx.databinding.ObservableInt viewModelTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBackgroundChanged(androidx.databinding.ObservableInt viewModelBackground, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEndIconChanged(androidx.databinding.ObservableField viewModelIconRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHiddenChanged(androidx.databinding.ObservableBoolean viewModelHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextVisibilityChanged(androidx.databinding.ObservableBoolean vmTextVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onCodeChanged(fi.valrano.app.ui.viewmodel.WatchedString viewModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.databinding.ObservableBoolean vmSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives mid-bind sets
        // fresh bits for another pass and is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelCodeGetValue = null;
        int viewModelTextColorGet = 0;
        boolean vmSelectedGet = false;
        int viewModelBackgroundGet = 0;
        int vmHiddenGetViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelIconLeftGet = null;
        androidx.databinding.ObservableBoolean vmHidden = null;
        androidx.databinding.ObservableInt viewModelTextColor = null;
        androidx.databinding.ObservableBoolean vmTextVisible = null;
        int vmTextVisibleGetViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable viewModelIconRightGet = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconRight = null;
        androidx.databinding.ObservableInt viewModelBackground = null;
        androidx.databinding.ObservableBoolean vmSelected = null;
        fi.valrano.app.ui.viewmodel.WatchedString viewModelCode = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIconLeft = null;
        // The view model is read once into a local, so the whole pass works on one object even if
        // setViewModel runs meanwhile.
        fi.valrano.app.purchase.code.PurchaseCodeViewModel viewModel = mViewModel;

        // 0x7ff covers bits 0 to 10, that is every observable slot, the view model and
        // invalidateAll.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x501L) != 0) {
                    // read viewModel != null ? viewModel.iconLeft : null
                    viewModelIconLeft = null;
                    // Registering null in slot 0 drops any listener the slot held before.
                    updateRegistration(0, viewModelIconLeft);
                    // read viewModel.iconLeft.get()
                    viewModelIconLeftGet = (viewModelIconLeft != null) ? viewModelIconLeft.get() : null;
            }
            if ((dirtyFlags & 0x502L) != 0) {
                    // read viewModel != null ? viewModel.textColor : null
                    viewModelTextColor = (viewModel != null) ? viewModel.getLargeCodeTextColor() : null;
                    // Re-registering moves slot 1's listener onto the current view model's
                    // ObservableInt, so later changes arrive as onFieldChange(1, ...).
                    updateRegistration(1, viewModelTextColor);
                    // read ContextCompat.getColor(getRoot().getContext(), viewModel.textColor.get())
                    viewModelTextColorGet = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), (viewModelTextColor != null) ? viewModelTextColor.get() : 0);
            }
            if ((dirtyFlags & 0x504L) != 0) {
                    // read viewModel != null ? viewModel.background : null
                    viewModelBackground = (viewModel != null) ? viewModel.getBackgroundDrawable() : null;
                    // The int read from this observable is later passed to setBackgroundResource,
                    // so it is a drawable resource id.
                    updateRegistration(2, viewModelBackground);
                    // read viewModel.background.get()
                    viewModelBackgroundGet = (viewModelBackground != null) ? viewModelBackground.get() : 0;
            }
            if ((dirtyFlags & 0x508L) != 0) {
                    // read viewModel != null ? viewModel.iconRight : null
                    viewModelIconRight = null;
                    updateRegistration(3, viewModelIconRight);
                    // read viewModel.iconRight.get()
                    viewModelIconRightGet = (viewModelIconRight != null) ? viewModelIconRight.get() : null;
            }
            if ((dirtyFlags & 0x510L) != 0) {
                    // read viewModel != null ? viewModel.hidden : null
                    vmHidden = (viewModel != null) ? viewModel.isLargePurchaseCodeTextDimmed() : null;
                    updateRegistration(4, vmHidden);
                    // read viewModel.hidden.get()
                    boolean vmHiddenGet = (vmHidden != null) ? vmHidden.get() : false;
                    dirtyFlags |= vmHiddenGet ? 0x4000L : 0x2000L;
                    // read viewModel.hidden.get() ? View.VISIBLE : View.GONE
                    vmHiddenGetViewVISIBLEViewGONE = ((vmHiddenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x520L) != 0) {
                    // read viewModel != null ? viewModel.textVisible : null
                    vmTextVisible = (viewModel != null) ? viewModel.isLargePurchaseCodeVisible() : null;
                    updateRegistration(5, vmTextVisible);
                    // read viewModel.textVisible.get()
                    boolean vmTextVisibleGet = (vmTextVisible != null) ? vmTextVisible.get() : false;
                    // Of this pair of bits, 0x1000 is set when the text is visible and 0x800 when
                    // it is not; both sit above the 0x7ff range.
                    dirtyFlags |= vmTextVisibleGet ? 0x1000L : 0x800L;
                    // read viewModel.textVisible.get() ? View.VISIBLE : View.GONE
                    vmTextVisibleGetViewVISIBLEViewGONE = ((vmTextVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x740L) != 0) {
                    // read viewModel != null ? viewModel.code : null
                    viewModelCode = (viewModel != null) ? viewModel.getPurchaseCode() : null;
                    // The purchase code object is watched in slot 6, so both of its change kinds
                    // come back through onCodeChanged.
                    updateRegistration(6, viewModelCode);
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = (viewModelCode != null) ? viewModelCode.getValue() : null;
            }
            if ((dirtyFlags & 0x580L) != 0) {
                    // read viewModel != null ? viewModel.selected : null
                    vmSelected = (viewModel != null) ? viewModel.getSelfServiceQRAvailable() : null;
                    updateRegistration(7, vmSelected);
                    // read viewModel.selected.get()
                    vmSelectedGet = (vmSelected != null) ? vmSelected.get() : false;
            }
        }
        // Each write uses the same mask as its read above, so the default values of skipped locals
        // never reach a view.
        if ((dirtyFlags & 0x510L) != 0) {

            this.icon.setVisibility(vmHiddenGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            // For example, a change with only bit 0x1 set updates the drawable here, while the
            // 0x508 block below is skipped.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIconLeftGet);
        }
        if ((dirtyFlags & 0x508L) != 0) {

            // This runs after the plain drawable set, so on a full rebind, where both masks pass,
            // it is the last drawable call on the icon.
            fi.valrano.app.decoration.ViewValueAnimator.setImageDrawableAnimated(this.icon, viewModelIconRightGet, Boolean.TRUE);
        }
        if ((dirtyFlags & 0x580L) != 0) {

            // Passes the gray color and the QR availability flag together; with a null view model
            // the flag is false.
            fi.valrano.app.util2.ImageTintUtils.applyOptionalTint(this.icon, getColorFromResource(this.icon, R.color.valrano_base_gray_500), vmSelectedGet);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            // For example, a null view model leaves viewModelBackgroundGet at 0, and resource id 0
            // removes the container's background.
            this.container.setBackgroundResource(viewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x502L) != 0) {

            this.codeText.setTextColor(viewModelTextColorGet);
        }
        if ((dirtyFlags & 0x740L) != 0) {

            // With no view model or code object the value is null, and the text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            // Runs after the text is set, so the code is already in place when the view is shown.
            this.codeText.setVisibility(vmTextVisibleGetViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.iconLeft
        flag 1 (0x2L): viewModel.textColor
        flag 2 (0x4L): viewModel.background
        flag 3 (0x8L): viewModel.iconRight
        flag 4 (0x10L): viewModel.hidden
        flag 5 (0x20L): viewModel.textVisible
        flag 6 (0x40L): viewModel.code
        flag 7 (0x80L): viewModel.selected
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): viewModel.code, field 62
        flag 10 (0x400L): invalidateAll
        flag 11 (0x800L): viewModel.textVisible.get() false
        flag 12 (0x1000L): viewModel.textVisible.get() true
        flag 13 (0x2000L): viewModel.hidden.get() false
        flag 14 (0x4000L): viewModel.hidden.get() true
    flag mapping end*/
}
