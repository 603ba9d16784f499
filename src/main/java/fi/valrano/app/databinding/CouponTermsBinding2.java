/*
 * Mirrors a coupon-terms view model and a dialog fragment into a dialog layout. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits and touches only the views whose bits are set. Two
 * ObservableField<String> values from the view model fill termsText and bodyText. The fragment
 * becomes the click target of the header and close button through one reused TermsClickListener.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.screens.CouponTermsDialogFragment;
import fi.valrano.app.ui.viewmodel.coupons.CouponTermsViewModel;

public class CouponTermsBinding2  extends CouponTermsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the one untagged view id to slot 5 of the bindings array, and the second constructor
     * passes that slot to the superclass as the ScrollView.
     */
    public static final SparseIntArray sViewsWithIds;
    
    // views
    public final TextView bodyText;
    public final RelativeLayout rootLayout;
    public final LinearLayout headerLayout;
    public final ImageView closeButton;

    /**
     * Bits: 0x1 title observable, 0x2 body observable, 0x4 view model, 0x8 couponData, 0x10 full
     * refresh. Starts as -1, so every bit counts as pending until the constructor's invalidateAll
     * narrows it to 0x10.
     */
    public long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_content, 5);
    }


    public CouponTermsBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 6-slot array: tagged views by their tag index, and ids from
        // sViewsWithIds at their mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public CouponTermsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching updateRegistration slots 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2
                , (ScrollView) bindings[5]
                , (TextView) bindings[2]
        );
        this.bodyText = (TextView) bindings[3];
        // Clearing the tag drops the binding tag that mapping used to find the view.
        this.bodyText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.closeButton = (ImageView) bindings[4];
        this.closeButton.setTag(null);
        this.termsText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which writes every view because 0x10 is part of every mask in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10l;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int mLocalFieldId) {
        // localFieldId is the slot given to updateRegistration: 0 holds the view model's
        // getLimitationsText field, 1 its getPromotionText field.
        switch(localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, mLocalFieldId);
            case 1 :
                return onChangeBody((ObservableField<String>) object, mLocalFieldId);
        }
        return false;
    }
    public final boolean onChangeTitle(ObservableField<String> TitleText, int fieldId) {
        // Property id 0 means the whole observable changed, as ObservableField.set reports. Other
        // ids return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBody(ObservableField<String> BodyText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String currentViewModelTitleText = null;
        String viewModelProgramBodyText = null;
        // field viewModel
        CouponTermsViewModel viewModel = mViewModel;
        TermsClickListener javaLangObjectNullCouponData = null;
        // field couponData
        CouponTermsDialogFragment couponData = mCouponData;

        // 'Lazy' bindings
        if ((dirtyFlags & 0x17l) != 0) {

            // 0x15 = 0x1 title | 0x4 view model | 0x10 all. A title change alone (0x1) rewrites
            // only termsText, while setViewModel (0x4) also matches 0x16 and rewrites both texts.
            if ((dirtyFlags & 0x15l) != 0) {
                // field viewModel.titleText
                ObservableField<String> viewModelTitleText = null;
                // A null view model registers null in slot 0, which drops the old observation, and
                // leaves the text null.
                if (viewModel != null) {
                    viewModelTitleText = viewModel.getLimitationsText();
                }
                // Observe the field so that its changes trigger a rebind.
                updateRegistration(0, viewModelTitleText);

                if (viewModelTitleText != null) {
                    currentViewModelTitleText = viewModelTitleText.get();
                }
            }
            if ((dirtyFlags & 0x16l) != 0) {
                // field viewModel.bodyText
                ObservableField<String> viewModelProgramBodyText1 = null;
                if (viewModel != null) {
                    viewModelProgramBodyText1 = viewModel.getPromotionText();
                }
                // Observe the field so that its changes trigger a rebind.
                updateRegistration(1, viewModelProgramBodyText1);

                if (viewModelProgramBodyText1 != null) {
                    viewModelProgramBodyText = viewModelProgramBodyText1.get();
                }
            }
        }
        // 0x18 = 0x8 couponData | 0x10 all. With a null fragment the listener stays null, so both
        // views below lose their click handling.
        if (((dirtyFlags & 0x18l) != 0) && (couponData != null)) {
            {
                // One listener instance is kept and only its handler is replaced, so rebinding
                // allocates nothing new.
                if (mClickListener == null) {
                    mClickListener = new TermsClickListener();
                }
                javaLangObjectNullCouponData = mClickListener.withHandler(couponData);
            }
        }

        if ((dirtyFlags & 0x18l) != 0) {
            this.headerLayout.setOnClickListener(javaLangObjectNullCouponData);
            this.closeButton.setOnClickListener(javaLangObjectNullCouponData);
        }
        if ((dirtyFlags & 0x16l) != 0) {
            TextViewBindingAdapter.setText(this.bodyText, viewModelProgramBodyText);
        }
        if ((dirtyFlags & 0x15l) != 0) {
            TextViewBindingAdapter.setText(this.termsText, currentViewModelTitleText);
        }
    }

    public static class TermsClickListener implements View.OnClickListener {
        public CouponTermsDialogFragment handler;

        public TermsClickListener withHandler(CouponTermsDialogFragment handler) {
            this.handler = handler;
            // A null handler yields null, so setOnClickListener clears the listener rather than
            // installing one that would dereference null.
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Header and close button both route here.
            this.handler.onCloseClicked(view);
        }
    }

    public TermsClickListener mClickListener;
    @Override
    public void setViewModel(CouponTermsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4l;
        }
        // 33 is the same variable id that setVariable dispatches to this setter.
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setCouponData(CouponTermsDialogFragment couponData) {
        this.mCouponData = couponData;
        synchronized (this) {
            mDirtyFlags |= 0x8l;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false so the caller can tell the variable is not part of this layout.
        switch(variableId) {
            case 33 :
                setViewModel((CouponTermsViewModel) variable);
                return true;
            case 1 :
                setCouponData((CouponTermsDialogFragment) variable);
                return true;
        }
        return false;
    }

}
