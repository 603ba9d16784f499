package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fi.valrano.app.messagecenter.MessageCenterFragment2;
import fi.valrano.app.messagecenter.MessageCenterViewModel;
import fi.valrano.app.ui.view.ZoomView;

/**
 * Base for the message center layout: back button, title, message list inside a refresh layout, an
 * empty-state text and two guidelines. The listener and view model reach the views through the
 * abstract setters.
 */
public abstract class MessageCenterBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final View divider;

    public final ZoomView zoomView;

    public final Guideline topGuideline;

    public final Guideline bottomGuideline;

    public final RecyclerView messageList;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyText;
    public final TextView titleText;

    public MessageCenterFragment2 mListener;

    public abstract void setListener(MessageCenterFragment2 Listener);

    public MessageCenterViewModel mViewModel;

    public abstract void setViewModel(MessageCenterViewModel ViewModel);

    /**
     * Only stores the references passed in; the subclass looks the views up and applies values.
     */
    public MessageCenterBinding(Object bindingComponent, View root_view, int localFieldCount, ImageButton backButton, View divider, ZoomView zoomView, Guideline topGuideline, Guideline bottomGuideline, RecyclerView messageList, SwipeRefreshLayout refreshLayout, TextView emptyText, TextView titleText) {
        super(bindingComponent, root_view, localFieldCount);
        this.backButton = backButton;
        this.divider = divider;
        this.zoomView = zoomView;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.titleText = titleText;
    }

}
