/*
 * Abstract binding base for a selectable child-product row: a check box, two linear layouts, an
 * icon and a label, plus two variable fields whose setters a concrete subclass implements.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.ChildProductViewHolder;
import fi.valrano.app.purchase.products.SelectableChildProductViewModel;

public abstract class ProductSelectionBinding2 extends ViewDataBinding {

    public final CheckBox checkBox;

    public final LinearLayout firstLayout;

    public final ImageView icon;

    public final LinearLayout secondLayout;

    public final TextView label;

    public ChildProductViewHolder selectionModel;

    public SelectableChildProductViewModel selection;

    public ProductSelectionBinding2(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox,
            LinearLayout firstLayout, ImageView icon, LinearLayout secondLayout, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.firstLayout = firstLayout;
        this.icon = icon;
        this.secondLayout = secondLayout;
        this.label = label;
    }

    /**
     * Takes a ChildProductViewHolder, the type of the selectionModel field, though the setter is
     * named setViewModel.
     */
    public abstract void setViewModel(ChildProductViewHolder selectionModel);

    public abstract void setSelection(SelectableChildProductViewModel selection);

}
