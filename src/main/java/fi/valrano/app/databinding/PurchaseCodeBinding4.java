/*
 * Binds a purchase-code screen's views to a PurchaseCodeViewModel and a PurchaseCodeBaseFragment,
 * and drives three nested bindings. Each setter and each observed-field callback sets a bit in
 * dirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and reads
 * only the view-model values whose masks are hit. It re-registers those observables under fixed
 * local slots and writes only to the views the same masks guard. Note visibilities are worked out
 * in later steps from branch bits that the first step adds to its local copy of the flags, and the
 * nested bindings get their variables before they are executed at the end of each pass.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import fi.valrano.app.BR;
import fi.valrano.app.R;
import fi.valrano.app.decoration.ViewValueAnimator;
import fi.valrano.app.items2.Headed;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;
import fi.valrano.app.ui.viewmodel.WatchedListWithIndex;

/**
 * The includedCode, container, vProgressIndicator, mCodeState and mViewModel members used here are
 * not declared in this class, so they come from PurchaseCodeBinding3 or its parents; this class
 * adds the remaining views and the dirty-bit bookkeeping.
 */
public class PurchaseCodeBinding4 extends PurchaseCodeBinding3 {

    /**
     * Describes which views host include tags, so mapBindings can place their child bindings in
     * the shared bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        // Sized 14 because the layout maps 14 views and included bindings, indexes 0 to 13 of the
        // array the constructor reads.
        includes = new ViewDataBinding.IncludedLayouts(14);
        // View index 3, later container2, hosts view_purchase_code; its binding lands at index 11
        // and becomes includedCode.
        includes.setIncludes(
            3,
            new String[] {"view_purchase_code"},
            new int[] {11},
            new int[] {R.layout.view_purchase_code});
        // View index 5, later container, hosts two view_key_value_pair includes at indexes 12 and
        // 13, which become firstPair and secondPair.
        includes.setIncludes(
            5,
            new String[] {"view_key_value_pair", "view_key_value_pair"},
            new int[] {12, 13},
            new int[] {R.layout.view_key_value_pair, R.layout.view_key_value_pair});
        // No views are looked up by id alone, so mapBindings receives null for this table.
        viewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    /**
     * Text comes from the view model's title field, registered in slot 4.
     */
    public final android.widget.TextView titleText;
    /**
     * Shown only when the view model reports alcohol products in the order, otherwise GONE.
     */
    public final android.widget.TextView subtitleText;
    /**
     * A click goes to the code-state fragment's onFirstClick, and visibility follows
     * isCloseButtonVisible.
     */
    public final android.widget.ImageButton infoButton;
    public final androidx.constraintlayout.widget.ConstraintLayout container2;
    /**
     * Fed with the order-time item, the order-time color as its position and the order-time
     * visibility.
     */
    public final fi.valrano.app.databinding.NumberInputBinding firstPair;
    /**
     * Fed with the pickup-time item, the pickup-time color as its position and the pickup-time
     * visibility.
     */
    public final fi.valrano.app.databinding.NumberInputBinding secondPair;
    /**
     * Shows the current note's icon text and icon. It is hidden when there is no note, or when the
     * icon is 0 and the icon text is empty.
     */
    public final android.widget.TextView priceText;
    /**
     * Shows the current note's text and is hidden when that text is empty or there is no note.
     */
    public final android.widget.TextView noteText;
    /**
     * Shows the current note's additional text and is hidden when it is empty or there is no note.
     */
    public final android.widget.TextView codeText;
    /**
     * Shows the view model's message and is hidden as GONE when the message is null or empty.
     */
    public final android.widget.TextView errorText;
    // listeners
    public PurchaseClickListener clickListener;

