/*
 * Binds an OrderClubDetailsViewModel to a club-details row: a root RelativeLayout, a title
 * TextView, and two text views held by the superclass. Setting the view model, or a change in one
 * of its five registered observables, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock, recomputes only the
 * values whose inputs are dirty, and writes only the affected views. Observable changes reach
 * onFieldChange through the local ids given to updateRegistration, so each registration id, its
 * onChange method and its dirty bit must stay matched.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.purchase.common.order.details.OrderClubDetailsViewModel;

public class OrderClubDetailsBinding2 extends OrderClubDetailsBinding  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the icon id to slot 4 of the array that mapBindings fills; the icon has no expression
     * here and is only handed to the superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
    }
    // views
    @androidx.annotation.NonNull
    public final RelativeLayout rootLayout;
    @androidx.annotation.NonNull
    public final TextView titleText;

    public OrderClubDetailsBinding2(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks root and fills a 5-slot array: 0 root layout, 1 primary text, 2
        // secondary text, 3 title, 4 icon, in the order the next constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public OrderClubDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 5 is the number of local observable ids, 0 to 4, shared by onFieldChange and
        // updateRegistration; the earlier 5 was the number of view slots.
        super(bindingComponent, root, 5
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.secondaryText.setTag(null);
        this.primaryText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with the full-refresh bit, so views are filled even before a
        // view model is set; with no view model the root becomes GONE.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x40 is the full-refresh bit, and every write mask in executeBindings includes it,
            // so the next pass rewrites every view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id an observable was registered under: 0 ClubInfo, 1 account
        // balance, 2 club level, 3 bonus text, 4 card number; returning true makes the binding
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible(((androidx.databinding.ObservableBoolean) object), fieldId);
            case 1 :
                return onChangeViewModelAccountBalance(((androidx.databinding.ObservableField) object), fieldId);
            case 2 :
                return onChangeViewModelClubLevel(((androidx.databinding.ObservableField) object), fieldId);
            case 3 :
                return onChangeViewModelTitle(((androidx.databinding.ObservableField) object), fieldId);
            case 4 :
                return onChangeViewModelPrice(((androidx.databinding.ObservableField) object), fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.databinding.ObservableBoolean viewModelVisible, int fieldId) {
        // fieldId 0 is the whole-value change that set() on ObservableBoolean and ObservableField
        // reports; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                // Bits 0x1 to 0x10 follow local ids 0 to 4 in order; 0x20 is the view model and
                // 0x40 a full refresh.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelAccountBalance(androidx.databinding.ObservableField viewModelAccountBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelClubLevel(androidx.databinding.ObservableField viewModelClubLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelPrice(androidx.databinding.ObservableField viewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are read and cleared together under the lock, so a change arriving during this
            // pass sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderClubDetailsViewModel viewModel = this.mViewModel;
        String viewModelClubLevelValue = null;
        String viewModelTitleValue = null;
        String viewModelDescription = null;
        String viewModelLevelText = null;
        int rootVisibility = 0;
        int clubLevelVisibility = 0;
        int titleVisibility = 0;
        int levelVisibility = 0;

        // 0x7F covers all seven input bits; when none is set nothing is recomputed and no view is
        // written.
        if (((dirtyFlags & 0x7FL) != 0)) {
            // 0x61 selects the inputs of root visibility: ClubInfo (0x1), the view model (0x20)
            // and full refresh (0x40).
            long visibleDirtyFlags = dirtyFlags & 0x61L;
            if (visibleDirtyFlags != 0) {
                androidx.databinding.ObservableBoolean viewModelVisible;
                if (viewModel != null) {
                    viewModelVisible = viewModel.getClubInfo();
                }
                else {
                    viewModelVisible = null;
                }
                // Id 0 is registered only here, so ClubInfo is observed only after a pass where
                // 0x61 was dirty; the constructor's full refresh makes that the first pass.
                updateRegistration(0, viewModelVisible);
                boolean visible;
                if (viewModelVisible != null) {
                    visible = viewModelVisible.get();
                }
                else {
                    visible = false;
                }
                if (visibleDirtyFlags != 0) {
                    if (visible) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // A null view model or null ClubInfo counts as false, so the whole row is GONE.
                rootVisibility = visible ? View.VISIBLE : View.GONE;
            }
            // 0x7E is every input except ClubInfo. All four string observables are re-read and
            // re-registered together even when only one changed; for example, a new account
            // balance (0x2) still re-reads club level, bonus text and card number.
            if (((dirtyFlags & 0x7EL) != 0)) {
                ObservableField<String> viewModelAccountBalance;
                ObservableField<String> viewModelClubLevel;
                ObservableField<String> viewModelTitle;
                ObservableField<String> viewModelPrice;
                if (viewModel != null) {
                    viewModelAccountBalance = viewModel.getAccountBalance();
                    viewModelClubLevel = viewModel.getClubLevel();
                    viewModelTitle = viewModel.getBonusText();
                    viewModelPrice = viewModel.getCardNumber();
                }
                else {
                    viewModelAccountBalance = null;
                    viewModelClubLevel = null;
                    viewModelPrice = null;
                    viewModelTitle = null;
                }
                updateRegistration(1, viewModelAccountBalance);
                updateRegistration(2, viewModelClubLevel);
                updateRegistration(3, viewModelTitle);
                updateRegistration(4, viewModelPrice);
                String viewModelAccountBalanceValue;
                if (viewModelAccountBalance != null) {
                    viewModelAccountBalanceValue = viewModelAccountBalance.get();
                }
                else {
                    viewModelAccountBalanceValue = null;
                }
                if (viewModelClubLevel != null) {
                    viewModelClubLevelValue = viewModelClubLevel.get();
                }
                else {
                    viewModelClubLevelValue = null;
                }
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.get();
                }
                else {
                    viewModelTitleValue = null;
                }
                String viewModelPriceValue;
                if (viewModelPrice != null) {
                    viewModelPriceValue = viewModelPrice.get();
                }
                else {
                    viewModelPriceValue = null;
                }

                long clubLevelDirtyFlags = dirtyFlags & 0x64L;
                if (clubLevelDirtyFlags != 0) {
                    boolean hasClubLevel = !TextUtils.isEmpty(viewModelClubLevelValue);
                    if (clubLevelDirtyFlags != 0) {
                        if (hasClubLevel) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }
                    // An empty or null club level makes primaryText INVISIBLE, which keeps its
                    // space in the layout, unlike the GONE used for the root.
                    clubLevelVisibility = hasClubLevel ? View.VISIBLE : View.INVISIBLE;
                }

                long titleDirtyFlags = dirtyFlags & 0x68L;
                if (titleDirtyFlags != 0) {
                    boolean hasTitle = !TextUtils.isEmpty(viewModelTitleValue);
                    if (titleDirtyFlags != 0) {
                        if (hasTitle) {
                            dirtyFlags |= 0x100L;
                        }
                        else {
                            dirtyFlags |= 0x80L;
                        }
                    }
                    titleVisibility = hasTitle ? View.VISIBLE : View.INVISIBLE;
                }

                // 0x72 covers account balance, card number, view model or full refresh; the view
                // model turns those two strings into the secondary text and its visibility.
                if (((dirtyFlags & 0x72L) != 0)) {
                    Integer viewModelLevelVisibility;
                    if (viewModel != null) {
                        viewModelLevelVisibility = viewModel.visibilityFor(getRoot().getContext(), viewModelAccountBalanceValue, viewModelPriceValue);
                        viewModelLevelText = viewModel.formatLevel(getRoot().getContext(), viewModelAccountBalanceValue, viewModelPriceValue);
                    }
                    else {
                        viewModelLevelVisibility = null;
                        viewModelLevelText = null;
                    }
                    // safeUnbox turns null into 0, which equals View.VISIBLE, so with no view
                    // model secondaryText stays visible with null text.
                    levelVisibility = ViewDataBinding.safeUnbox(viewModelLevelVisibility);
                }

                // The description uses all four strings, so it is rebuilt on any 0x7E change; with
                // no view model it stays null and clears the description.
                if (viewModel != null) {
                    viewModelDescription = viewModel.buildDescription(getRoot().getContext(), viewModelClubLevelValue, viewModelAccountBalanceValue, viewModelPriceValue, viewModelTitleValue);
                }
            }
        }
        if (((dirtyFlags & 0x61L) != 0)) {
            this.rootLayout.setVisibility(rootVisibility);
        }
        // setContentDescription needs platform API level 4, hence the build SDK check.
        if (((dirtyFlags & 0x7EL) != 0) && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.rootLayout.setContentDescription(viewModelDescription);
        }
        // Each view is written only when one of its own inputs is dirty; for example, a bonus text
        // change (0x8) rewrites titleText and, through 0x7E, the content description, but not the
        // other texts.
        if (((dirtyFlags & 0x68L) != 0)) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
            this.titleText.setVisibility(titleVisibility);
        }
        if (((dirtyFlags & 0x72L) != 0)) {
            TextViewBindingAdapter.setText(this.secondaryText, viewModelLevelText);
            this.secondaryText.setVisibility(levelVisibility);
        }
        if (((dirtyFlags & 0x64L) != 0)) {
            TextViewBindingAdapter.setText(this.primaryText, viewModelClubLevelValue);
            this.primaryText.setVisibility(clubLevelVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public void setViewModel(@androidx.annotation.Nullable OrderClubDetailsViewModel viewModel) {
        // 0x20 is in every mask, so a new view model recomputes all values and moves every
        // registration to its observables.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // 65 is the same id that setVariable routes here; notifying it informs listeners on this
        // binding of the new value.
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id is reported as not handled; a value of another type fails the cast with
        // ClassCastException.
        if (65 == variableId) {
            setViewModel((OrderClubDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
