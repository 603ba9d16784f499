/*
 * Base binding for one message row: avatar, image, icon, sender, subject, body and time views
 * inside a constraint layout, bound to a single message view model. The setter is abstract, and
 * getViewModel returns the stored field, which is null before the first assignment.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.messagecenter.MessageViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;
import fi.valrano.app.ui.view.TrimmingImageView;

public abstract class MessageItemBinding extends ViewDataBinding {

    public MessageViewModel mViewModel;

    public final ConstraintLayout rootLayout;

    public final ImageView avatar;
    public final TrimmingImageView image;
    public final ImageView icon;
    public final TextView sender;
    public final AutoHideableTextView body;
    public final TextView time;
    public final TextView subject;

    /**
     * The body is an AutoHideableTextView and the image a TrimmingImageView, so code that handles
     * these rows gets those types rather than plain TextView or ImageView.
     */
    public MessageItemBinding(Object bindingComponent, View root_view, int localFieldCount, ConstraintLayout rootLayout, ImageView avatar, TrimmingImageView image, ImageView icon, TextView sender, AutoHideableTextView body, TextView time, TextView subject) {
        super(bindingComponent, root_view, localFieldCount);
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.image = image;
        this.icon = icon;
        this.sender = sender;
        this.body = body;
        this.time = time;
        this.subject = subject;
    }

    public MessageViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(MessageViewModel ViewModel);

}
