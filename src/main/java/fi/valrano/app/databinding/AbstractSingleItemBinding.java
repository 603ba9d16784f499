/*
 * Base binding without view fields that carries a single Headed item. The abstract setItem leaves
 * storing it and any rebind to the implementing class.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.items2.Headed;

public abstract class AbstractSingleItemBinding extends ViewDataBinding {

    // values
    public Headed item;

    public AbstractSingleItemBinding(Object bindingComponent, View root,
                                        int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setItem(Headed item);

}
