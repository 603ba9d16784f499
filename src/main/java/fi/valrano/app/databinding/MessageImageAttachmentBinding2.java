/*
 * Binds an image-attachment view model to a caption view and an image view. The title becomes the
 * caption text, and the media size supplies the image's fallback width and height. No observables
 * are registered, so changes inside the view model are not noticed. Work is scheduled only by
 * setViewModel (bit 0x1) and invalidateAll (bit 0x2), and both fall inside the mask 0x3 that
 * executeBindings tests.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.messagecenter.MessageImageAttachmentViewModel;
import fi.valrano.app.messagecenter.Size2D;
import fi.valrano.app.ui.view.AutoHideableTextView;
import fi.valrano.app.ui.view.TrimmingImageView;

public class MessageImageAttachmentBinding2 extends MessageImageAttachmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;

    public MessageImageAttachmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: index 0 is the constraint root, 2 the image and 1 the caption,
        // and the next constructor passes them to the superclass in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public MessageImageAttachmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 0 reserves no observable slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TrimmingImageView) bindings[2], (AutoHideableTextView) bindings[1]);

        // views
        this.root.setTag(null);
        this.attachmentImage.setTag(null);
        this.captionView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L << 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int sourceId, Object observable, int fieldId) {
        // With nothing registered, every call reports no change.
        switch (sourceId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final MessageImageAttachmentViewModel viewModel = this.mViewModel;

        String title = null;
        Size2D mediaSize = null;
        int fallbackWidth = 0;
        int fallbackHeight = 0;

        if ((dirtyFlags & 0x3) != 0) {
            if (viewModel != null) {
                // read viewModel.title and viewModel.mediaSize
                title = viewModel.getTitle();
                mediaSize = viewModel.getMediaSize();
            }
            // Without a view model or size, both fallbacks stay 0 and the caption stays null; a
            // size of 640 by 480 gives the image fallback width 640 and height 480.
            if (mediaSize != null) {
                // read viewModel.mediaSize.height
                fallbackHeight = mediaSize.getHeight();
                // read viewModel.mediaSize.width
                fallbackWidth = mediaSize.getWidth();
            }
        }
        // batch finished

        if ((dirtyFlags & 0x3) != 0) {
            // api target 1

            // update binding:
            this.attachmentImage.setFallbackWidth(fallbackWidth);
            this.attachmentImage.setFallbackHeight(fallbackHeight);
            TextViewBindingAdapter.setText(this.captionView, title);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 65 is accepted; other ids return false without setting any dirty bit.
        if (65 == variableId) {
            setViewModel((MessageImageAttachmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setViewModel(@Nullable MessageImageAttachmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
