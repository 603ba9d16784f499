/*
 * Declares the binding for a row with a close button, an icon and an arrow image, bound to a
 * DialogActionListener and an ObservableState. Both variables are public fields with abstract
 * setters, and the views are final references supplied through the constructor.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.ObservableState;
import fi.valrano.app.dialog2.DialogActionListener;

public abstract class ImageButtonRowBinding extends ViewDataBinding {

    // variables
    public DialogActionListener mDetailItem;
    public ObservableState mSelectedOption;
    // views
    public final ImageButton closeButton;
    public final ImageView iconView;
    public final ImageView arrowView;

    /**
     * The three views are stored as given, with no null checks.
     */
    public ImageButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton
        , ImageView iconView
        , ImageView arrowView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.iconView = iconView;
        this.arrowView = arrowView;
    }

    public abstract void setSelectedOption(ObservableState SelectedOption);

    public abstract void setDetailItem(DialogActionListener DetailItem);

}
