/*
 * Keeps a confirmation screen's button, progress bar and status text in step with a
 * ConfirmationViewModel, and makes a tap on the button reload a Reloadable item. The setters and
 * the model's change callbacks only OR bits into dirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object's lock, and writes only the views whose masks
 * they hit. The model is observed through registration slot 0, whose notifications arrive in
 * onFieldChange and are turned into bits by onChangeViewModel. The item is not observed; it is
 * read only when the button is clicked.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.purchase.confirm.Reloadable;
import fi.valrano.app.purchase.sca.ConfirmationViewModel;

public class ConfirmationBinding extends ConfirmationFragmentBinding implements
        ClickForwarder.ClickListener {

    /**
     * With no included layouts and no id-only views, every entry of the four-slot binding array
     * comes from the layout's bound views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout rootLayout;
    public final Button confirmButton;
    // Listeners
    public final View.OnClickListener callback;
    // Bits of bindings that still have to be executed
    public long dirtyFlags = -1L;

    /**
     * mapBindings walks the root into a four-entry array: index 0 is the root layout, 1 the
     * progress bar, 2 the status text and 3 the confirm button.
     */
    public ConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ConfirmationBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observable registration slots; slot 0 is the only one, used by
        // the view model.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton = (Button) bindings[3];
        this.confirmButton.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Listeners
        callback = new ClickForwarder(this, 1);
        // Sets bit 64, so the first executeBindings wires the click listener and reads every model
        // value.
        invalidateAll();
    }

    @Override
    public void setConfirmationItem(Reloadable confirmationItem) {
        // Bit 2 is in no write mask, because the item is only read when the button is clicked; the
        // rebind just clears the bit.
        this.mConfirmationItem = confirmationItem;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setConfirmationViewModel(ConfirmationViewModel confirmationViewModel) {
        // Moves slot 0 onto the new model, so later notifications from it reach onFieldChange.
        updateRegistration(0, confirmationViewModel);
        this.mConfirmationViewModel = confirmationViewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Field 0 means the whole model changed and sets bit 1, which every read mask contains. Field
     * 52 sets 28 = 4|8|16 and refreshes the progress bar, the text and the button visibility at
     * once. Field 32 maps to bit 4 (progress bar), 54 to 8 (text) and 41 to 16 (button). Any other
     * field returns false.
     */
    public final boolean onChangeViewModel(ConfirmationViewModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                dirtyFlags |= 28L;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 54) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        } else {
            return false;
        }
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
    public final void onItemClick(int sourceId, View callbackArg_0) {
        Reloadable confirmationItem = this.mConfirmationItem;
        if (confirmationItem != null) {
            confirmationItem.reload();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; bit 64 is in every mask below, so every view is rewritten.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; notifications for any other slot are not handled.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ConfirmationViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives while
        // views are being written marks the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The defaults matter when the model is null: 0 is View.VISIBLE, so the button and the
        // progress bar stay visible and the text is set to null.
        int confirmingVisibility = 0;
        int failedVisibilityConfirmationViewModelGetFailedVisibility = 0;
        String messageConfirmationViewModelGetMessage = null;
        ConfirmationViewModel confirmationViewModel = this.mConfirmationViewModel;

        // 125 = 64|32|16|8|4|1 is the union of the read masks below; without any of these bits
        // nothing is read.
        if ((dirtyFlags & 125L) != 0) {

            // 81 = 64|16|1. For example, field 41 sets bit 16, which hits this mask and the button
            // write, but not 73 or 69.
            if ((dirtyFlags & 81L) != 0) {

                    if (confirmationViewModel != null) {
                        // read confirmationViewModel.failedVisibility
                        failedVisibilityConfirmationViewModelGetFailedVisibility = confirmationViewModel.getFailedVisibility();
                    }
            }
            // 73 = 64|8|1 feeds the status text.
            if ((dirtyFlags & 73L) != 0) {

                    if (confirmationViewModel != null) {
                        // read confirmationViewModel.message
                        messageConfirmationViewModelGetMessage = confirmationViewModel.getMessage();
                    }
            }
            if ((dirtyFlags & 97L) != 0) {

                    if (confirmationViewModel != null) {
                        // read confirmationViewModel.state; the value is not bound to a view
                        confirmationViewModel.getState();
                    }
            }
            // 69 = 64|4|1 feeds the progress bar.
            if ((dirtyFlags & 69L) != 0) {

                    if (confirmationViewModel != null) {
                        // read confirmationViewModel.confirmingVisibility
                        confirmingVisibility = confirmationViewModel.getConfirmingVisibility();
                    }
            }
        }
        if ((dirtyFlags & 81L) != 0) {

            this.confirmButton.setVisibility(failedVisibilityConfirmationViewModelGetFailedVisibility);
        }
        // Only invalidateAll sets bit 64, so the listener is attached once for each full
        // invalidation.
        if ((dirtyFlags & 64L) != 0) {

            this.confirmButton.setOnClickListener(callback);
        }
        if ((dirtyFlags & 69L) != 0) {

            this.progressBar.setVisibility(confirmingVisibility);
        }
        if ((dirtyFlags & 73L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, messageConfirmationViewModelGetMessage);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 25 and 65 are the item and model ids. A value of the wrong type throws
        // ClassCastException; any other id returns false.
        if (25 == variableId) {
            setConfirmationItem((Reloadable) variable);
        }
        else if (65 == variableId) {
            setConfirmationViewModel((ConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
