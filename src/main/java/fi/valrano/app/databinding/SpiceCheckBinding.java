/*
 * Abstract binding for a spice check row that holds a CheckBox, a label TextView and two nullable
 * variables: the SpiceItem shown and a SpiceViewHolder presenter.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.purchase.spices.SpiceItem;
import fi.valrano.app.purchase.spices.SpiceViewHolder;

public abstract class SpiceCheckBinding extends ViewDataBinding {

    // views
    public final CheckBox checkbox;
    public final TextView spiceText;
    // variables
    @androidx.annotation.Nullable
    public SpiceItem item;
    @androidx.annotation.Nullable
    public SpiceViewHolder presenter;

    /**
     * The two views differ in type, so an argument swap fails to compile; both variables start as
     * null.
     */
    public SpiceCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkbox, TextView spiceText
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.checkbox = checkbox;
        this.spiceText = spiceText;
    }

}
