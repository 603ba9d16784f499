/*
 * Abstract binding for a single-image layout that holds the image view and a nullable ScreenState,
 * which a subclass applies through setModel.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder.ScreenState;

public abstract class ImageBinding extends ViewDataBinding {

    // views
    public final ImageView logo;
    // variables
    @androidx.annotation.Nullable
    public ScreenState model;

    public ImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        // The constructor's imageView argument is the view that callers later reach as logo.
        this.logo = imageView;
    }

    public abstract void setModel(@androidx.annotation.Nullable ScreenState model) ;

}
