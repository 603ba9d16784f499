/*
 * Binds one checkable list row to an ItemModel2. Each of ten observable properties of the model is
 * registered in its own slot, and a change to any of them, a new model or invalidateAll sets a bit
 * in dirtyFlags. executeBindings takes and clears those bits under the lock, re-reads only the
 * properties whose bits are set, and writes text, checked and enabled state, the drawable,
 * visibilities and click listeners to the views. Clicks on the row and on the action text go
 * through two cached listener objects that call back into the current model.
 */
package fi.valrano.app.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.R;
import fi.valrano.app.cards.ItemModel2;
import fi.valrano.app.ui.view.FadingFrameLayout;

/**
 * Extends CheckableItemBinding, whose constructor receives the check box, icon, linear layout and
 * relative layout found at binding indexes 6, 2, 10 and 1; this class adds the remaining views and
 * all binding logic.
 */
public class MethodInformationBinding extends CheckableItemBinding {

    /**
     * No included layouts, so mapBindings has nothing extra to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Gives mapBindings a fixed index for views it finds by id rather than by binding tag; the one
     * entry places the method information layout at index 10, the last of the 11 slots.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_method_information, 10);
    }

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView description;

    @NonNull
    public final FadingFrameLayout fadingFrame;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final View divider;

    /**
     * Bits 0 to 9 mark changed observable slots, bit 10 (1024) a new view model and bit 11 (2048)
     * a full rebind. The starting value of -1 marks everything until the constructor's
     * invalidateAll replaces it with 2048.
     */
    public long dirtyFlags = -1L;

