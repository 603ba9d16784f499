/*
 * Binds a single-coupon prize view. It reads validity text, title, body text and a selected flag
 * from a coupon view model, writes them into the included binding parentBinding as its texts and
 * first flag, and then executes that included binding in the same pass. The observable strings are
 * registered under local ids 0 to 2 and the included binding under id 3. Setters and callbacks
 * only set dirtyFlags bits and request a rebind. The confirm button gets a ClickForwarder built
 * around this binding, and onItemClick calls reload on the current coupon listener.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.spinner.Reloadable;
import fi.valrano.app.ui.viewmodel.CouponListSpinnerPrizeSingleCouponViewModel;

public class SpinnerPrizeSingleCouponBinding extends AbstractCouponSpinnerPrizeBinding implements ClickForwarder.ClickListener {

    // region Binding
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 validity text changed, 0x2 title changed, 0x4 body text changed, 0x8
     * included binding changed, 0x10 view model replaced, 0x20 coupon listener replaced, 0x40 full
     * refresh. It starts at -1 until invalidateAll narrows it.
     */
    public long dirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 1 (the content layout) includes one layout; its binding is placed at index 3 of the
        // bindings array and handed to the superclass.
        sIncludes.setIncludes(1,
                new String[]{"view_spinner_prize_image_title_and_description"},
                new int[]{3},
                new int[]{R.layout.view_spinner_prize_image_title_and_description});
        // No views are mapped by id alone; every needed view is tagged or included.
        sViewsWithIds = null;
    }

    public SpinnerPrizeSingleCouponBinding(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SpinnerPrizeSingleCouponBinding(
            final DataBindingComponent bindingComponent,
            final View root,
            final Object[] bindings) {
        super(bindingComponent, root, 4, (TextFlagsBinding) bindings[3]);
        // Attaches the included binding as a child of this one; executeBindings then runs it
        // explicitly at the end of each pass.
        this.setContainedBinding(parentBinding);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.confirmButton = (Button) bindings[2];
        this.confirmButton.setTag(null);
        this.setRootTag(root);
        // The forwarder is created once here and attached to the confirm button on the
        // full-refresh pass.
        this.confirmClickListener = new ClickForwarder(this, 0x01);
        this.invalidateAll();
    }

    public final ScrollView scrollView;
    public final LinearLayout contentLayout;
    public final Button confirmButton;
    public final View.OnClickListener confirmClickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        // Also reports pending work when only the included binding has unapplied changes.
        return parentBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        // Invalidating the included binding too means its own views are refreshed when this
        // binding's full pass runs it.
        parentBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local ids match updateRegistration in executeBindings: 0 is the validity text, 1 the
        // title and 2 the body text; 3 is the included binding.
        switch (localFieldId) {
            case 0:
                return onImageChanged((ObservableField<?>) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<?>) object, fieldId);
            case 2:
                return onDescriptionChanged((ObservableField<?>) object, fieldId);
            case 3:
                return onPrizeChanged((TextFlagsBinding) object, fieldId);
            default:
                return false;
        }
    }
    // endregion Binding

    // region Observed fields
    public final boolean onImageChanged(final ObservableField<?> image, final int fieldId) {
        // Only a whole-value change (field id 0) marks the bit; other ids return false and request
        // no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onTitleChanged(final ObservableField<?> title, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onDescriptionChanged(final ObservableField<?> description, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onPrizeChanged(final TextFlagsBinding prize, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        } else {
            return false;
        }
    }
    // endregion Observed fields

    // region Execute bindings
    @Override
    public void executeBindings() {
        // region declare local variables
        final long localDirtyFlags;
        CouponListSpinnerPrizeSingleCouponViewModel viewModel;
        String validUntilText = null;
        boolean viewSelected = false;
        String title = null;
        String requiredField = null;
        //endregion declare local variables

        // set local variable states from field states
        synchronized (this) {
            // Copying and clearing under the lock means changes arriving during the pass schedule
            // another pass.
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }
        viewModel = this.viewModel;
        // 0x57 leaves out the included-binding and coupon-listener bits, so changes to those alone
        // cause no re-read of view-model values.
        if ((0x57L & localDirtyFlags) != 0) {
            if ((localDirtyFlags & 0x51L) != 0) {
                final ObservableField<String> validUntilWatched = (viewModel != null) ? viewModel.getValidUntilText() : null;
                this.updateRegistration(0, validUntilWatched);
                if (validUntilWatched != null) {
                    validUntilText = validUntilWatched.get();
                }
            }
            if ((localDirtyFlags & 0x50L) != 0) {
                // selected is a plain boolean and is not observed, so it is refreshed only when
                // the view model is replaced or on a full refresh.
                viewSelected = (viewModel != null) ? viewModel.getSelected() : false;
            }
            if ((localDirtyFlags & 0x52L) != 0) {
                final ObservableField<String> titleWatched = (viewModel != null) ? viewModel.getTitle() : null;
                this.updateRegistration(1, titleWatched);
                if (titleWatched != null) {
                    title = titleWatched.get();
                }
            }
            if ((localDirtyFlags & 0x54L) != 0) {
                final ObservableField<String> requiredFieldWatched = (viewModel != null) ? viewModel.getText() : null;
                this.updateRegistration(2, requiredFieldWatched);
                if (requiredFieldWatched != null) {
                    requiredField = requiredFieldWatched.get();
                }
            }
        }

        //update views
        if ((localDirtyFlags & 0x52L) != 0) {
            // The title goes to the third text, the body text to the first and the validity text
            // to the second; with a null view model each receives null.
            this.parentBinding.setThirdText(title);
        }

        if ((localDirtyFlags & 0x54L) != 0) {
            parentBinding.setFirstText(requiredField);
        }

        if ((localDirtyFlags & 0x51L) != 0) {
            parentBinding.setSecondText(validUntilText);
        }

        if ((localDirtyFlags & 0x40L) != 0) {
            // Only on a full refresh: the second flag is forced to false and the confirm listener
            // is attached.
            parentBinding.setFlagTwo(Boolean.FALSE);
            //bind the OnClickListener
            confirmButton.setOnClickListener(confirmClickListener);
        }

        if ((localDirtyFlags & 0x50L) != 0) {
            this.parentBinding.setFlagOne(viewSelected);
        }

        // Runs the included binding now so the values set above reach its views in this same pass.
        ViewDataBinding.executeBindingsOn(this.parentBinding);
    }
    // endregion Execute bindings

    // region chose view model

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // 33 and 1 are the ids the setters announce through notifyPropertyChanged; other ids
        // return false.
        if (33 == variableId) {
            setViewModel((CouponListSpinnerPrizeSingleCouponViewModel) variable);
        } else if (1 == variableId) {
            setCouponListener((Reloadable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCouponListener(final Reloadable couponListener) {
        // onItemClick reads the listener when a click happens, so replacing it needs no view
        // update.
        this.couponListener = couponListener;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final CouponListSpinnerPrizeSingleCouponViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }
    // endregion chose view model

    // region onCLickListener

    @Override
    public final void onItemClick(final int position, final View v) {
        // Ignores position and v; with no listener set the click does nothing, otherwise the
        // listener reloads.
        final Reloadable view = this.couponListener;
        if (view != null) {
            view.reload();
        }
    }
    // endregion onCLickListener

}
