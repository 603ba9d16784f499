/*
 * Abstract binding for a dashboard item with an icon and two text views, driven by a nullable
 * DashboardItemState that is passed to setViewModel.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.dashboard.DashboardItemState;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    // views
    public final ImageView icon;
    public final TextView text;
    public final TextView status;
    // variables
    @androidx.annotation.Nullable
    public DashboardItemState viewModel;

    /**
     * text and status are both TextViews, so passing them in the wrong order compiles and swaps
     * their contents on screen.
     */
    public ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon, TextView text, TextView status
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.icon = icon;
        this.text = text;
        this.status = status;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable DashboardItemState viewModel) ;

}
