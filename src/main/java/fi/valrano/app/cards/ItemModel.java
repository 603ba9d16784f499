/*
 * The base for bindable list rows, holding an observable label and at most one change listener.
 * isSameItem identifies rows by exact class and label, and notifyChanged tells the listener, if
 * one is set, that this row changed.
 */
package fi.valrano.app.cards;

import androidx.databinding.ObservableField;

import fi.valrano.app.listbinding.BindableItem;
import fi.valrano.app.util2.Nulls;

public abstract class ItemModel implements BindableItem
{

    public final ObservableField<String> label;

    /**
     * setListener replaces this, and notifyChanged does nothing while it is null.
     */
    public Listener listener;

    public ItemModel(String label)
    {
        super();
        this.label = new ObservableField<String>(label);
    }

    public boolean isSameItem(ItemModel aItem)
    {
        if (this == aItem)
            return true;
        // aItem must not be null; a null argument throws NullPointerException on this line.
        if (getClass() != aItem.getClass())
            return false;

        return Nulls.equalsSafe(getLabel().get(), aItem.getLabel().get());
    }

    public final ObservableField<String> getLabel()
    {
        return label;
    }

    public void notifyChanged()
    {
        if (listener != null)
            listener.onChanged(this);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public interface Listener
    {
        void onChanged(ItemModel item);
    }
}
