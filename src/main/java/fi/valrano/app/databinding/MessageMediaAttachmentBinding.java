/*
 * Shows a message attachment's caption. The only bound value is the view model's title, which is
 * copied into the caption text view. Nothing is observed, so the caption changes only when
 * setViewModel or invalidateAll marks a bit and a rebind runs. The PlayerView is located by id but
 * not bound here.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.media3.ui.PlayerView;

import fi.valrano.app.R;
import fi.valrano.app.messagecenter.MessageMediaAttachmentViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

public class MessageMediaAttachmentBinding extends AbstractMessageMediaAttachmentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0x1 means a new view model, and 0x2 means a full refresh. The starting value of -1 keeps a
     * pass pending until the first executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.pv_video, 2);
    }

    public MessageMediaAttachmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public MessageMediaAttachmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots. bindings[2] is the PlayerView, found through sViewsWithIds.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (PlayerView) bindings[2]
            , (AutoHideableTextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.captionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this callback has nothing to mark.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelCaptionChars = null;
        MessageMediaAttachmentViewModel viewModel = mViewModel;

        // Either bit re-reads the title. With no view model the caption is set to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    viewModelCaptionChars = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, viewModelCaptionChars);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 65 is the view model's variable id. Other ids return false.
        if (65 == variableId) {
            setViewModel((MessageMediaAttachmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MessageMediaAttachmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Setting 0x1 and requesting a rebind is the only way a new title reaches the caption.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
}
