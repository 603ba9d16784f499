/*
 * Binds a row of an icon, two text views and a constraint root to a DashboardItemState, watching
 * five of its observable fields. Each field's change handler sets its own bit, from 0x1 to 0x10; a
 * new view model sets 0x20 and invalidateAll() sets 0x40. executeBindings() tests every read and
 * every view update against its field bit plus 0x20 and 0x40. As a result, one field change
 * re-reads and rewrites only its own views, while a new model or a full refresh redoes everything.
 * Each read also re-registers the observer on the current model's field.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.compat.TextViewBindings;
import fi.valrano.app.dashboard.DashboardItemState;

public class ProductRowBinding2 extends ImageTextBinding2  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    // one bit per observed field and variable; set bits are rebound in executeBindings()
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;

    public ProductRowBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has four slots: slot 0 is the root layout, and slots 1 to 3 are passed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public ProductRowBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots are passed, one for each case in onFieldChange().
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.text.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 lies in every mask below, so a full refresh recomputes and rewrites all
                // five views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (65 == variableId) {
            setViewModel((DashboardItemState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(DashboardItemState viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is in every read mask (0x61, 0x62, 0x64, 0x68, 0x70), so a new model
            // rereads all five fields and moves every registration onto them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration() in executeBindings(): 0
        // visible, 1 subtitle, 2 index, 3 title and 4 enabled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelCount((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelVisible(androidx.databinding.ObservableBoolean object, int fieldId) {
        // Only fieldId 0 sets the bit and returns true; the four handlers below follow the same
        // rule with their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.databinding.ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelCount(androidx.databinding.ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelExpanded(androidx.databinding.ObservableBoolean object, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DashboardItemState viewModel = this.viewModel;
        java.lang.String viewModelSubtitleGet = null;
        int viewModelCountInt = 0;
        int imageVisibility = 0;
        java.lang.String viewModelTitleGet = null;
        int rootVisibility = 0;

        // 0x7f is bits 0 to 6; the higher bits are only set later within this pass.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.databinding.ObservableBoolean viewModelVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                // The observer is re-registered on every read so it follows the current model's
                // field; a null model clears slot 0.
                updateRegistration(0, viewModelVisible);

                boolean viewModelVisibleGet = false;
                if (viewModelVisible != null) {
                    viewModelVisibleGet = viewModelVisible.get();
                }

                if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModelVisibleGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // a hidden image keeps its space
                    imageVisibility = ((viewModelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    androidx.databinding.ObservableField viewModelSubtitle = null;
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    updateRegistration(1, viewModelSubtitle);

                    // A null model or field leaves the subtitle null, which the text view shows as
                    // empty.
                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = (java.lang.String) viewModelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    androidx.databinding.ObservableInt viewModelCount = null;
                    if (viewModel != null) {
                        // read viewModel.index
                        viewModelCount = viewModel.getIndex();
                    }
                    updateRegistration(2, viewModelCount);

                    // Without a model or field, the index stays 0 and is still passed to
                    // setEndDrawable().
                    if (viewModelCount != null) {
                        // read viewModel.index.get()
                        viewModelCountInt = viewModelCount.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    androidx.databinding.ObservableField viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(3, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = (java.lang.String) viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    androidx.databinding.ObservableBoolean viewModelExpanded = null;
                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelExpanded = viewModel.getEnabled();
                    }
                    updateRegistration(4, viewModelExpanded);

                    boolean viewModelExpandedGet = false;
                    // A null model or field gives false, which hides the whole root with GONE.
                    if (viewModelExpanded != null) {
                        // read viewModel.enabled.get()
                        viewModelExpandedGet = viewModelExpanded.get();
                    }

                if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModelExpandedGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read expanded.get() ? VISIBLE : GONE
                    rootVisibility = ((viewModelExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each setter runs only for its own mask, so a title change (0x8) touches status and
        // nothing else.
        if ((dirtyFlags & 0x70L) != 0) {
            // rootVisibility is only computed inside the 0x70 block, so repeating that mask here
            // keeps its default of 0 (VISIBLE) from being written on other passes.
            this.rootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.icon.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Example: if only the index changed, dirtyFlags is 0x4; 0x4 & 0x64 is nonzero while
            // every other update mask gives zero, so only the drawable is redone.
            TextViewBindings.setEndDrawable(this.status, viewModelCountInt);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.visible
        flag 1 (0x2L): viewModel.subtitle
        flag 2 (0x4L): viewModel.index
        flag 3 (0x8L): viewModel.title
        flag 4 (0x10L): viewModel.enabled
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): all
        flag 7 (0x80L): visible.get() false
        flag 8 (0x100L): visible.get() true
        flag 9 (0x200L): expanded.get() false
        flag 10 (0x400L): expanded.get() true
    flag mapping end*/
}
