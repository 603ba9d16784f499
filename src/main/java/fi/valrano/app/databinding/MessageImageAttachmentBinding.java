/*
 * Abstract binding for a message image attachment, made of a constraint layout, a trimming image
 * view and an auto-hiding caption view. Its view model is stored by the subclass through
 * setViewModel and read back with getViewModel.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageImageAttachmentViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;
import fi.valrano.app.ui.view.TrimmingImageView;

public abstract class MessageImageAttachmentBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    public final TrimmingImageView attachmentImage;

    public final AutoHideableTextView captionView;

    public MessageImageAttachmentViewModel mViewModel;

    /**
     * The constraint layout arrives as its own argument, separate from the _root given to
     * ViewDataBinding.
     */
    public MessageImageAttachmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout root, TrimmingImageView attachmentImage,
            AutoHideableTextView captionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.attachmentImage = attachmentImage;
        this.captionView = captionView;
    }

    public abstract void setViewModel(MessageImageAttachmentViewModel viewModel);

    /**
     * Returns null until setViewModel has stored a model.
     */
    public MessageImageAttachmentViewModel getViewModel() {
        return mViewModel;
    }
}