    /**
     * Maps the inflated root views into a 14-slot array of views and included bindings, then hands
     * that array to the constructor below.
     */
    public PurchaseCodeBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }
    public PurchaseCodeBinding4(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The 12 is the number of observable local slots, 0 to 11, that onFieldChange dispatches
        // on. Index 11 must hold the included PurchaseCodeItemBinding, index 5 a LinearLayout and
        // index 4 the progress indicator, or the casts throw.
        super(bindingComponent, root[0], 12
            , (fi.valrano.app.databinding.PurchaseCodeItemBinding) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[4]
            );
        // Makes includedCode a child of this binding, so its rebind requests are routed through
        // this binding.
        this.setContainedBinding(this.includedCode);
        // Clears the data-binding tag that mapBindings used to find this view; each bound view
        // below gets the same treatment.
        this.container.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[10];
        this.subtitleText.setTag(null);
        this.infoButton = (android.widget.ImageButton) bindings[2];
        this.infoButton.setTag(null);
        this.container2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.container2.setTag(null);
        this.firstPair = (fi.valrano.app.databinding.NumberInputBinding) bindings[12];
        this.setContainedBinding(this.firstPair);
        this.secondPair = (fi.valrano.app.databinding.NumberInputBinding) bindings[13];
        this.setContainedBinding(this.secondPair);
        this.priceText = (android.widget.TextView) bindings[6];
        this.priceText.setTag(null);
        this.noteText = (android.widget.TextView) bindings[7];
        this.noteText.setTag(null);
        this.codeText = (android.widget.TextView) bindings[8];
        this.codeText.setTag(null);
        this.errorText = (android.widget.TextView) bindings[9];
        this.errorText.setTag(null);
        this.vProgressIndicator.setTag(null);
        // Tags the root views with this binding so the binding can be found from them later.
        setRootTag(root);
        // Starts with everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Setting 0x8000 alone is enough because every mask executeBindings tests includes that bit,
     * so the next pass recomputes every expression. The three children keep their own flags, so
     * each is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x8000L;
        }
        this.includedCode.invalidateAll();
        this.firstPair.invalidateAll();
        this.secondPair.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's own flags are non-zero or any included binding still
     * has some. The lock covers only the read of dirtyFlags, matching how the writers update it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedCode.hasPendingBindings()) {
            return true;
        }
        if (this.firstPair.hasPendingBindings()) {
            return true;
        }
        if (this.secondPair.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the two ids that the setters announce through notifyPropertyChanged: 26 for the
     * code-state fragment and 65 for the view model. Any other id returns false so the caller
     * knows it was not handled, and a value of the wrong type throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (26 == variableId) {
            setCodeState((PurchaseCodeBaseFragment) variable);
        }
        else {
            if (65 != variableId) {
                return false;
            }
            setViewModel((PurchaseCodeViewModel) variable);
        }
        return true;
    }

    /**
     * localFieldId is the slot an observable was registered under through updateRegistration, so
     * the cases follow those slots rather than the handler names: slot 0 holds the message field
     * and slot 4 the title, for example. Each handler sets one dirty bit and returns true when it
     * took the change; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelTitleChanged((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onModelCodeChanged((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onModelHasNoteChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onModelFlagChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onModelErrorChanged((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onModelEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onModelCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onModelPriceChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onModelStatusChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onModelNoteListChanged((fi.valrano.app.ui.viewmodel.WatchedListWithIndex) object, fieldId);
            case 10 :
                return onPurchaseCodeViewChanged((PurchaseCodeItemBinding) object, fieldId);
            case 11 :
                return onModelCodeTypeChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 reruns the message read and the errorText update. Only a whole-object change
     * (BR._all) counts; any other property id is ignored.
     */
    private boolean onModelTitleChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns the title read and the titleText update.
     */
    private boolean onModelErrorChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 is outside every mask executeBindings tests. By itself it changes no view and only
     * keeps hasPendingBindings true until the next pass clears the flags.
     */
    public final boolean onPurchaseCodeViewChanged(PurchaseCodeItemBinding PurchaseCodeView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns the close-button visibility, which is applied to infoButton.
     */
    public final boolean onModelEnabledChanged(androidx.databinding.ObservableBoolean Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns the progress-indicator visibility.
     */
    public final boolean onModelFlagChanged(androidx.databinding.ObservableBoolean Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reruns the time visibility, which is applied to container.
     */
    public final boolean onModelStatusChanged(androidx.databinding.ObservableInt Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-list change sets 0x200 and property id 11 sets 0x4000. Both are inside mask 0xe200,
     * so either one recomputes the current note and all three note views.
     */
    public final boolean onModelNoteListChanged(fi.valrano.app.ui.viewmodel.WatchedListWithIndex Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns the alcohol flag that controls subtitleText.
     */
    public final boolean onModelHasNoteChanged(androidx.databinding.ObservableBoolean Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns the order-time color passed to firstPair as its position.
     */
    private boolean onModelCodeChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reruns the order-time visibility applied to firstPair's root.
     */
    public final boolean onModelPriceChanged(androidx.databinding.ObservableInt Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 reruns the pickup-time color passed to secondPair as its position.
     */
    public final boolean onModelCodeTypeChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 reruns the pickup-time visibility applied to secondPair's root.
     */
    public final boolean onModelCountChanged(androidx.databinding.ObservableInt Model, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000, together with 0x8000, forms mask 0x9000, which rebuilds only the info button's
     * click listener. requestRebind schedules a pass rather than binding at once, so several
     * setter calls can share one pass.
     */
    @Override
    public void setCodeState(@Nullable PurchaseCodeBaseFragment Code) {
        this.mCodeState = Code;
        synchronized(this) {
            this.dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * 0x2000 is in every view-model mask, so a new view model rereads every observable.
     * Re-registering each slot drops the listeners on the previous model's fields.
     */
    @Override
    public void setViewModel(@Nullable PurchaseCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and then zeroes the flags under the lock, so changes that arrive during the pass
        // are kept for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reads both variables once, so the whole pass works from one pair even if a setter runs
        // meanwhile.
        PurchaseCodeBaseFragment codeState = this.mCodeState;
        PurchaseCodeViewModel viewModel = this.mViewModel;
        PurchaseClickListener infoButtonClickListener;
        // With a null codeState the button gets no listener. Otherwise the one cached
        // PurchaseClickListener is reused and only its item is swapped.
        if ((dirtyFlags & 0x9000L) != 0L && codeState != null) {
            PurchaseClickListener listener = this.clickListener;
            if (listener == null) {
                listener = new PurchaseClickListener();
                this.clickListener = listener;
            }
            infoButtonClickListener = listener.setItem(codeState);
        }
        else {
            infoButtonClickListener = null;
        }
        int subtitleVisibility;
        String titleValue;
        boolean noteMissing;
        Integer pickupTimeColor;
        WatchedListWithIndex noteList;
        int progressVisibility;
        Headed orderTimeItem;
        int pickupTimeVisibility;
        PurchaseCodeViewModel.Note note;
        int orderTimeVisibility;
        String message;
        int timeVisibility;
        Integer orderTimeColor;
        int errorVisibility;
        int closeButtonVisibility;
        Headed pickupTimeItem;
        String additionalText;
        String text;
        String iconText;
        int icon;
        // bits above 0x8000 only record which branch each expression took
        if ((dirtyFlags & 0xebffL) != 0) {
            // Slot 0 is the message. For example, a message of "" gives hasMessage false, adds
            // branch bit 0x4000000 and makes errorText GONE.
            long messageDirty = dirtyFlags & 0xa001L;
            if (messageDirty != 0) {
                ObservableField<String> messageField = null;
                if (viewModel != null) {
                    messageField = viewModel.getMessage();
                }
                updateRegistration(0, messageField);
                message = null;
                if (messageField != null) {
                    message = messageField.get();
                }
                boolean hasMessage = !TextUtils.isEmpty(message);
                if (messageDirty != 0) {
                    dirtyFlags |= hasMessage ? 0x8000000L : 0x4000000L;
                }
                errorVisibility = hasMessage ? View.VISIBLE : View.GONE;
            }
            else {
                message = null;
                // These placeholders never reach a view, because each view write below is guarded
                // by the same mask that skipped this read.
                errorVisibility = 0;
            }
            if ((dirtyFlags & 0xa002L) != 0) {
                ObservableField<Integer> orderTimeColorField = null;
                if (viewModel != null) {
                    orderTimeColorField = viewModel.getOrderTimeColor();
                }
                // Registering null when there is no view model drops the slot's old listener, so
                // the previous model's field can no longer mark this binding dirty.
                updateRegistration(1, orderTimeColorField);
                orderTimeColor = null;
                if (orderTimeColorField != null) {
                    orderTimeColor = orderTimeColorField.get();
                }
            }
            else {
                orderTimeColor = null;
            }
            long containsAlcoholDirty = dirtyFlags & 0xa004L;
            if (containsAlcoholDirty != 0) {
                ObservableBoolean containsAlcoholProducts = null;
                if (viewModel != null) {
                    containsAlcoholProducts = viewModel.getOrderContainsAlcoholProducts();
                }
                updateRegistration(2, containsAlcoholProducts);
                boolean containsAlcohol = false;
                if (containsAlcoholProducts != null) {
                    containsAlcohol = containsAlcoholProducts.get();
                }
                if (containsAlcoholDirty != 0) {
                    dirtyFlags |= containsAlcohol ? 0x200000000L : 0x100000000L;
                }
                // A true alcohol flag shows subtitleText; false or a missing field hides it as
                // GONE.
                subtitleVisibility = containsAlcohol ? View.VISIBLE : View.GONE;
            }
            else {
                subtitleVisibility = 0;
            }
            long progressDirty = dirtyFlags & 0xa008L;
            if (progressDirty != 0) {
                ObservableBoolean progressIndicatorVisible = null;
                if (viewModel != null) {
                    progressIndicatorVisible = viewModel.isProgressIndicatorVisible();
                }
                updateRegistration(3, progressIndicatorVisible);
                boolean progressVisible = false;
                if (progressIndicatorVisible != null) {
                    progressVisible = progressIndicatorVisible.get();
                }
                if (progressDirty != 0) {
                    dirtyFlags |= progressVisible ? 0x800000L : 0x400000L;
                }
                progressVisibility = progressVisible ? View.VISIBLE : View.GONE;
            }
            else {
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0xa010L) != 0) {
                ObservableField<String> title2 = null;
                if (viewModel != null) {
                    title2 = viewModel.getTitle();
                }
                updateRegistration(4, title2);
                titleValue = null;
                if (title2 != null) {
                    titleValue = title2.get();
                }
            }
            else {
                titleValue = null;
            }
            long closeButtonDirty = dirtyFlags & 0xa020L;
            if (closeButtonDirty != 0) {
                ObservableBoolean closeButtonVisibleField = null;
                if (viewModel != null) {
                    closeButtonVisibleField = viewModel.isCloseButtonVisible();
                }
                updateRegistration(5, closeButtonVisibleField);
                boolean closeButtonVisible = false;
                if (closeButtonVisibleField != null) {
                    closeButtonVisible = closeButtonVisibleField.get();
                }
                if (closeButtonDirty != 0) {
                    dirtyFlags |= closeButtonVisible ? 0x2000000000L : 0x1000000000L;
                }
                // INVISIBLE rather than GONE keeps the button's space in the layout while it is
                // hidden.
                closeButtonVisibility = closeButtonVisible ? View.VISIBLE : View.INVISIBLE;
            }
            else {
                closeButtonVisibility = 0;
            }
            // These two items are read without registration, so they refresh only when the view
            // model is replaced or everything is invalidated, not when their content changes.
            if ((dirtyFlags & 0xa000L) != 0 && viewModel != null) {
                orderTimeItem = viewModel.getOrderTimeItem();
                pickupTimeItem = viewModel.getPickupTimeItem();
            }
            else {
                orderTimeItem = null;
                pickupTimeItem = null;
            }
            if ((dirtyFlags & 0xa040L) != 0) {
                ObservableInt pickupTimeVisibilityField = null;
                if (viewModel != null) {
                    pickupTimeVisibilityField = viewModel.getPickupTimeVisibility();
                }
                updateRegistration(6, pickupTimeVisibilityField);
                pickupTimeVisibility = 0;
                if (pickupTimeVisibilityField != null) {
                    pickupTimeVisibility = pickupTimeVisibilityField.get();
                }
            }
            else {
                pickupTimeVisibility = 0;
            }
            if ((dirtyFlags & 0xa080L) != 0) {
                ObservableInt orderTimeVisibilityField = null;
                if (viewModel != null) {
                    orderTimeVisibilityField = viewModel.getOrderTimeVisibility();
                }
                updateRegistration(7, orderTimeVisibilityField);
                orderTimeVisibility = 0;
                if (orderTimeVisibilityField != null) {
                    orderTimeVisibility = orderTimeVisibilityField.get();
                }
            }
            else {
                orderTimeVisibility = 0;
            }
            if ((dirtyFlags & 0xa100L) != 0) {
                ObservableInt timeVisibilityField = null;
                if (viewModel != null) {
                    timeVisibilityField = viewModel.getTimeVisibility();
                }
                updateRegistration(8, timeVisibilityField);
                timeVisibility = 0;
                if (timeVisibilityField != null) {
                    timeVisibility = timeVisibilityField.get();
                }
            }
            else {
                timeVisibility = 0;
            }
            // Mask 0xe200 covers the list object, its id-11 property, the view model and
            // invalidation. The current note's four values are copied out here, and a missing note
            // leaves them null or 0.
            long noteListDirty = dirtyFlags & 0xe200L;
            if (noteListDirty != 0) {
                noteList = null;
                if (viewModel != null) {
                    noteList = viewModel.getNoteList();
                }
                updateRegistration(9, noteList);
                note = null;
                if (noteList != null) {
                    note = (PurchaseCodeViewModel.Note) noteList.getCurrent();
                }
                if (note != null) {
                    iconText = note.getIconText();
                    icon = note.getIcon();
                    additionalText = note.getAdditionalText();
                    text = note.getText();
                }
                else {
                    iconText = null;
                    icon = 0;
                    additionalText = null;
                    text = null;
                }
                noteMissing = note == null;
                if (noteListDirty != 0) {
                    // When a note exists, 0x150000 requests three follow-up checks: additional
                    // text (0x10000), text (0x40000) and icon (0x100000). When no note exists,
                    // 0x2a0000 is set instead and those checks are skipped, because noteMissing
                    // forces the outcome below.
                    dirtyFlags |= noteMissing ? 0x2a0000L : 0x150000L;
                }
            }
            else {
                noteList = null;
                note = null;
                iconText = null;
                icon = 0;
                additionalText = null;
                text = null;
                noteMissing = false;
            }
            if ((dirtyFlags & 0xa800L) != 0) {
                ObservableField<Integer> pickupTimeColorField = null;
                if (viewModel != null) {
                    pickupTimeColorField = viewModel.getPickupTimeColor();
                }
                updateRegistration(11, pickupTimeColorField);
                pickupTimeColor = null;
                if (pickupTimeColorField != null) {
                    pickupTimeColor = pickupTimeColorField.get();
                }
            }
            else {
                pickupTimeColor = null;
            }
        }
        else {
            icon = 0;
            orderTimeVisibility = 0;
            subtitleVisibility = 0;
            text = null;
            timeVisibility = 0;
            closeButtonVisibility = 0;
            additionalText = null;
            orderTimeItem = null;
            pickupTimeItem = null;
            titleValue = null;
            orderTimeColor = null;
            note = null;
            noteList = null;
            errorVisibility = 0;
            message = null;
            pickupTimeColor = null;
            iconText = null;
            pickupTimeVisibility = 0;
            noteMissing = false;
            progressVisibility = 0;
        }
        boolean additionalTextEmpty;
        // Evaluated only when a note exists; with no note the value is overwritten with true
        // further down.
        if ((dirtyFlags & 0x10000L) != 0) {
            additionalTextEmpty = TextUtils.isEmpty(additionalText);
        }
        else {
            additionalTextEmpty = false;
        }
        long iconDirty = dirtyFlags & 0x100000L;
        boolean iconMissing;
        if (iconDirty != 0) {
            // An icon of 0 counts as no icon. In that case bit 0x20000000 asks for the icon text
            // to decide the price text's visibility.
            iconMissing = icon == 0;
            if (iconDirty != 0) {
                if (iconMissing) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }
        else {
            iconMissing = false;
        }
        boolean textEmpty;
        if ((dirtyFlags & 0x40000L) != 0) {
            textEmpty = TextUtils.isEmpty(text);
        }
        else {
            textEmpty = false;
        }
        long noteTextsDirty = dirtyFlags & 0xe200L;
        int noteTextVisibility;
        int codeTextVisibility;
        if (noteTextsDirty != 0) {
            // With no note both texts count as empty. Example: a note with text "Ready" and
            // additional text "" shows noteText and hides codeText.
            if (noteMissing) {
                additionalTextEmpty = true;
            }
            if (noteMissing) {
                textEmpty = true;
            }
            if (noteTextsDirty != 0) {
                dirtyFlags |= additionalTextEmpty ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0xe200L) != 0) {
                dirtyFlags |= textEmpty ? 0x80000000L : 0x40000000L;
            }
            noteTextVisibility = textEmpty ? View.GONE : View.VISIBLE;
            codeTextVisibility = additionalTextEmpty ? View.GONE : View.VISIBLE;
        }
        else {
            noteTextVisibility = 0;
            codeTextVisibility = 0;
        }
        boolean iconTextEmpty;
        // Fetches the list and its current note again instead of reusing the locals. When the view
        // model is null it falls back to the list read earlier in this pass.
        if ((dirtyFlags & 0x20000000L) != 0) {
            WatchedListWithIndex currentNoteList = viewModel != null ? viewModel.getNoteList() : noteList;
            updateRegistration(9, currentNoteList);
            if (currentNoteList != null) {
                note = (PurchaseCodeViewModel.Note) currentNoteList.getCurrent();
            }
            if (note != null) {
                iconText = note.getIconText();
            }
            iconTextEmpty = TextUtils.isEmpty(iconText);
        }
        else {
            iconTextEmpty = false;
        }
        // The icon-text check counts only when a note was evaluated in this pass and its icon is
        // 0. A non-zero icon keeps the price text visible whatever its icon text is.
        if ((dirtyFlags & 0x100000L) == 0 || !iconMissing) {
            iconTextEmpty = false;
        }
        long priceTextDirty = dirtyFlags & 0xe200L;
        int priceTextVisibility;
        if (priceTextDirty != 0) {
            // Example: icon 0 with icon text "" hides priceText; icon 0 with "3", or any non-zero
            // icon, shows it; no note hides it.
            if (noteMissing) {
                iconTextEmpty = true;
            }
            if (priceTextDirty != 0) {
                dirtyFlags |= iconTextEmpty ? 0x800000000L : 0x400000000L;
            }
            priceTextVisibility = iconTextEmpty ? View.GONE : View.VISIBLE;
        }
        else {
            priceTextVisibility = 0;
        }

        // The included bindings get their variables here, before their executeBindingsOn calls at
        // the end, so they bind the new values in this same pass.
        if ((dirtyFlags & 0xa000L) != 0) {
            this.includedCode.setViewModel(viewModel);
            this.firstPair.setSelectedItem(orderTimeItem);
            this.secondPair.setSelectedItem(pickupTimeItem);
        }
        if ((dirtyFlags & 0xa100L) != 0) {
            this.container.setVisibility(timeVisibility);
        }
        if ((dirtyFlags & 0xa010L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 0xa004L) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
        }
        // Guarded by the code-state mask 0x9000, so it does not depend on view-model changes.
        if ((dirtyFlags & 0x9000L) != 0) {
            this.infoButton.setOnClickListener(infoButtonClickListener);
        }
        if ((dirtyFlags & 0xa020L) != 0) {
            this.infoButton.setVisibility(closeButtonVisibility);
        }
        if ((dirtyFlags & 0xa080L) != 0) {
            this.firstPair.getRoot().setVisibility(orderTimeVisibility);
        }
        if ((dirtyFlags & 0xa002L) != 0) {
            this.firstPair.setPosition(orderTimeColor);
        }
        if ((dirtyFlags & 0xa040L) != 0) {
            this.secondPair.getRoot().setVisibility(pickupTimeVisibility);
        }
        if ((dirtyFlags & 0xa800L) != 0) {
            this.secondPair.setPosition(pickupTimeColor);
        }
        // The three note views are updated together because all their values come from the one
        // current note.
        if ((dirtyFlags & 0xe200L) != 0) {
            this.priceText.setVisibility(priceTextVisibility);
            ViewValueAnimator.setTextAndBackgroundAnimated(this.priceText, iconText, icon);
            this.noteText.setVisibility(noteTextVisibility);
            ViewValueAnimator.setTextAnimated(this.noteText, text);
            this.codeText.setVisibility(codeTextVisibility);
            ViewValueAnimator.setTextAnimated(this.codeText, additionalText);
        }
        if ((dirtyFlags & 0xa001L) != 0) {
            TextViewBindingAdapter.setText(this.errorText, message);
            this.errorText.setVisibility(errorVisibility);
        }
        if ((dirtyFlags & 0xa008L) != 0) {
            this.vProgressIndicator.setVisibility(progressVisibility);
        }
        // Children are executed last in each pass so they pick up the variables set above.
        ViewDataBinding.executeBindingsOn(this.includedCode);
        ViewDataBinding.executeBindingsOn(this.firstPair);
        ViewDataBinding.executeBindingsOn(this.secondPair);
    }
    // Listener Stub Implementations
    public static class PurchaseClickListener implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to. Each rebind of the code state replaces it
         * without creating a new listener.
         */
        public PurchaseCodeBaseFragment item;

        /**
         * Returns null for a null item, so the caller clears the button's listener instead of
         * attaching one whose onClick would dereference null.
         */
        public PurchaseClickListener setItem(@Nullable PurchaseCodeBaseFragment value) {
            this.item = value;
            return (value == null)? null: this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the fragment's onFirstClick.
            this.item.onFirstClick(arg0);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
