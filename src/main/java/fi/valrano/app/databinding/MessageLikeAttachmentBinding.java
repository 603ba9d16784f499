/*
 * Declares a binding type for an attachment row with an image, a title and a checked-text like
 * control, bound to one MessageLikeAttachmentViewModel whose setter a subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageLikeAttachmentViewModel;

public abstract class MessageLikeAttachmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView attachmentImage;
    @NonNull
    public final CheckedTextView likeButton;
    @NonNull
    public final TextView titleText;
    @Bindable
    public MessageLikeAttachmentViewModel mMessageLikeAttachmentViewModel;

    public MessageLikeAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView attachmentImage
        , CheckedTextView likeButton
        , TextView titleText
    ) {
        // The three views arrive already found, and this constructor only stores them in the given
        // order.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentImage = attachmentImage;
        this.likeButton = likeButton;
        this.titleText = titleText;
    }
    /**
     * Returns the stored view model directly; it is null until mMessageLikeAttachmentViewModel is
     * assigned.
     */
    public MessageLikeAttachmentViewModel getMessageLikeAttachmentViewModel() {
        return mMessageLikeAttachmentViewModel;
    }

    public abstract void setMessageLikeAttachmentViewModel(@Nullable MessageLikeAttachmentViewModel messageLikeAttachmentViewModel);
}
