/*
 * Fills one message list row from a MessageViewModel: the title goes into the sender text and the
 * date into the time text, the icon is shown or removed, and the image view gets fallback
 * dimensions. The view model is a plain variable with no observed fields, so the row refreshes
 * only when setViewModel or invalidateAll marks it dirty and executeBindings runs.
 */
package fi.valrano.app.databinding;

import android.view.View;

import fi.valrano.app.R;

public class MessageItemBindingImpl extends MessageItemBinding {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray viewsWithIds;
    static {
        // Views that carry only an id, not a binding tag, get fixed slots 5 to 7; mapBindings
        // allocates 8 slots to hold them and the five tagged views.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.iv_icon, 5);
        viewsWithIds.put(R.id.tv_title_single_placeholder, 6);
        viewsWithIds.put(R.id.tv_text, 7);
    }

    public MessageItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public MessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange has no cases and changes inside the view
        // model are not picked up on their own.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (fi.valrano.app.ui.view.TrimmingImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (fi.valrano.app.ui.view.AutoHideableTextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout.setTag(null);
        this.image.setTag(null);
        this.icon.setTag(null);
        this.sender.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    /**
     * Bit 0x2 marks a full rebind; together with 0x1 from setViewModel it forms mask 0x3, which
     * every branch of executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable fi.valrano.app.messagecenter.MessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (65 == variableId) {
            setViewModel((fi.valrano.app.messagecenter.MessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setViewModel call during this pass
        // schedules a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.messagecenter.MessageViewModel viewModel = mViewModel;
        boolean viewModelIconVisible = false;
        int viewModelIconVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelTitle = null;
        int viewModelImageHeight = 0;
        fi.valrano.app.messagecenter.Size2D viewModelImage = null;
        java.lang.String viewModelTime = null;
        int viewModelImageWidth = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves every value at its default: no title or date, the icon
                // GONE and a 0 by 0 fallback size.
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                    viewModelTime = viewModel.getDate();
                    viewModelIconVisible = viewModel.isUnread();
                    viewModelImage = viewModel.getImageSize();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIconVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Only an unread message shows the icon; read messages use GONE, so the icon takes
                // no space.
                viewModelIconVisibleViewVISIBLEViewGONE = viewModelIconVisible ? android.view.View.VISIBLE : android.view.View.GONE;

                // Example: an image size of 320 by 180 gives fallback width 320 and height 180;
                // with no size both are 0.
                viewModelImageWidth = viewModelImage != null ? viewModelImage.getWidth() : 0;
                viewModelImageHeight = viewModelImage != null ? viewModelImage.getHeight() : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.image.setFallbackWidth(viewModelImageWidth);
            this.image.setFallbackHeight(viewModelImageHeight);
            this.icon.setVisibility(viewModelIconVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sender, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelTime);
        }
    }
    // one bit per variable; all bits set until the first binding pass
    public long mDirtyFlags = 0xffffffffffffffffL;
}
