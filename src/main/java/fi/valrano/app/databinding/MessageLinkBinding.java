/*
 * Abstract data-binding holder for a single link text view and one nullable attachment variable,
 * written by the abstract setAttachment and read back through getAttachment.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageLinkAttachmentViewModel;

public abstract class MessageLinkBinding extends ViewDataBinding {
	// view holders
    @NonNull
    public final android.widget.TextView linkText;

	@Nullable
	public MessageLinkAttachmentViewModel mAttachment;


	public MessageLinkBinding(Object bindingComponent
            , View root
            , int localFieldCount
            , TextView linkText) {
		super(bindingComponent, root, localFieldCount);
		this.linkText = linkText;
	}
	//getters and setters for the variables
	public MessageLinkAttachmentViewModel getAttachment() {
		return mAttachment;
	}

	public abstract void setAttachment(@Nullable MessageLinkAttachmentViewModel Attachment);

}
