/*
 * Binds one vote option row, a progress bar and two text views, to the observables of a
 * MessageVoteAttachmentOptionViewModel. setViewModel stores the model and marks bit 0x40.
 * executeBindings then reads each observable, registers it under a local field id from 0 to 5, and
 * writes only the views whose inputs changed. When a registered observable fires, onFieldChange
 * maps its id to one dirty bit (0x1 to 0x20), and the next pass refreshes just the dependent
 * views. Bit 0x80 is the full invalidation, and with 0x40 it is part of every view mask, so both
 * rewrite all views.
 */
package fi.valrano.app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import fi.valrano.app.R;
import fi.valrano.app.messagecenter.MessageVoteAttachmentOptionViewModel;
import fi.valrano.app.util2.TextViewUtils;

public class MessageVoteAttachmentOptionBinding extends AbstractMessageVoteOptionBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    public final ConstraintLayout container;
    public final ProgressBar progressBar;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 0x80.
     */
    public long dirtyFlags = -1L;

    public MessageVoteAttachmentOptionBinding(DataBindingComponent bindingComponent, View root) {
        // Four mapped views: 0 is the container, 1 the progress bar, 2 the subtitle and 3 the
        // title; the last two are handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public MessageVoteAttachmentOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local observable fields, matching ids 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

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
    public boolean onFieldChange(int localFieldId, Object object, int scratch) {
        // The id is the one passed to updateRegistration in executeBindings. For example, the
        // option-portion string registered as 0 lands in onChangeModelLabel and sets 0x1.
        switch (localFieldId) {
            case 0:
                return onChangeModelLabel((ObservableField) object, scratch);
            case 1:
                return onChangeModelTitle((LiveData) object, scratch);
            case 2:
                return onChangeModelCount((ObservableField) object, scratch);
            case 3:
                return onChangeModelSelected((LiveData) object, scratch);
            case 4:
                return onChangeModelHidden((LiveData) object, scratch);
            case 5:
                return onChangeModelProgress((ObservableInt) object, scratch);
        }
        return false;
    }

    public final boolean onChangeModelLabel(ObservableField ModelLabel, int fieldId) {
        // A fieldId of 0 means the whole observable value changed; any other property id is
        // ignored and reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelTitle(LiveData ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelCount(ObservableField ModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelSelected(LiveData ModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelHidden(LiveData ModelHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelProgress(ObservableInt ModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MessageVoteAttachmentOptionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Every view mask in executeBindings includes 0x40, so a new model refreshes all
            // views.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        // 65 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows it was not consumed.
        if (65 == variableId) {
            setViewModel((MessageVoteAttachmentOptionViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MessageVoteAttachmentOptionViewModel viewModel = this.mViewModel;
        ObservableInt noOptionPortion = null;
        LiveData viewModelInitialVisible = null;
        String viewModelModelLabel;
        boolean viewModelGetConfirmEnabledBoolean;
        int titleVisibility;
        String subtitleText;
        Drawable subtitleDrawable;
        Boolean viewModelInitialVisibleValue;
        int viewModelOptionPortionProgress;
        boolean viewModelGetInitialVisibleBoolean;

        // 0xff covers every input bit. With none set, the locals fall to defaults and every
        // view-writing test below fails.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xc1 means a full invalidation, a new model or a change of the option-portion
            // string; that string becomes the title text.
            if ((dirtyFlags & 0xc1L) != 0L) {
                ObservableField viewModelOptionPortionStr = viewModel != null ? viewModel.getOptionPortionStr() : null;
                // Registering under id 0 replaces any earlier observable at that id, so after a
                // model swap only the new observable triggers onFieldChange.
                updateRegistration(0, viewModelOptionPortionStr);
                viewModelModelLabel = viewModelOptionPortionStr != null ? (String) viewModelOptionPortionStr.get() : null;
            } else {
                viewModelModelLabel = null;
            }
            // The same mask 0xd2 guards gravity, because gravity depends on confirmEnabled and,
            // through bit 0x400, on initialVisible (0x10).
            long confirmEnabledFlags = dirtyFlags & 0xd2L;
            if (confirmEnabledFlags != 0L) {
                LiveData viewModelConfirmEnabled = viewModel != null ? viewModel.getConfirmEnabled() : null;
                updateLiveDataRegistration(1, viewModelConfirmEnabled);
                viewModelGetConfirmEnabledBoolean = ViewDataBinding.safeUnbox(viewModelConfirmEnabled != null ? (Boolean) viewModelConfirmEnabled.getValue() : null);
                if (confirmEnabledFlags != 0L) {
                    if (viewModelGetConfirmEnabledBoolean) {
                        // 0x400 (confirm disabled) is tested after this block to decide whether
                        // initialVisible must be read for alignment. The other derived bits set
                        // here go only into the local copy.
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    dirtyFlags |= viewModelGetConfirmEnabledBoolean ? 0x2000L : 0x1000L;
                }
                // When the title's visibility is written (mask 0xc2), it is GONE if confirmEnabled
                // is false, missing or null, and VISIBLE otherwise.
                titleVisibility = (dirtyFlags & 0xc2L) != 0L && !viewModelGetConfirmEnabledBoolean ? View.GONE : View.VISIBLE;
            } else {
                titleVisibility = 0;
                viewModelGetConfirmEnabledBoolean = false;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                ObservableField viewModelText = viewModel != null ? viewModel.getText() : null;
                updateRegistration(2, viewModelText);
                subtitleText = viewModelText != null ? (String) viewModelText.get() : null;
            } else {
                subtitleText = null;
            }
            long userSelectedFlags = dirtyFlags & 0xc8L;
            if (userSelectedFlags != 0L) {
                LiveData viewModelUserSelected = viewModel != null ? viewModel.getUserSelected() : null;
                updateLiveDataRegistration(3, viewModelUserSelected);
                boolean userSelected = ViewDataBinding.safeUnbox(viewModelUserSelected != null ? (Boolean) viewModelUserSelected.getValue() : null);
                if (userSelectedFlags != 0L) {
                    dirtyFlags |= userSelected ? 0x200L : 0x100L;
                }
                if (userSelected) {
                    // The star drawable is looked up from the subtitle's context only when the
                    // option is selected; otherwise the start drawable is cleared.
                    subtitleDrawable = AppCompatResources.getDrawable(subtitleView.getContext(), R.drawable.ic_star_on);
                } else {
                    subtitleDrawable = null;
                }
            } else {
                subtitleDrawable = null;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                viewModelInitialVisible = viewModel != null ? viewModel.getInitialVisible() : null;
                updateLiveDataRegistration(4, viewModelInitialVisible);
                viewModelInitialVisibleValue = viewModelInitialVisible != null ? (Boolean) viewModelInitialVisible.getValue() : null;
                viewModelGetInitialVisibleBoolean = ViewDataBinding.safeUnbox(viewModelInitialVisibleValue);
            } else {
                viewModelInitialVisible = null;
                viewModelInitialVisibleValue = null;
                viewModelGetInitialVisibleBoolean = false;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                // noOptionPortion is never assigned, so with no model the observable is null and
                // progress falls to 0.
                ObservableInt viewModelOptionPortion = viewModel != null ? viewModel.getOptionPortion() : noOptionPortion;
                updateRegistration(5, viewModelOptionPortion);
                viewModelOptionPortionProgress = viewModelOptionPortion != null ? viewModelOptionPortion.get() : 0;
            } else {
                viewModelOptionPortionProgress = 0;
            }
        } else {
            viewModelModelLabel = null;
            subtitleText = null;
            subtitleDrawable = null;
            viewModelInitialVisibleValue = null;
            titleVisibility = 0;
            viewModelGetConfirmEnabledBoolean = false;
            viewModelOptionPortionProgress = 0;
            viewModelGetInitialVisibleBoolean = false;
        }
        boolean alignStart;
        if ((dirtyFlags & 0x400L) != 0L) {
            // Reached only when confirmEnabled is false. initialVisible is fetched and registered
            // again here because the 0xd0 block above is skipped when only 0x2 changed.
            LiveData initialVisible = viewModel != null ? viewModel.getInitialVisible() : viewModelInitialVisible;
            updateLiveDataRegistration(4, initialVisible);
            viewModelGetInitialVisibleBoolean = ViewDataBinding.safeUnbox(initialVisible != null ? (Boolean) initialVisible.getValue() : viewModelInitialVisibleValue);
            // With confirm disabled, text is start-aligned when initialVisible is false and
            // centred when it is true.
            alignStart = !viewModelGetInitialVisibleBoolean;
        } else {
            alignStart = false;
        }
        long gravityFlags = dirtyFlags & 0xd2L;
        int subtitleGravity;
        if (gravityFlags != 0L) {
            // A true confirmEnabled forces start alignment whatever initialVisible holds. For
            // example, confirm false with initialVisible true gives gravity 17, and confirm true
            // gives 8388627.
            if (viewModelGetConfirmEnabledBoolean) {
                alignStart = true;
            }
            if (gravityFlags != 0L) {
                dirtyFlags |= alignStart ? 0x8000L : 0x4000L;
            }
            // START | CENTER_VERTICAL, otherwise CENTER
            subtitleGravity = alignStart ? 8388627 : 17;
        } else {
            subtitleGravity = 0;
        }
        // Each write below is guarded by the mask of its own input bit plus 0xc0 (new model or
        // full invalidation), so unchanged views are left alone.
        if ((dirtyFlags & 0xe0L) != 0L) {
            this.progressBar.setProgress(viewModelOptionPortionProgress);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelModelLabel);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            // The subtitle is clickable exactly when initialVisible is true; a missing or null
            // value counts as false.
            this.subtitleView.setClickable(viewModelGetInitialVisibleBoolean);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
        if ((dirtyFlags & 0xd2L) != 0L) {
            TextViewUtils.setGravity(this.subtitleView, subtitleGravity);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            TextViewBindingAdapter.setDrawableStart(this.subtitleView, subtitleDrawable);
        }
    }
}
