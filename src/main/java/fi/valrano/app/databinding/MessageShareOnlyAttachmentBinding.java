/*
 * Holds the icon and name views of a message attachment that can only be shared, and keeps the
 * view model in a public field. Setting the view model is left abstract for a subclass, while the
 * getter returns the field as it is, which is null until assigned.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageShareOnlyAttachmentViewModel;

public abstract class MessageShareOnlyAttachmentBinding extends ViewDataBinding {
    public final ImageView attachmentIcon;
    public final TextView attachmentName;
    public MessageShareOnlyAttachmentViewModel mViewModel;

    public MessageShareOnlyAttachmentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView attachmentIcon, TextView attachmentName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentIcon = attachmentIcon;
        this.attachmentName = attachmentName;
    }

    public MessageShareOnlyAttachmentViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MessageShareOnlyAttachmentViewModel viewModel);
}
