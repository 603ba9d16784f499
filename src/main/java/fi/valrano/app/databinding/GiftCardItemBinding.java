/*
 * Binds a gift card item layout to a GiftCardDetailsViewModel and a ViewClickHandler presenter,
 * pushing eleven observable values into the inherited text views and buttons. Each setter and
 * observable change ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then reads
 * and clears those bits and updates only the views whose masks match. Bits 0x1 to 0x400 belong to
 * the eleven observable slots, 0x800 to the presenter, 0x1000 to the view model and 0x2000 to a
 * full invalidation. Button clicks go through two reusable listener objects that forward to the
 * presenter.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.feature.gift_cards.GiftCardDetailsView;
import fi.valrano.app.feature.gift_cards.GiftCardDetailsViewModel;
import fi.valrano.app.giftcards2.ViewClickHandler;

import org.joda.time.DateTime;

public class GiftCardItemBinding extends GiftCardDetailsBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to binding array slots 9 to 13, so mapBindings can place these
        // views by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_gift_card_background, 9);
        sViewsWithIds.put(R.id.guideline_start, 10);
        sViewsWithIds.put(R.id.guideline_end, 11);
        sViewsWithIds.put(R.id.ll_content_box, 12);
        sViewsWithIds.put(R.id.iv_logo, 13);
    }
    // views
    public final FrameLayout rootFrame;
    public final TextView titleView;
    public final TextView subtitleView;
    // listeners
    public ActionClickListener actionListener;
    public SecondaryClickListener secondaryListener;
    // bit set of pending bindings; all bits set until the first binding pass
    public long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 14-entry array, slots 0 to 13, and the cast list below reads every one
     * of those slots.
     */
    public GiftCardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public GiftCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable registration slots, matching the local field ids 0 to
        // 10 handled in onFieldChange.
        super(bindingComponent, root, 11
                , (Button) bindings[8]
                , (Button) bindings[4]
                , (Guideline) bindings[10]
                , (Guideline) bindings[11]
                , (ImageView) bindings[9]
                , (ImageView) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                );
        // set tags
        this.actionButton.setTag(null);
        // Clearing the tags removes the markers that mapBindings used to find these views, so they
        // do not look like unbound layout views later.
        this.secondaryButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.descriptionText.setTag(null);
        this.codeText.setTag(null);
        this.expirationText.setTag(null);
        this.receiverText.setTag(null);
        // set root
        setRootTag(root);
        // Runs after the field initializer, so the first pass starts from the invalidation bit
        // alone.
        invalidateAll();
    }

    /**
     * Listener reused across passes for the action button. A click calls onTap on the bound
     * handler.
     */
    public static class ActionClickListener implements android.view.View.OnClickListener {
        public ViewClickHandler item;

        /**
         * Returns null for a null handler, so a caller passing its result to setOnClickListener
         * detaches the listener instead of attaching one whose item is null.
         */
        public ActionClickListener bindItem(ViewClickHandler value) {
            item = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Depends on bindItem having stored a non-null handler; executeBindings only attaches
            // this listener after binding a non-null presenter.
            item.onTap(view);
        }
    }
    /**
     * Listener reused across passes for the secondary button. A click calls onLongTap on the bound
     * handler.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener {
        public ViewClickHandler item;

        public SecondaryClickListener bindItem(ViewClickHandler value) {
            item = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            item.onLongTap(view);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly bit 0x2000, which every mask in executeBindings includes, so the
                // next pass rebinds the listeners and every text and visibility.
                mDirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from a setter, an observable or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 25 goes to the presenter and 65 to the view model; any other id is left
        // unset and reported back as false.
        if (25 == variableId) {
            setPresenter((ViewClickHandler) variable);
        }
        else if (65 == variableId) {
            setViewModel((GiftCardDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(ViewClickHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x800 is only in the presenter mask 0x2800, so a presenter change alone
            // reattaches the listeners and skips all view model reads.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setViewModel(GiftCardDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is in every view model mask, so a new view model re-reads and
            // re-registers all eleven observables on the next pass.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration in executeBindings, and each
        // slot sets one bit. For example, the field in slot 5 calls onChangeBalanceText, which
        // sets 0x20, and only the 0x3020 block rebinds codeText. An unknown slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModeText((ObservableField) object, fieldId);
            case 1 :
                return onChangeTitleText((ObservableField) object, fieldId);
            case 2 :
                return onChangeDateText((ObservableField) object, fieldId);
            case 3 :
                return onChangeBalanceVisibility((ObservableInt) object, fieldId);
            case 4 :
                return onChangeDescriptionText((ObservableField) object, fieldId);
            case 5 :
                return onChangeBalanceText((ObservableField) object, fieldId);
            case 6 :
                return onChangeStatusVisibility((ObservableInt) object, fieldId);
            case 7 :
                return onChangeTypeVisibility((ObservableInt) object, fieldId);
            case 8 :
                return onChangeExpiryVisibility((ObservableInt) object, fieldId);
            case 9 :
                return onChangeLabelText((ObservableField) object, fieldId);
            case 10 :
                return onChangeCodeText((ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModeText(ObservableField modeText, int fieldId) {
        // Only fieldId 0 marks the slot dirty and returns true; any other field id leaves
        // mDirtyFlags unchanged and returns false, so no rebind follows from it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleText(ObservableField descriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDateText(ObservableField dateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBalanceVisibility(ObservableInt balanceVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDescriptionText(ObservableField descriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBalanceText(ObservableField balanceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeStatusVisibility(ObservableInt statusVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTypeVisibility(ObservableInt typeVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeExpiryVisibility(ObservableInt expiryVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLabelText(ObservableField labelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCodeText(ObservableField codeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the same lock as the setters means a change that arrives
        // during this pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ViewClickHandler presenter = this.mPresenter;
        GiftCardDetailsViewModel viewModel = this.mViewModel;
        // The mask 0x2800 combines the presenter bit 0x800 with the invalidation bit 0x2000.
        long presenterDirty = dirtyFlags & 0x2800L;
        ActionClickListener actionClickListener;
        SecondaryClickListener secondaryClickListener;
        // The listener objects are created once and kept in fields, so later passes only rebind
        // their handler instead of allocating new listeners.
        if (presenterDirty != 0L && presenter != null) {
            ActionClickListener actionListener = this.actionListener;
            if (actionListener == null) {
                actionListener = new ActionClickListener();
                this.actionListener = actionListener;
            }
            actionClickListener = actionListener.bindItem(presenter);
            SecondaryClickListener secondaryListener = this.secondaryListener;
            if (secondaryListener == null) {
                secondaryListener = new SecondaryClickListener();
                this.secondaryListener = secondaryListener;
            }
            secondaryClickListener = secondaryListener.bindItem(presenter);
        } else {
            // Also reached when the presenter bits are set but the presenter is null; the null
            // listeners then clear both buttons' click handlers.
            secondaryClickListener = null;
            actionClickListener = null;
        }
        String descriptionValue = null;
        String titleValue = null;
        String receiverValue = null;
        // These defaults stay in place when the view model is null, so texts are set to null and
        // visibilities to 0, which is View.VISIBLE.
        int codeVisibility = 0;
        String codeValue = null;
        int expirationVisibility = 0;
        int receiverVisibility = 0;
        int actionButtonVisibility = 0;
        String subtitleValue = null;
        String expirationValue = null;

        // 0x37ff covers bits 0x1 to 0x400, 0x1000 and 0x2000 but not 0x800, so a pass triggered
        // only by setPresenter skips this whole block.
        if ((dirtyFlags & 0x37ffL) != 0) {
            // Slot 0 (mode) and slot 4 (the value from getAmount) both feed the description text,
            // so either bit 0x1 or 0x10 reruns this block.
            if ((dirtyFlags & 0x3011L) != 0) {
                ObservableField modeField = null;
                ObservableField descriptionField = null;
                if (viewModel != null) {
                    modeField = viewModel.getMode();
                    descriptionField = viewModel.getAmount();
                }
                // updateRegistration moves the listener in each slot to the current observable, so
                // later changes to it come back through onFieldChange under that slot.
                updateRegistration(0, modeField);
                updateRegistration(4, descriptionField);
                GiftCardDetailsView.Mode mode = modeField != null ? (GiftCardDetailsView.Mode) modeField.get() : null;
                String description = descriptionField != null ? (String) descriptionField.get() : null;
                if (viewModel != null) {
                    // The formatter gets the root view's context, so it can build the displayed
                    // string from resources; it is only called when a view model is present.
                    descriptionValue = viewModel.formatDescription(getRoot().getContext(), mode, description);
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                ObservableField titleField = null;
                if (viewModel != null) {
                    titleField = viewModel.getMessage();
                }
                updateRegistration(1, titleField);
                if (titleField != null) {
                    titleValue = (String) titleField.get();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                ObservableField receiverField = null;
                if (viewModel != null) {
                    receiverField = viewModel.getReceiver();
                }
                updateRegistration(2, receiverField);
                String receiver = receiverField != null ? (String) receiverField.get() : null;
                if (viewModel != null) {
                    receiverValue = viewModel.formatReceiverName(getRoot().getContext(), receiver);
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                ObservableInt codeVisibilityField = null;
                if (viewModel != null) {
                    codeVisibilityField = viewModel.getCodeVisibility();
                }
                updateRegistration(3, codeVisibilityField);
                if (codeVisibilityField != null) {
                    codeVisibility = codeVisibilityField.get();
                }
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                ObservableField codeField = null;
                if (viewModel != null) {
                    codeField = viewModel.getCode();
                }
                updateRegistration(5, codeField);
                String code = codeField != null ? (String) codeField.get() : null;
                if (viewModel != null) {
                    codeValue = viewModel.formatCode(getRoot().getContext(), code);
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                ObservableInt expirationVisibilityField = null;
                if (viewModel != null) {
                    expirationVisibilityField = viewModel.getClaimBadgeVisibility();
                }
                updateRegistration(6, expirationVisibilityField);
                if (expirationVisibilityField != null) {
                    expirationVisibility = expirationVisibilityField.get();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                ObservableInt receiverVisibilityField = null;
                if (viewModel != null) {
                    receiverVisibilityField = viewModel.getReceiverVisibility();
                }
                updateRegistration(7, receiverVisibilityField);
                if (receiverVisibilityField != null) {
                    receiverVisibility = receiverVisibilityField.get();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                ObservableInt actionButtonVisibilityField = null;
                if (viewModel != null) {
                    actionButtonVisibilityField = viewModel.getClaimVisibility();
                }
                updateRegistration(8, actionButtonVisibilityField);
                if (actionButtonVisibilityField != null) {
                    actionButtonVisibility = actionButtonVisibilityField.get();
                }
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                ObservableField subtitleField = null;
                if (viewModel != null) {
                    subtitleField = viewModel.getSender();
                }
                updateRegistration(9, subtitleField);
                String subtitle = subtitleField != null ? (String) subtitleField.get() : null;
                if (viewModel != null) {
                    subtitleValue = viewModel.formatSender(getRoot().getContext(), subtitle);
                }
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                ObservableField expirationTimeField = null;
                if (viewModel != null) {
                    expirationTimeField = viewModel.getExpiration();
                }
                updateRegistration(10, expirationTimeField);
                DateTime expirationTime = expirationTimeField != null ? (DateTime) expirationTimeField.get() : null;
                if (viewModel != null) {
                    expirationValue = viewModel.formatExpiration(getRoot().getContext(), expirationTime);
                }
            }
        }
        // Listeners are only touched when the presenter or invalidation bit was set, so ordinary
        // data changes leave the click handlers in place.
        if (presenterDirty != 0L) {
            this.actionButton.setOnClickListener(actionClickListener);
            this.secondaryButton.setOnClickListener(secondaryClickListener);
        }
        // Each view update below uses the same mask as the block that computed its value, so a
        // view is written only in passes where that value was recomputed.
        if ((dirtyFlags & 0x3100L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
        if ((dirtyFlags & 0x3011L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.codeText, codeValue);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            this.codeText.setVisibility(codeVisibility);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            TextViewBindingAdapter.setText(this.expirationText, expirationValue);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            this.expirationText.setVisibility(expirationVisibility);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.receiverText, receiverValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            this.receiverText.setVisibility(receiverVisibility);
        }
    }
}