    public MethodInformationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds the 11 views of the inflated layout by tag and through viewIds, then hands the
        // array to the main constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    public MethodInformationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed here is the number of observable slots this binding registers, 0 to 9,
        // matching the cases of onFieldChange.
        super(bindingComponent, root, 10, (CheckBox) bindings[6], (ImageView) bindings[2], (LinearLayout) bindings[10], (RelativeLayout) bindings[1]);
        // Each setTag(null) clears the binding tag that mapBindings used to locate that view.
        this.checkBox.setTag(null);
        this.icon.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        this.title = (TextView) bindings[3];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[4];
        this.subtitle.setTag(null);
        this.description = (TextView) bindings[5];
        this.description.setTag(null);
        this.fadingFrame = (FadingFrameLayout) bindings[7];
        this.fadingFrame.setTag(null);
        this.actionText = (TextView) bindings[8];
        this.actionText.setTag(null);
        this.divider = (View) bindings[9];
        this.divider.setTag(null);
        this.row.setTag(null);
        // The root is tagged with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes every view, even before a
        // model is set.
        invalidateAll();
    }

    /**
     * Accepts null. A null model makes the next pass clear the texts, uncheck and disable the
     * check box, hide the subtitle, icon, fading frame and description, show the divider and
     * remove both click listeners.
     */
    public void setViewModel(@Nullable ItemModel2 vm) {
        this.mItemModel = vm;
        synchronized (this) {
            dirtyFlags |= 1024L;
        }
        // Id 30 is the same id setVariable accepts for this model.
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; executeBindings resets the field to 0, so
     * this stays false until the next change.
     */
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: bit 2048 lies inside every mask executeBindings
            // tests, so it alone forces every view to be rewritten.
            dirtyFlags = 2048L;
        }
        requestRebind();
    }

    /**
     * Returning true tells the binding that a bit was recorded so a rebind is scheduled; unknown
     * slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 description, 1 subtitle, 2
        // enabled, 3 action text, 4 fading frame flag, 5 icon, 6 selected, 7 hide divider, 8 title,
        // 9 show description. Each case sets bit 1 << localFieldId.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImage((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelHeadline((ObservableField) object, fieldId);
            case 2:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelTitle((ObservableField) object, fieldId);
            case 4:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelDescription((ObservableField) object, fieldId);
            case 6:
                return onChangeViewModelFlagB((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeViewModelFlagA((ObservableBoolean) object, fieldId);
            case 8:
                return onChangeViewModelSubtitle((ObservableField) object, fieldId);
            case 9:
                return onChangeViewModelDivider((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Each onChange method below sets the bit for its slot only when fieldId is 0, the id an
     * ObservableField or ObservableBoolean reports for a change of its whole value; any other id
     * is ignored and returns false.
     */
    public final boolean onChangeViewModelImage(ObservableField ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHeadline(ObservableField ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelEnabled(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(ObservableField ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelVisible(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelDescription(ObservableField ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagB(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlagA(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ObservableField ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelDivider(ObservableBoolean ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages: first it reads each model property whose bits are set and registers it
     * in its slot, then it writes to each view whose mask matches. Every mask combines bits 10 and
     * 11 with the property's own slot bit, so a new model or a full rebind rewrites everything.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        ItemModel2 viewModel = this.mItemModel;
        ObservableBoolean noShowDescription = null;
        ObservableField viewModelDescription = null;
        Spanned viewModelSubtitleGet;
        boolean viewModelEnabledGet;
        String viewModelActionTextGet;
        int fadingFrameVisibility;
        Drawable viewModelIconGet;
        int iconVisibility;
        boolean viewModelShowDescriptionGet;
        int subtitleVisibility;
        int dividerVisibility;
        PrimaryClickListener primaryClickListener;
        String viewModelTitleGet;
        boolean viewModelCheckedGet;
        SecondaryClickListener secondaryClickListener;
        String viewModelDescriptionGet;
        // 0xfff covers slots 0 to 9 plus bits 10 and 11; with none of them set, every value takes
        // a default in the else branch.
        if ((0xfffL & dirtyFlags) != 0L) {
            // 0xc01 is bits 11, 10 and 0: full rebind, new model or a description change.
            if ((dirtyFlags & 0xc01L) != 0L) {
                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                } else {
                    viewModelDescription = null;
                }
                // Registering slot 0 moves the listener to the current description field, or drops
                // it when the model or field is null, so later changes reach onFieldChange case 0.
                updateRegistration(0, viewModelDescription);
                if (viewModelDescription != null) {
                    viewModelDescriptionGet = (String) viewModelDescription.get();
                } else {
                    viewModelDescriptionGet = null;
                }
            } else {
                viewModelDescription = null;
                viewModelDescriptionGet = null;
            }
            // 0xc02 adds slot 1, the subtitle.
            long subtitleDirtyFlags = dirtyFlags & 0xc02L;
            if (subtitleDirtyFlags != 0L) {
                ObservableField viewModelSubtitle;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.getSubtitle();
                } else {
                    viewModelSubtitle = null;
                }
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = (Spanned) viewModelSubtitle.get();
                } else {
                    viewModelSubtitleGet = null;
                }
                boolean subtitleEmpty = TextUtils.isEmpty(viewModelSubtitleGet);
                if (subtitleDirtyFlags != 0L) {
                    dirtyFlags |= subtitleEmpty ? 2097152L : 1048576L;
                }
                // An empty or null subtitle hides the view; for example, a Spanned of length 0
                // gives View.GONE.
                if (subtitleEmpty) {
                    subtitleVisibility = View.GONE;
                } else {
                    subtitleVisibility = View.VISIBLE;
                }
            } else {
                viewModelSubtitleGet = null;
                // This 0 equals View.VISIBLE but is never applied, because the subtitle is written
                // only under the same 0xc02 mask; the other zero defaults below follow the same
                // rule.
                subtitleVisibility = 0;
            }
            // Both listeners need the model itself, so they are rebuilt only for a new model or a
            // full rebind (0xc00). They stay null when the model is null, and the later
            // setOnClickListener calls then remove any listener.
            if ((dirtyFlags & 0xc00L) != 0L && viewModel != null) {
                PrimaryClickListener primary = this.primaryListener;
                if (primary == null) {
                    primary = new PrimaryClickListener();
                    // The listener objects are created once and kept in fields; later passes only
                    // swap the model inside them.
                    this.primaryListener = primary;
                }
                // setValue returns the listener itself here, because viewModel is known to be
                // non-null.
                primaryClickListener = primary.setValue(viewModel);
                SecondaryClickListener secondary = this.secondaryListener;
                if (secondary == null) {
                    secondary = new SecondaryClickListener();
                    this.secondaryListener = secondary;
                }
                secondaryClickListener = secondary.setValue(viewModel);
            } else {
                primaryClickListener = null;
                secondaryClickListener = null;
            }
            // 0xc04 adds slot 2. A missing model or field gives enabled = false.
            if ((dirtyFlags & 0xc04L) != 0L) {
                ObservableBoolean viewModelEnabled;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getEnabled();
                } else {
                    viewModelEnabled = null;
                }
                updateRegistration(2, viewModelEnabled);
                if (viewModelEnabled != null) {
                    viewModelEnabledGet = viewModelEnabled.get();
                } else {
                    viewModelEnabledGet = false;
                }
            } else {
                viewModelEnabledGet = false;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                ObservableField viewModelActionText;
                if (viewModel != null) {
                    viewModelActionText = viewModel.getActionText();
                } else {
                    viewModelActionText = null;
                }
                updateRegistration(3, viewModelActionText);
                if (viewModelActionText != null) {
                    viewModelActionTextGet = (String) viewModelActionText.get();
                } else {
                    viewModelActionTextGet = null;
                }
            } else {
                viewModelActionTextGet = null;
            }
            // 0xc10 adds slot 4. The fading frame is visible only when its flag is true, so a null
            // model hides it.
            long fadingFrameDirtyFlags = dirtyFlags & 0xc10L;
            if (fadingFrameDirtyFlags != 0L) {
                ObservableBoolean viewModelShowFadingFrame;
                if (viewModel != null) {
                    viewModelShowFadingFrame = viewModel.getShowFadingFrame();
                } else {
                    viewModelShowFadingFrame = null;
                }
                updateRegistration(4, viewModelShowFadingFrame);
                boolean showFadingFrame;
                if (viewModelShowFadingFrame != null) {
                    showFadingFrame = viewModelShowFadingFrame.get();
                } else {
                    showFadingFrame = false;
                }
                if (fadingFrameDirtyFlags != 0L) {
                    dirtyFlags |= showFadingFrame ? 32768L : 16384L;
                }
                if (!showFadingFrame) {
                    fadingFrameVisibility = View.GONE;
                } else {
                    fadingFrameVisibility = View.VISIBLE;
                }
            } else {
                fadingFrameVisibility = 0;
            }
            // 0xc20 adds slot 5. The icon view is hidden when the drawable is null and shown
            // otherwise.
            long iconDirtyFlags = dirtyFlags & 0xc20L;
            if (iconDirtyFlags != 0L) {
                ObservableField viewModelIcon;
                if (viewModel != null) {
                    viewModelIcon = viewModel.getIcon();
                } else {
                    viewModelIcon = null;
                }
                updateRegistration(5, viewModelIcon);
                if (viewModelIcon != null) {
                    viewModelIconGet = (Drawable) viewModelIcon.get();
                } else {
                    viewModelIconGet = null;
                }
                boolean hasIcon = viewModelIconGet != null;
                if (iconDirtyFlags != 0L) {
                    dirtyFlags |= hasIcon ? 524288L : 262144L;
                }
                if (!hasIcon) {
                    iconVisibility = View.GONE;
                } else {
                    iconVisibility = View.VISIBLE;
                }
            } else {
                viewModelIconGet = null;
                iconVisibility = 0;
            }
            // 0xc40 adds slot 6, the checked state of the check box.
            if ((dirtyFlags & 0xc40L) != 0L) {
                ObservableBoolean viewModelChecked;
                if (viewModel != null) {
                    viewModelChecked = viewModel.getSelected();
                } else {
                    viewModelChecked = null;
                }
                updateRegistration(6, viewModelChecked);
                if (viewModelChecked != null) {
                    viewModelCheckedGet = viewModelChecked.get();
                } else {
                    viewModelCheckedGet = false;
                }
            } else {
                viewModelCheckedGet = false;
            }
            // 0xc80 adds slot 7. The flag is inverted: true hides the divider, while false or a
            // null model shows it.
            long dividerDirtyFlags = dirtyFlags & 0xc80L;
            if (dividerDirtyFlags != 0L) {
                ObservableBoolean viewModelHideDivider;
                if (viewModel != null) {
                    viewModelHideDivider = viewModel.getHideDivider();
                } else {
                    viewModelHideDivider = null;
                }
                updateRegistration(7, viewModelHideDivider);
                boolean hideDivider;
                if (viewModelHideDivider != null) {
                    hideDivider = viewModelHideDivider.get();
                } else {
                    hideDivider = false;
                }
                if (dividerDirtyFlags != 0L) {
                    dirtyFlags |= hideDivider ? 8192L : 4096L;
                }
                if (hideDivider) {
                    dividerVisibility = View.GONE;
                } else {
                    dividerVisibility = View.VISIBLE;
                }
            } else {
                dividerVisibility = 0;
            }
            // 0xd00 is bits 11, 10 and 8, the title slot.
            if ((dirtyFlags & 0xd00L) != 0L) {
                ObservableField viewModelTitle;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                } else {
                    viewModelTitle = null;
                }
                updateRegistration(8, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = (String) viewModelTitle.get();
                } else {
                    viewModelTitleGet = null;
                }
            } else {
                viewModelTitleGet = null;
            }
            // 0xe01 joins slot 9 with slot 0, because the description's visibility depends on both
            // the show flag and the description text.
            long showDescriptionDirtyFlags = dirtyFlags & 0xe01L;
            if (showDescriptionDirtyFlags != 0L) {
                // noShowDescription is always null, so without a model the flag reads as false.
                ObservableBoolean viewModelShowDescription = viewModel != null ? viewModel.getShowDescription() : noShowDescription;
                updateRegistration(9, viewModelShowDescription);
                if (viewModelShowDescription != null) {
                    viewModelShowDescriptionGet = viewModelShowDescription.get();
                } else {
                    viewModelShowDescriptionGet = false;
                }
                if (showDescriptionDirtyFlags != 0L) {
                    if (viewModelShowDescriptionGet) {
                        // 0x800000 tells the block after this branch to read the description text;
                        // the bit lives only in this local copy of the flags.
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                viewModelShowDescriptionGet = false;
            }
        } else {
            // No relevant bit is set. Every value takes a default, and none is written, since each
            // write below needs one of those bits.
            secondaryClickListener = null;
            viewModelTitleGet = null;
            viewModelSubtitleGet = null;
            primaryClickListener = null;
            viewModelActionTextGet = null;
            viewModelIconGet = null;
            viewModelDescriptionGet = null;
            viewModelShowDescriptionGet = false;
            viewModelCheckedGet = false;
            subtitleVisibility = 0;
            viewModelEnabledGet = false;
            fadingFrameVisibility = 0;
            iconVisibility = 0;
            dividerVisibility = 0;
        }
        // The description is shown only when enabled and its text is not empty.
        int descriptionVisibility;
        boolean showDescription;
        // Runs only when the show flag is true. It reads the description text and registers slot 0
        // again, so an empty text can still hide the view even when only slot 9 changed.
        if ((dirtyFlags & 0x800000L) != 0L) {
            ObservableField descriptionField = viewModel != null ? viewModel.getDescription() : viewModelDescription;
            descriptionVisibility = 0;
            updateRegistration(0, descriptionField);
            if (descriptionField != null) {
                viewModelDescriptionGet = (String) descriptionField.get();
            }
            showDescription = !TextUtils.isEmpty(viewModelDescriptionGet);
        } else {
            descriptionVisibility = 0;
            showDescription = false;
        }
        long descriptionDirtyFlags = dirtyFlags & 0xe01L;
        if (descriptionDirtyFlags != 0L) {
            // A false flag forces showDescription to false whatever the text is.
            if (!viewModelShowDescriptionGet) {
                showDescription = false;
            }
            if (descriptionDirtyFlags != 0L) {
                dirtyFlags |= showDescription ? 131072L : 65536L;
            }
            // Worked cases: flag true with text "Hello" gives VISIBLE; flag true with an empty
            // text gives GONE; flag false skips the read above and gives GONE.
            descriptionVisibility = showDescription ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xc40L) != 0L) {
            // All writes come after all reads, and each is guarded by the same mask used to read
            // its value, so a view is touched only when one of its inputs changed.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelCheckedGet);
        }
        if ((dirtyFlags & 0xc04L) != 0L) {
            this.checkBox.setEnabled(viewModelEnabledGet);
            // The same enabled value goes to the check box and to the row.
            this.row.setEnabled(viewModelEnabledGet);
        }
        if ((dirtyFlags & 0xc20L) != 0L) {
            this.icon.setVisibility(iconVisibility);
            // A null drawable both hides the view and clears its image.
            this.icon.setImageDrawable(viewModelIconGet);
        }
        if ((0xd00L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.title, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitleGet);
            this.subtitle.setVisibility(subtitleVisibility);
        }
        // The description's text follows slot 0 only, while its visibility below also follows slot
        // 9.
        if ((dirtyFlags & 0xc01L) != 0L) {
            TextViewBindingAdapter.setText(this.description, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0xe01L) != 0L) {
            this.description.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0L) {
            this.fadingFrame.setVisibility(fadingFrameVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            TextViewBindingAdapter.setText(this.actionText, viewModelActionTextGet);
        }
        if ((dirtyFlags & 0xc00L) != 0L) {
            // A null listener here removes the previous one; primary clicks come from the action
            // text, secondary clicks from the row.
            this.actionText.setOnClickListener(primaryClickListener);
            this.row.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 0xc80L) != 0L) {
            this.divider.setVisibility(dividerVisibility);
        }
    }

    /**
     * Accepts only variable id 30 and returns false for any other id, leaving the binding
     * unchanged; a value of another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (30 == variableId) {
            setViewModel((ItemModel2) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards row clicks to the view model's onItemSelected. setValue returns null for a null model
     * so the view gets no listener, and onClick assumes value is non-null.
     */
    public static class SecondaryClickListener implements android.view.View.OnClickListener {

        @Nullable
        public ItemModel2 value;

        public SecondaryClickListener setValue(@Nullable ItemModel2 value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onItemSelected(view);
        }
    }

    /**
     * Cached action text listener, created on the first pass that has a model and reused
     * afterwards.
     */
    @Nullable
    public PrimaryClickListener primaryListener;

    /**
     * Forwards action text clicks to onItemClick, following the same null rule as
     * SecondaryClickListener.
     */
    public static class PrimaryClickListener implements android.view.View.OnClickListener {

        @Nullable
        public ItemModel2 value;

        public PrimaryClickListener setValue(@Nullable ItemModel2 value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onItemClick(view);
        }
    }

    /**
     * Cached row listener, created and reused the same way as primaryListener.
     */
    @Nullable
    public SecondaryClickListener secondaryListener;
}
