/*
 * Binds a shared attachment row to a MessageShareOnlyAttachmentViewModel: the view model's title
 * becomes the attachment name text, and the icon is shown only when the share link is non-empty.
 * Nothing is observed, so the views update only when a view model is set or the binding is
 * invalidated.
 */
package fi.valrano.app.databinding;

import android.view.View;

public class MessageShareOnlyAttachmentBinding2 extends MessageShareOnlyAttachmentBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views exist; all three views, at indexes 0 to 2, are bound.
        sViewsWithIds = null;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public MessageShareOnlyAttachmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MessageShareOnlyAttachmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots are kept, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.attachmentIcon.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.attachmentName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Only two bits are used: 0x1 view model set and 0x2 full invalidation. 0x3 covers both.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits together, so a view model set during this pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIconName = null;
        java.lang.String viewModelGetTitle = null;
        boolean viewModelIconNameEmpty = false;
        int viewModelViewGONEViewVISIBLE0 = 0;
        fi.valrano.app.messagecenter.MessageShareOnlyAttachmentViewModel viewModel = this.mViewModel;

        // A null view model leaves both link and title null, so the icon is hidden and the name
        // text is cleared.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelIconName = viewModel.getShareLink();
                    viewModelGetTitle = viewModel.getTitle();
                }


                // TextUtils.isEmpty is true for both a null link and a zero-length link.
                viewModelIconNameEmpty = android.text.TextUtils.isEmpty(viewModelIconName);
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIconNameEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // the icon is hidden when the icon name is empty
                viewModelViewGONEViewVISIBLE0 = ((viewModelIconNameEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.attachmentIcon.setVisibility(viewModelViewGONEViewVISIBLE0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attachmentName, viewModelGetTitle);
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (65 == variableId) {
            setViewModel((fi.valrano.app.messagecenter.MessageShareOnlyAttachmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(fi.valrano.app.messagecenter.MessageShareOnlyAttachmentViewModel ViewModel) {
        // Nothing is registered here; only bit 0x1 is set and a rebind is requested, so later
        // changes inside the view model are not picked up.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
