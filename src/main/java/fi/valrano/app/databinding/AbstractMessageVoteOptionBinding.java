/*
 * Base binding for a vote option row, exposing title and subtitle text views and the mViewModel
 * variable. Reads go through getViewModel, which returns the field as stored. Writes go through
 * the abstract setViewModel, whose storage and any rebind are left to the implementing class.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageVoteAttachmentOptionViewModel;

public abstract class AbstractMessageVoteOptionBinding extends ViewDataBinding {

    // fields
    public final TextView titleView;
    public final TextView subtitleView;

    // variables
    public MessageVoteAttachmentOptionViewModel mViewModel;

    public AbstractMessageVoteOptionBinding(Object bindingComponent, View root,
                                               int localFieldCount,
                                               TextView titleView,
                                               TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Returns null until a view model has been assigned, either through setViewModel or directly
     * to the public field.
     */
    public MessageVoteAttachmentOptionViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MessageVoteAttachmentOptionViewModel viewModel);

}
