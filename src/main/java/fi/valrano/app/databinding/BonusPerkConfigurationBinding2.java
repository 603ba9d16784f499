/*
 * Binds a layout holding a submit button and a list view to a BonusPerkConfigurationViewModel and
 * a BonusPerkConfigurationFragment. Each setter stores its variable, sets one dirty bit and
 * requests a rebind. The ObservableBoolean from getCanContinue is observed in slot 0 and sets its
 * own bit through onFieldChange. executeBindings takes and clears the bits under the lock, then
 * refreshes only the parts those bits touch: the boolean drives the button's enabled state, and
 * the fragment is wrapped in a reused click listener.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.perks.BonusPerkConfigurationFragment;
import fi.valrano.app.purchase.bonusperk.BonusPerkConfigurationViewModel;

public class BonusPerkConfigurationBinding2 extends BonusPerkConfigurationBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 2 of the mapped array is the rv_content view, which the second constructor hands
        // to the superclass; indexes 0 and 1 are cast to the root LinearLayout and the button.
        sViewsWithIds.put(fi.valrano.app.R.id.rv_content, 2);
    }
    // views
    @NonNull
    public final android.widget.Button submitButton;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @Nullable
    public BonusPerkClickListener clickListener;
    // one bit per variable or observed field that needs rebinding
    public long mDirtyFlags = -1;

    public BonusPerkConfigurationBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public BonusPerkConfigurationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed-field slots, matching the single slot 0 that onFieldChange
        // routes and updateRegistration fills.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.submitButton = (android.widget.Button) bindings[1];
        this.submitButton.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x8 and schedules
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, whether from a setter, the observed field or invalidateAll, means work
            // is left; executeBindings clears all of them when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit and lies in both masks 0xb and 0xc, so the enabled state
            // and the listener are both set.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onModelFieldChanged(androidx.databinding.ObservableBoolean ModelField, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1, which only mask 0xb reads, so only the enabled state is
            // refreshed; other field ids return false and leave the flags alone.
            case 0 : {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BonusPerkConfigurationViewModel modelViewModel = mBonusPerkViewModel;
        BonusPerkConfigurationFragment modelClickListener = mBonusPerkDetails;
        androidx.databinding.ObservableBoolean modelField = null;
        BonusPerkClickListener modelClickListenerAndroidViewViewOnClickListener = null;
        boolean modelFieldBoolean = false;

        // 0xb is 0x1 (field changed), 0x2 (view model set) and 0x8 (full rebind). For example,
        // setBonusPerkViewModel sets 0x2: 0x2 & 0xb is 2, so this block runs, while 0x2 & 0xc is
        // 0, so the listener is kept.
        if ((dirtyFlags & 0xbL) != 0) {



                if (modelViewModel != null) {
                    modelField = modelViewModel.getCanContinue();
                }
            // Points slot 0 at the current field so its later changes reach onFieldChange; with a
            // null view model the boolean stays false and the button is disabled.
            updateRegistration(0, modelField);


            if (modelField != null) {
                modelFieldBoolean = modelField.get();
            }
        }
        // 0xc is 0x4 (fragment set) plus 0x8. With a null fragment the local stays null and the
        // button's listener is cleared below.
        if ((dirtyFlags & 0xcL) != 0) {
                if (modelClickListener != null) {
                    if (this.clickListener == null) {
                        this.clickListener = new BonusPerkClickListener();
                    }
                    modelClickListenerAndroidViewViewOnClickListener = clickListener.bind(modelClickListener);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.submitButton.setEnabled(modelFieldBoolean);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.submitButton.setOnClickListener(modelClickListenerAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a button click to the fragment's onCloseClick; bind returns null for a null
     * fragment.
     */
    public static class BonusPerkClickListener implements android.view.View.OnClickListener{
        public BonusPerkConfigurationFragment value;
        public BonusPerkClickListener bind(BonusPerkConfigurationFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }

    @Override
    public void setBonusPerkDetails(@Nullable BonusPerkConfigurationFragment BonusPerkDetails) {
        this.mBonusPerkDetails = BonusPerkDetails;
        synchronized (this) {
            // Only mask 0xc reads 0x4, so a new fragment rebinds the listener and leaves the
            // enabled state alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setBonusPerkViewModel(@Nullable BonusPerkConfigurationViewModel BonusPerkViewModel) {
        this.mBonusPerkViewModel = BonusPerkViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 33 goes to the view model setter and 26 to the fragment setter; any other id returns
        // false and stores nothing.
        if (33 == variableId) {
            setBonusPerkViewModel((BonusPerkConfigurationViewModel) variable);
        }
        else if (26 == variableId) {
            setBonusPerkDetails((BonusPerkConfigurationFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
