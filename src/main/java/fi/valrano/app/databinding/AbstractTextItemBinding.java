/*
 * Base binding without view fields carrying a text string and a Refreshable item. Each has an
 * abstract setter, so the implementing class handles storage and rebinding for both.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.Refreshable;

public abstract class AbstractTextItemBinding extends ViewDataBinding {

    // values
    public String text;
    public Refreshable item;

    public AbstractTextItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setText(String text);
    public abstract void setItem(Refreshable item);

}
