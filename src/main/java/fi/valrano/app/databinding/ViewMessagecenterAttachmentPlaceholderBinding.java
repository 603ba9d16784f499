/*
 * Binds the row of a poll that is still loading to a single text view, which is also the root,
 * showing a string resource id taken from the model's observable state text. setViewModel marks
 * the row dirty and asks for a rebind. executeBindings registers the observable in slot 0, so
 * whenever the state text changes, onFieldChange marks the row dirty and the text is set again.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import fi.valrano.app.messagecenter.MessageAsyncPlaceholderViewModel;

/**
 * Binds the stand-in row of a poll that is still loading: the text of its load state.
 */
public class ViewMessagecenterAttachmentPlaceholderBinding extends MessagePlaceholderBinding {

    private final TextView stateText;

    public ViewMessagecenterAttachmentPlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ViewMessagecenterAttachmentPlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // The only mapped view is slot 0, the root itself, so the text view and the row are the
        // same view.
        this.stateText = (TextView) bindings[0];
        this.stateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            // Bit 0x4 is kept apart from 0x1, which is set by a state change, and from 0x2, which
            // is set by a new view model; executeBindings clears all three.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 watches the state text of the view model.
        if (localFieldId == 0) {
            synchronized (this) {
                // Returning true asks for a rebind, so a new resource id is shown without the
                // model having to be set again.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == fi.valrano.app.BR.viewModel) {
            setViewModel((MessageAsyncPlaceholderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MessageAsyncPlaceholderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(fi.valrano.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ObservableInt text = mViewModel != null ? mViewModel.getStateText() : null;
        // The registration is made on every pass, so a new model's observable replaces the old
        // one, and a null model drops the watch.
        updateRegistration(0, text);
        // The value is used as a string resource id; with no model, the generic empty string
        // resource is shown.
        this.stateText.setText(text != null ? text.get() : fi.valrano.app.R.string.generic_emptyString);
    }
}
