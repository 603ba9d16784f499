/*
 * Binds a gift card header to a GiftCardHeaderViewModel. The header has purchase and done buttons,
 * a code input field, an icon and a view group. The view model's code WatchedString,
 * purchase-enabled flag and integer visibility field are observed; their callbacks and
 * setViewModel mark bits in dirtyFlags and request a rebind. executeBindings snapshots and clears
 * those bits, then wires the two click listeners, enables the done button only while the code is
 * not empty, binds the input field to the WatchedString, sizes the icon from the purchase flag and
 * sets the group's visibility. The two nested listener objects are cached on the binding and
 * retargeted when the view model changes.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fi.valrano.app.R;
import fi.valrano.app.feature.gift_cards.GiftCardHeaderViewModel;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.util2.ViewSizes;

public class GiftCardHeaderBinding extends AbstractGiftCardHeaderBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views at indexes 6 to 10 are found by id only. They get no bindings here and are handed to
     * the superclass as plain fields.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created lazily in executeBindings and kept afterwards, so a new view model reuses the same
     * listener objects.
     */
    public FirstClickListener doneClickListener;
    public SecondClickListener purchaseClickListener;
    /**
     * Bits: 0x1 code string replaced, 0x2 purchase flag, 0x4 visibility field, 0x8 new view model,
     * 0x10 two further code property changes, 0x40 full refresh.
     */
    public long dirtyFlags = -1;
    public final Group purchaseGroup;

    static {
        sViewsWithIds.put(R.id.tv_gift_cards_title, 6);
        sViewsWithIds.put(R.id.tv_gift_cards_purchase, 7);
        sViewsWithIds.put(R.id.v_separator, 8);
        sViewsWithIds.put(R.id.tv_gift_cards_redeem, 9);
        sViewsWithIds.put(R.id.v_gift_card_redeem, 10);
    }

    public GiftCardHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The 11 slots are 0 to 5 for tagged bound views and 6 to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public GiftCardHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three observable slots are the code string, the purchase flag and the visibility
        // field.
        super(bindingComponent, root, 3
            , (Button) bindings[2]
            , (Button) bindings[5]
            , (TextInputEditText) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextInputLayout) bindings[10]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[8]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.inputField.setTag(null);
        this.iconImage.setTag(null);
        this.purchaseGroup = (Group) bindings[3];
        this.purchaseGroup.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // 0x40 is part of every mask below, so this one bit refreshes every view.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleString((WatchedString) object, fieldId);
            case 1 :
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeSubtitleField((ObservableField<?>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleString(WatchedString TitleString, int fieldId) {
        // fieldId 0 (whole object) marks 0x1, which also rebinds the input field. Ids 21 and 62
        // mark only 0x10, which recomputes just the done button's enabled state, since 0x49 leaves
        // 0x10 out.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeEnabledFlag(ObservableBoolean EnabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubtitleField(ObservableField<?> SubtitleField, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GiftCardHeaderViewModel viewModel = mViewModel;
        SecondClickListener viewModelOnPurchaseClickViewAndroidViewViewOnClickListener;
        int viewModelPurchaseEnabledFlagWidth;
        int viewModelPurchaseEnabledFlagHeight;
        int viewModelPurchaseEnabledVisibility;
        WatchedString TitleString;
        FirstClickListener viewModelOnDoneClickViewAndroidViewViewOnClickListener;
        boolean viewModelTitleStringNotEmpty;

        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x79L) != 0) {
                TitleString = viewModel != null ? viewModel.getGiftCardCode() : null;
                // Re-registering slot 0 keeps the listener on the current view model's
                // WatchedString, or drops it when there is none.
                updateRegistration(0, TitleString);
                // Worked cases: a code of "" gives false and disables the done button, while
                // "AB12" gives true. A null WatchedString makes the inner test false, so the
                // result is true.
                viewModelTitleStringNotEmpty = (dirtyFlags & 0x59L) != 0 ? !(TitleString != null ? TitleString.isEmpty() : false) : false;
                if ((dirtyFlags & 0x69L) != 0 && TitleString != null) {
                    TitleString.getValue();
                }
            } else {
                TitleString = null;
                viewModelTitleStringNotEmpty = false;
            }
            // Listeners are retargeted only for a new view model or a full refresh, and only when
            // a view model exists. Otherwise both stay null, and the buttons get null click
            // listeners.
            if ((dirtyFlags & 0x48L) != 0 && viewModel != null) {
                FirstClickListener doneListener = this.doneClickListener;
                if (doneListener == null) {
                    doneListener = new FirstClickListener();
                    this.doneClickListener = doneListener;
                }
                // setViewModel returns the listener itself for a non-null view model, so the
                // cached object is reused with its target swapped.
                viewModelOnDoneClickViewAndroidViewViewOnClickListener = doneListener.setViewModel(viewModel);
                SecondClickListener purchaseListener = this.purchaseClickListener;
                if (purchaseListener == null) {
                    purchaseListener = new SecondClickListener();
                    this.purchaseClickListener = purchaseListener;
                }
                viewModelOnPurchaseClickViewAndroidViewViewOnClickListener = purchaseListener.setViewModel(viewModel);
            } else {
                viewModelOnDoneClickViewAndroidViewViewOnClickListener = null;
                viewModelOnPurchaseClickViewAndroidViewViewOnClickListener = null;
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                ObservableBoolean EnabledFlag = viewModel != null ? viewModel.getPurchaseEnabled() : null;
                updateRegistration(1, EnabledFlag);
                boolean viewModelPurchaseEnabledFlagValue = EnabledFlag != null ? EnabledFlag.get() : false;
                if (viewModel != null) {
                    // Icon width and height come from the view model, given a context and the
                    // current purchase flag. With no view model, both are 0.
                    viewModelPurchaseEnabledFlagWidth = viewModel.getIconWidth(getRoot().getContext(), viewModelPurchaseEnabledFlagValue);
                    viewModelPurchaseEnabledFlagHeight = viewModel.getIconHeight(getRoot().getContext(), viewModelPurchaseEnabledFlagValue);
                } else {
                    viewModelPurchaseEnabledFlagHeight = 0;
                    viewModelPurchaseEnabledFlagWidth = 0;
                }
            } else {
                viewModelPurchaseEnabledFlagHeight = 0;
                viewModelPurchaseEnabledFlagWidth = 0;
            }
            if ((dirtyFlags & 0x4cL) != 0) {
                ObservableField<Integer> PurchaseEnabledVisibility = viewModel != null ? viewModel.getPurchaseEnabledVisibility() : null;
                updateRegistration(2, PurchaseEnabledVisibility);
                // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing field
                // or view model shows the group.
                viewModelPurchaseEnabledVisibility = ViewDataBinding.safeUnbox(PurchaseEnabledVisibility != null ? PurchaseEnabledVisibility.get() : null);
            } else {
                viewModelPurchaseEnabledVisibility = 0;
            }
        } else {
            viewModelOnDoneClickViewAndroidViewViewOnClickListener = null;
            TitleString = null;
            viewModelOnPurchaseClickViewAndroidViewViewOnClickListener = null;
            viewModelPurchaseEnabledVisibility = 0;
            viewModelTitleStringNotEmpty = false;
            viewModelPurchaseEnabledFlagHeight = 0;
            viewModelPurchaseEnabledFlagWidth = 0;
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // The purchase listener goes on the primary button and the done listener on the
            // secondary one.
            this.primaryButton.setOnClickListener(viewModelOnPurchaseClickViewAndroidViewViewOnClickListener);
            this.secondaryButton.setOnClickListener(viewModelOnDoneClickViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x59L) != 0) {
            this.secondaryButton.setEnabled(viewModelTitleStringNotEmpty);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // Hands the input field and the current WatchedString, possibly null, to
            // WatchedString.bind.
            WatchedString.bind(this.inputField, TitleString);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            ViewSizes.setWidth(this.iconImage, viewModelPurchaseEnabledFlagWidth);
            ViewSizes.setHeight(this.iconImage, viewModelPurchaseEnabledFlagHeight);
        }
        if ((dirtyFlags & 0x4cL) != 0) {
            this.purchaseGroup.setVisibility(viewModelPurchaseEnabledVisibility);
        }
    }

    /**
     * A click calls onDoneClick on the view model given by the last setViewModel.
     */
    public static class FirstClickListener implements View.OnClickListener{
        public GiftCardHeaderViewModel value;
        public FirstClickListener setViewModel(GiftCardHeaderViewModel value) {
            this.value = value;
            // A null view model yields null, so the button ends up with no click listener rather
            // than one without a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onDoneClick(view);
        }
    }
    /**
     * Same pattern as FirstClickListener, but a click calls onPurchaseClick.
     */
    public static class SecondClickListener implements View.OnClickListener{
        public GiftCardHeaderViewModel value;
        public SecondClickListener setViewModel(GiftCardHeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            this.value.onPurchaseClick(view);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 65 is the view model's variable id. Other ids return false.
        if (65 == variableId) {
            setViewModel((GiftCardHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(GiftCardHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 re-reads and re-registers every value and retargets both listeners.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
