/*
 * Binds a coupon spinner layout to a CouponListSpinnerViewModel. The view model's spin prompt
 * text, in-progress flag, spin-allowed flag and rules-seen flag drive the title text, the progress
 * view, and whether the content layout or the subtitle text is shown. Setters and observable
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose bits are set. Each observable it reads is
 * registered under a local slot, 0 to 3, so that later changes to it come back through
 * onFieldChange.
 */
package fi.valrano.app.databinding;

import android.view.View;

public class CouponListSpinnerBinding2 extends CouponListSpinnerBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no binding expression are found by mapBindings and placed at
        // indexes 5 to 13, after the bound views at 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.valrano.app.R.id.cv_carousel, 5);
        sViewsWithIds.put(fi.valrano.app.R.id.v_carousel_spin_overlay, 6);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_arrow_leftmost, 7);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_arrow_left_middle, 8);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_arrow_left, 9);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_arrow_right, 10);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_arrow_right_middle, 11);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_arrow_rightmost, 12);
        sViewsWithIds.put(fi.valrano.app.R.id.iv_spinner_logo, 13);
    }
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout contentLayout;
    public final fi.valrano.app.ui.view.TextProgress progressView;

    public CouponListSpinnerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array: one slot for each index from 0 to 13 that the
        // second constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public CouponListSpinnerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots the base binding keeps, matching the local ids 0
        // to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (com.gtomato.android.ui.widget.CarouselView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Bound views have their tags cleared once mapped, since the tags were only needed to
        // locate them.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.progressView = (fi.valrano.app.ui.view.TextProgress) bindings[3];
        this.progressView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones start value with just 0x20. Every mask in
        // executeBindings includes that bit, so the first pass fills every view.
        invalidateAll();
    }
    /**
     * Bit layout: 0x1 progress flag, 0x2 prompt text, 0x4 rules-seen flag, 0x8 spin-allowed flag,
     * 0x10 view model replaced, 0x20 full invalidation. executeBindings adds higher branch bits
     * only to its local copy.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case matches one
        // observable read in executeBindings: 0 in-progress, 1 prompt, 2 rules-seen, 3
        // spin-allowed.
        switch (localFieldId) {
            case 0 :
                return onFlagOneChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onFlagTwoChanged((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onFlagFourChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onFlagEightChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onFlagOneChanged(androidx.databinding.ObservableBoolean ViewModelProgressVisible, int fieldId) {
        // fieldId 0 is how a whole-value change of an ObservableBoolean or ObservableField is
        // reported. Any other id returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlagTwoChanged(androidx.databinding.ObservableField ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlagFourChanged(androidx.databinding.ObservableBoolean ViewModelHideContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlagEightChanged(androidx.databinding.ObservableBoolean ViewModelShowContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A change arriving during this pass
        // then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel viewModel = mViewModel;
        boolean contentVisible = true;
        int progressVisibility = 0;
        java.lang.String viewModelTitleGet = null;
        boolean viewModelShowContentBoolean = false;

        // 0x3f is any bit from 0x1 to 0x20. Each inner mask adds the view-model and invalidation
        // bits (0x30) to the bit of one observable.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                androidx.databinding.ObservableBoolean viewModelProgressVisible = null;
                if (viewModel != null) {
                    viewModelProgressVisible = viewModel.getSpinPromptAnimateInProgress();
                }
                // Registering slot 0 even with a null observable drops the previous registration,
                // so a replaced view model stops sending changes.
                updateRegistration(0, viewModelProgressVisible);

                boolean viewModelProgressVisibleBoolean = false;
                if (viewModelProgressVisible != null) {
                    viewModelProgressVisibleBoolean = viewModelProgressVisible.get();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    dirtyFlags |= viewModelProgressVisibleBoolean ? 0x800L : 0x400L;
                }
                // Example: getSpinPromptAnimateInProgress() holding true gives VISIBLE; false, a
                // null flag or a null view model gives GONE.
                progressVisibility = ((viewModelProgressVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x32L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getSpinPrompt();
                }
                updateRegistration(1, viewModelTitle);

                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x3cL) != 0) {
                androidx.databinding.ObservableBoolean viewModelShowContent = null;
                if (viewModel != null) {
                    // The spin-allowed flag is read first because it decides whether the
                    // rules-seen flag is needed at all.
                    viewModelShowContent = viewModel.getSpinAllowed();
                }
                updateRegistration(3, viewModelShowContent);

                if (viewModelShowContent != null) {
                    viewModelShowContentBoolean = viewModelShowContent.get();
                }
                if ((dirtyFlags & 0x3cL) != 0) {
                    if (viewModelShowContentBoolean) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            // Bit 0x100 is set only when spin is not allowed, and it gates the
                            // read of the rules-seen flag below.
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }
        // the hide flag is only read when the content is not forced visible
        boolean viewModelHideContentNotBoolean = false;
        if ((dirtyFlags & 0x100L) != 0) {
            androidx.databinding.ObservableBoolean viewModelHideContent = null;
            if (viewModel != null) {
                viewModelHideContent = viewModel.getUserHasSeenSpinnerRules();
            }
            // Slot 2 is re-registered only on this branch, so while spin is allowed the previous
            // rules-seen registration is left as it was.
            updateRegistration(2, viewModelHideContent);

            // A null observable counts as not seen, which makes this value true.
            viewModelHideContentNotBoolean = !(viewModelHideContent != null ? viewModelHideContent.get() : false);
        }
        int contentVisibility = 0;
        int messageVisibility = 0;
        if ((dirtyFlags & 0x3cL) != 0) {
            // Example: spin not allowed and rules already seen gives contentVisible false, so the
            // content layout is GONE and the subtitle is VISIBLE. When spin is allowed,
            // contentVisible stays true and the reverse holds.
            if (!viewModelShowContentBoolean) {
                contentVisible = viewModelHideContentNotBoolean;
            }
            if ((dirtyFlags & 0x3cL) != 0) {
                dirtyFlags |= contentVisible ? 0x2080L : 0x1040L;
            }
            contentVisibility = ((contentVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            messageVisibility = ((contentVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The content layout and the subtitle are set together and always get opposite
        // visibilities.
        if ((dirtyFlags & 0x3cL) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
            this.subtitleText.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.progressView.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The setText adapter skips the call when the text is unchanged, and a null prompt
            // clears the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 66 is the id setViewModel also passes to notifyPropertyChanged. Any other id returns
        // false, telling the caller this layout has no such variable.
        if (66 == variableId) {
            setViewModel((fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(fi.valrano.app.ui.viewmodel.coupons.CouponListSpinnerViewModel ViewModel) {
        // Only the reference is stored and bit 0x10 set. The observables inside the view model are
        // registered on the next executeBindings pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
}
