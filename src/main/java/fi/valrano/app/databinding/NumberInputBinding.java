/*
 * Binding contract with no named views and two variables, a Headed selected item and a boxed
 * Integer position, each set through an abstract setter.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.Headed;

public abstract class NumberInputBinding extends ViewDataBinding {

    // variables
    public Headed mSelectedItem;
    /**
     * Boxed, so it can be null when no position has been given.
     */
    public Integer mPosition;

    public NumberInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setPosition(Integer Position);

    public abstract void setSelectedItem(Headed SelectedItem);

}
