/*
 * Binds a message's link attachment to one text view, showing the title or, when there is none,
 * the string form of the URI. setVariable and setAttachment both store the attachment, mark it
 * dirty and request a rebind. executeBindings clears the flags and writes the chosen text. Nothing
 * inside the attachment is observed.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import fi.valrano.app.messagecenter.MessageLinkAttachmentViewModel;

/**
 * Binds a link attachment of a message: its title, or its address when it has none.
 */
public class ViewMessagecenterAttachmentLinkBinding extends MessageLinkBinding {

    public ViewMessagecenterAttachmentLinkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ViewMessagecenterAttachmentLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.linkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starting at -1 means the flags are nonzero until the first pass, so hasPendingBindings
     * reports true before anything is bound.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; bit 0x2 stands apart from 0x1, which
            // setAttachment sets.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == fi.valrano.app.BR.viewModel) {
            // The cast throws ClassCastException for a value of another type; null clears the
            // text.
            setAttachment((MessageLinkAttachmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAttachment(MessageLinkAttachmentViewModel attachment) {
        this.mAttachment = attachment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(fi.valrano.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        MessageLinkAttachmentViewModel attachment = mAttachment;
        String text = null;
        if (attachment != null) {
            // For example, an attachment whose title is null shows its URI text, and a null
            // attachment leaves the text null, which empties the view.
            text = attachment.getTitle() != null ? attachment.getTitle() : attachment.getUri().toString();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkText, text);
    }
}
