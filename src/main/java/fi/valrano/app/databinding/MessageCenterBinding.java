/*
 * Base binding for a message center screen with a message list inside a swipe-refresh layout, an
 * empty-state text, a title and a back button. It also has a dimmer view and a zoomable image for
 * showing an expanded picture, plus two guidelines. Two variables, a controller fragment and a
 * view model, have abstract setters and plain getters.
 */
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

public abstract class MessageCenterBinding extends ViewDataBinding {

    public final ImageButton backButton;
    public final View expandDimmer;

    public final ZoomView expandedImage;

    public final Guideline topGuideline;

    public final Guideline bottomGuideline;

    public final RecyclerView messageList;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyText;
    public final TextView titleText;

    /**
     * The getter returns whatever was last stored in this field, which is null before any
     * assignment.
     */
    public MessageCenterFragment2 mController;

    public abstract void setController(MessageCenterFragment2 Listener);

    public MessageCenterFragment2 getController() {
        return mController;
    }

    public MessageCenterViewModel mViewModel;

    public abstract void setViewModel(MessageCenterViewModel ViewModel);

    public MessageCenterViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stores the views only. Nothing here attaches listeners or reads the two variables.
     */
    public MessageCenterBinding(Object bindingComponent, View root_view, int localFieldCount, ImageButton backButton, View expandDimmer, ZoomView expandedImage, Guideline topGuideline, Guideline bottomGuideline, RecyclerView messageList, SwipeRefreshLayout refreshLayout, TextView emptyText, TextView titleText) {
        super(bindingComponent, root_view, localFieldCount);
        this.backButton = backButton;
        this.expandDimmer = expandDimmer;
        this.expandedImage = expandedImage;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.titleText = titleText;
    }

}
