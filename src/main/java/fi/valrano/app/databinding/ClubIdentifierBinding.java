/*
 * Binds a club-identifier screen's views to a ClubIdentifierViewModel and a ClubIdentifierFragment
 * using the AndroidX data-binding dirty-flag scheme. Setters and the onChange handlers only set
 * bits in dirtyFlags and request a rebind. executeBindings later snapshots and clears those bits,
 * re-reads each view-model observable whose bits are set and re-registers it under its slot
 * number, then writes text, visibility, alpha and text size to the views. Bits 0x1–0x100 mark
 * whole-observable changes for slots 0–8, 0x200 and 0x400 mark a new fragment or view model,
 * 0x800–0x4000 mark single-property changes, and 0x8000 forces everything. A button click goes
 * through ClickListener to the fragment's refresh handler.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.ui.fragment.ClubIdentifierFragment;
import fi.valrano.app.ui.viewmodel.WatchedBoolean;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.ui.viewmodel.clubidentifier.ClubIdentifierViewModel;

public class ClubIdentifierBinding extends ClubIdentifierFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the two id-only views slots 12 and 13 in the bindings array, after slots 0–11 that the
     * constructor reads directly.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fl_icon_left, 12);
        viewsWithIds.put(R.id.s_icon_right, 13);
    }

    public final ScrollView scrollRoot;
    public final LinearLayout leftIconContainer;
    public final TextView titleLabel;
    public final Button actionButton;
    public final LinearLayout rightIconContainer;
    public final TextView subtitleText;
    public final TextView valueText;
    public final ConstraintLayout contentContainer;
    public final TextView valueLabel;
    /**
     * Created by executeBindings the first time a fragment is present and re-bound to each later
     * fragment, so the same listener object is reused across rebinds.
     */
    public ClubIdentifierBinding.ClickListener clickListener;

    public ClubIdentifierBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is the size of the bindings array; mapBindings fills it from the root's tagged views
        // plus the id entries in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    public ClubIdentifierBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 tells the base class how many observable slots to track, matching slots 0–8 used
        // with updateRegistration; entries 12 and 13 are the id-only views, and the others are
        // tagged views handed up as base-class fields.
        super(bindingComponent, root, 9, (FrameLayout) bindings[12], (ImageView) bindings[4], (Space) bindings[13], (TextView) bindings[10], (TextView) bindings[9]);
        // Each setTag(null) clears the binding tag that mapBindings used to locate the view,
        // leaving the tag free for other use.
        this.icon.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.leftIconContainer = (LinearLayout) bindings[1];
        this.leftIconContainer.setTag(null);
        this.titleLabel = (TextView) bindings[11];
        this.titleLabel.setTag(null);
        this.actionButton = (Button) bindings[2];
        this.actionButton.setTag(null);
        this.rightIconContainer = (LinearLayout) bindings[3];
        this.rightIconContainer.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.valueText = (TextView) bindings[6];
        this.valueText.setTag(null);
        this.contentContainer = (ConstraintLayout) bindings[7];
        this.contentContainer.setTag(null);
        this.valueLabel = (TextView) bindings[8];
        this.valueLabel.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        // Stores this binding on the root view; invalidateAll then marks everything dirty so the
        // first executeBindings fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit remains, that is, between a change notification or setter call
        // and the next executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8000 is the catch-all bit included in the masks that choose which observables to
            // read and which views to write, so assigning it rather than OR-ing it forces a full
            // pass.
            dirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot the observable was registered under with updateRegistration in
        // executeBindings; each case casts to that slot's type and turns the change into dirty
        // bits. Returning true tells the base class a rebind is needed, and unknown slots return
        // false.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeViewModelTitle((WatchedString) object, fieldId);
            }
            case 2: {
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField<String>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelDescription((WatchedString) object, fieldId);
            }
            case 4: {
                return onChangeViewModelIcon((androidx.databinding.ObservableField<String>) object, fieldId);
            }
            case 5: {
                return onChangeViewModelButtonText((androidx.databinding.ObservableField<String>) object, fieldId);
            }
            case 6: {
                return onChangeViewModelSelected((WatchedBoolean) object, fieldId);
            }
            case 7: {
                return onChangeViewModelExpanded((WatchedBoolean) object, fieldId);
            }
            case 8: {
                return onChangeViewModelHint((androidx.databinding.ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelTitle(WatchedString ViewModelTitle, int fieldId) {
        // BR._all means the whole observable changed and sets the slot bit 0x2; property id 62
        // sets the narrower bit 0x800 instead. Both bits lie in the 0x8c02 mask, so either one
        // rewrites valueText.
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only whole-object changes are handled here; any other property id returns false and leaves
     * the binding clean.
     */
    public final boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 sets 0x8 for BR._all and 0x1000 for property 62; both fall in the 0x9408 mask that
     * updates the code text, its visibility and the icon visibility.
     */
    public final boolean onChangeViewModelDescription(WatchedString ViewModelDescription, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 sets 0x20, which through the 0x8420 mask rewrites the inherited title view's text and
     * visibility.
     */
    public final boolean onChangeViewModelButtonText(androidx.databinding.ObservableField<String> ViewModelButtonText, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 sets 0x40 or 0x2000; both fall in 0xe4c0, so the dimming of icon and subtitleText is
     * recomputed.
     */
    public final boolean onChangeViewModelSelected(WatchedBoolean ViewModelSelected, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 7 sets 0x80 or 0x4000, also inside 0xe4c0; the observable itself is re-read only when
     * the validity check passes.
     */
    public final boolean onChangeViewModelExpanded(WatchedBoolean ViewModelExpanded, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 sets 0x1, which selects the 0x8401 block that switches between the two icon
     * containers.
     */
    public final boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 sets 0x10, which only rewrites the inherited subtitle view's text.
     */
    public final boolean onChangeViewModelIcon(androidx.databinding.ObservableField<String> ViewModelIcon, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 sets 0x100, which drives valueLabel's text and visibility through the 0x8500 mask.
     */
    public final boolean onChangeViewModelHint(androidx.databinding.ObservableField<String> ViewModelHint, int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and clearing it under the lock means a change that arrives during the
        // pass sets fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClubIdentifierFragment fragment = this.mFragment;
        ClubIdentifierViewModel viewModel = this.mViewModel;
        ClickListener refreshClickListener;
        // 0x8200 covers a new fragment or a full rebind; with no fragment the listener stays null,
        // and the button's listener is cleared below.
        if ((dirtyFlags & 0x8200L) != 0 && fragment != null) {
            ClickListener listener = this.clickListener;
            if (listener == null) {
                listener = new ClickListener();
                this.clickListener = listener;
            }
            refreshClickListener = listener.bind(fragment);
        } else {
            refreshClickListener = null;
        }
        String descriptionValue;
        boolean notSelected;
        int hintVisibility;
        String subtitleValue;
        String buttonTextValue;
        int buttonTextVisibility;
        String titleValue;
        String iconValue;
        int enabledVisibility;
        int iconVisibility;
        int disabledVisibility;
        int descriptionVisibility;
        int subtitleVisibility;
        String hintValue;
        int titleVisibility;
        // 0xfdff is every low bit except the fragment bit 0x200, so a change of fragment alone
        // skips all view-model reads and the locals take the defaults in the else branch.
        if ((dirtyFlags & 0xfdffL) != 0) {
            // Each block re-reads one observable and calls updateRegistration with its slot, so
            // the observable of a replaced view model is swapped for the new one's; a null view
            // model or observable reads as null or false.
            if ((dirtyFlags & 0x8401L) != 0) {
                androidx.databinding.ObservableBoolean viewModelEnabled = viewModel != null ? viewModel.isAuthenticated() : null;
                updateRegistration(0, viewModelEnabled);
                boolean enabledValue = viewModelEnabled != null ? viewModelEnabled.get() : false;
                // These bits are OR-ed into the local copy only; of the bits set this way during
                // the pass, only 0x1000000 is tested later.
                dirtyFlags |= enabledValue ? 0x28000000L : 0x14000000L;
                // 8 and 0 are View.GONE and View.VISIBLE. When authenticated, leftIconContainer is
                // gone and rightIconContainer is shown, and the reverse applies otherwise, so
                // exactly one of them is visible.
                disabledVisibility = enabledValue ? 8 : 0;
                enabledVisibility = enabledValue ? 0 : 8;
            } else {
                enabledVisibility = 0;
                disabledVisibility = 0;
            }
            if ((dirtyFlags & 0x8c02L) != 0) {
                // Slot 1 is read from getMessage(); a null or empty message hides valueText rather
                // than showing an empty line.
                WatchedString viewModelTitle = viewModel != null ? viewModel.getMessage() : null;
                updateRegistration(1, viewModelTitle);
                titleValue = viewModelTitle != null ? viewModelTitle.getValue() : null;
                boolean titleEmpty = TextUtils.isEmpty(titleValue);
                dirtyFlags |= titleEmpty ? 0x20000L : 0x10000L;
                titleVisibility = titleEmpty ? 8 : 0;
            } else {
                titleValue = null;
                titleVisibility = 0;
            }
            if ((dirtyFlags & 0x8404L) != 0) {
                // Slot 2 comes from getPersonName() and feeds titleLabel; when it is empty, the
                // whole contentContainer is hidden, not just the label.
                androidx.databinding.ObservableField<String> viewModelSubtitle = viewModel != null ? viewModel.getPersonName() : null;
                updateRegistration(2, viewModelSubtitle);
                subtitleValue = viewModelSubtitle != null ? (String) viewModelSubtitle.get() : null;
                boolean subtitleEmpty = TextUtils.isEmpty(subtitleValue);
                dirtyFlags |= subtitleEmpty ? 0x200000L : 0x100000L;
                subtitleVisibility = subtitleEmpty ? 8 : 0;
            } else {
                subtitleValue = null;
                subtitleVisibility = 0;
            }
            if ((dirtyFlags & 0x9408L) != 0) {
                // Slot 3 comes from getClubCode() and feeds subtitleText; an empty code sets the
                // text to GONE while the icon gets 4, as noted below.
                WatchedString viewModelDescription = viewModel != null ? viewModel.getClubCode() : null;
                updateRegistration(3, viewModelDescription);
                descriptionValue = viewModelDescription != null ? viewModelDescription.getValue() : null;
                boolean descriptionEmpty = TextUtils.isEmpty(descriptionValue);
                dirtyFlags |= descriptionEmpty ? 0x80000000L : 0x40000000L;
                boolean hasDescription = !descriptionEmpty;
                descriptionVisibility = descriptionEmpty ? 8 : 0;
                dirtyFlags |= hasDescription ? 0x2000000000L : 0x1000000000L;
                // the QR icon keeps its space (INVISIBLE) while there is no code
                iconVisibility = hasDescription ? 0 : 4;
            } else {
                descriptionValue = null;
                descriptionVisibility = 0;
                iconVisibility = 0;
            }
            if ((dirtyFlags & 0x8410L) != 0) {
                // Slot 4 comes from getClubInfo(); its text is written as is, with no visibility
                // rule.
                androidx.databinding.ObservableField<String> viewModelIcon = viewModel != null ? viewModel.getClubInfo() : null;
                updateRegistration(4, viewModelIcon);
                iconValue = viewModelIcon != null ? (String) viewModelIcon.get() : null;
            } else {
                iconValue = null;
            }
            if ((dirtyFlags & 0x8420L) != 0) {
                // Slot 5 comes from getClubCardNumber() and feeds the inherited title view, which
                // is hidden when the value is empty.
                androidx.databinding.ObservableField<String> viewModelButtonText = viewModel != null ? viewModel.getClubCardNumber() : null;
                updateRegistration(5, viewModelButtonText);
                buttonTextValue = viewModelButtonText != null ? (String) viewModelButtonText.get() : null;
                boolean buttonTextEmpty = TextUtils.isEmpty(buttonTextValue);
                dirtyFlags |= buttonTextEmpty ? 0x800000L : 0x400000L;
                buttonTextVisibility = buttonTextEmpty ? 8 : 0;
            } else {
                buttonTextValue = null;
                buttonTextVisibility = 0;
            }
            if ((dirtyFlags & 0xe4c0L) != 0) {
                // Slot 6 comes from getValidity(); a null observable counts as unchecked, so
                // notSelected becomes true and the views are dimmed.
                WatchedBoolean viewModelSelected = viewModel != null ? viewModel.getValidity() : null;
                updateRegistration(6, viewModelSelected);
                notSelected = !(viewModelSelected != null ? viewModelSelected.isChecked() : false);
                dirtyFlags |= notSelected ? 0x2000000L : 0x1000000L;
            } else {
                notSelected = false;
            }
            if ((dirtyFlags & 0x8500L) != 0) {
                // Slot 8 comes from getPersonnelNumber() and feeds valueLabel, which is hidden
                // when the value is empty.
                androidx.databinding.ObservableField<String> viewModelHint = viewModel != null ? viewModel.getPersonnelNumber() : null;
                updateRegistration(8, viewModelHint);
                hintValue = viewModelHint != null ? (String) viewModelHint.get() : null;
                boolean hintEmpty = TextUtils.isEmpty(hintValue);
                dirtyFlags |= hintEmpty ? 0x800000000L : 0x400000000L;
                hintVisibility = hintEmpty ? 8 : 0;
            } else {
                hintVisibility = 0;
                hintValue = null;
            }
        } else {
            // Defaults for a pass triggered only by the fragment bit; none of the view writers
            // below runs then except the button-listener one, because their masks exclude 0x200.
            notSelected = false;
            iconVisibility = 0;
            titleVisibility = 0;
            hintValue = null;
            descriptionVisibility = 0;
            titleValue = null;
            enabledVisibility = 0;
            disabledVisibility = 0;
            subtitleValue = null;
            descriptionValue = null;
            subtitleVisibility = 0;
            iconValue = null;
            buttonTextVisibility = 0;
            buttonTextValue = null;
            hintVisibility = 0;
        }
        // the expanded state is only read when the selection is set
        boolean dimmed;
        // 0x1000000 is set above only when the validity is checked, so an unchecked validity skips
        // reading and registering slot 7 altogether.
        if ((dirtyFlags & 0x1000000L) != 0) {
            WatchedBoolean viewModelExpanded = viewModel != null ? viewModel.getFetched() : null;
            updateRegistration(7, viewModelExpanded);
            dimmed = viewModelExpanded != null ? viewModelExpanded.isChecked() : false;
        } else {
            dimmed = false;
        }
        float textSize;
        float alpha;
        // dimmed works out as "not valid OR fetched". For example, validity checked with fetched
        // false gives alpha 1.0 and the code dimension, while validity unchecked gives alpha 0.5
        // and the H1 dimension whatever fetched holds.
        if ((dirtyFlags & 0xe4c0L) != 0) {
            if (notSelected) {
                dimmed = true;
            }
            dirtyFlags |= dimmed ? 0x200080000L : 0x100040000L;
            // getDimension returns pixels, and the binding adapter applies the value as a pixel
            // text size.
            textSize = subtitleText.getResources().getDimension(dimmed ? R.dimen.z_font_pressura_pro_bd_H1 : R.dimen.z_font_pressura_pro_bd_code);
            alpha = dimmed ? 0.5f : 1.0f;
        } else {
            textSize = 0.0f;
            alpha = 0.0f;
        }
        if ((dirtyFlags & 0xe4c0L) != 0) {
                // setAlpha requires API 11, hence the SDK check; the text size is applied on every
                // version.
                if (ViewDataBinding.getBuildSdkInt() >= 11) {
                    icon.setAlpha(alpha);
                    subtitleText.setAlpha(alpha);
                }
                androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(subtitleText, textSize);
        }
        // The club code drives three writes: the icon's visibility, subtitleText's text and
        // subtitleText's visibility.
        if ((dirtyFlags & 0x9408L) != 0) {
                icon.setVisibility(iconVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, descriptionValue);
            this.subtitleText.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0x8401L) != 0) {
                this.leftIconContainer.setVisibility(disabledVisibility);
                this.rightIconContainer.setVisibility(enabledVisibility);
        }
        if ((dirtyFlags & 0x8404L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(titleLabel, subtitleValue);
                this.contentContainer.setVisibility(subtitleVisibility);
        }
        // The listener may be null here, which removes any listener set earlier once the fragment
        // is gone.
        if ((dirtyFlags & 0x8200L) != 0) {
                this.actionButton.setOnClickListener(refreshClickListener);
        }
        if ((dirtyFlags & 0x8c02L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(valueText, titleValue);
            this.valueText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x8500L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(valueLabel, hintValue);
            this.valueLabel.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0x8420L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(title, buttonTextValue);
            this.title.setVisibility(buttonTextVisibility);
        }
        if ((dirtyFlags & 0x8410L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitle, iconValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 25 selects the fragment and 65 the view model; any other id returns false so the caller
        // knows this layout has no such variable.
        if (25 == variableId) {
            setFragment((ClubIdentifierFragment) variable);
        } else {
            if (65 != variableId) {
                return false;
            }
            setViewModel((ClubIdentifierViewModel) variable);
        }
        return true;
    }

    @Override
    public void setFragment(ClubIdentifierFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // 0x200 appears only in the 0x8200 mask, so a new fragment re-binds the button
            // listener and nothing else.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ClubIdentifierViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x400 is in every view-model mask, so a new view model re-reads and re-registers
            // slots 0–6 and 8, plus slot 7 when the validity is checked.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Forwards a click to the bound fragment's onRefreshClicked; bind returns null for a null
     * fragment, so no listener gets installed in that case.
     */
    public static class ClickListener implements View.OnClickListener {
        public ClubIdentifierFragment value;

        public ClickListener bind(ClubIdentifierFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            value.onRefreshClicked(view);
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
