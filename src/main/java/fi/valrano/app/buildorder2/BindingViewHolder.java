package fi.valrano.app.buildorder2;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.listbinding.BindingViewHolder2;
import fi.valrano.app.purchase.products.PurchaseItem;

import java.lang.ref.WeakReference;

/**
 * View holder with a {@link androidx.databinding.ViewDataBinding} that binds items of a
 * given class and keeps a weak reference to the bound item.
 */

public abstract class BindingViewHolder<D, B extends ViewDataBinding> extends BindingViewHolder2<D, B> {

    /** class the bound items are cast to */
    public final Class<D> itemClass;
    /** reference to bound item, avoiding memory leaks */
    public WeakReference<D> boundItem;
    /** true while an item is being bound */
    public boolean bindingInProgress;

    public BindingViewHolder(final B binding, Class<D> itemType) {
        this(binding, itemType, null);
    }

    public BindingViewHolder(final B binding, Class<D> itemType, Object itemListener) {
        super(binding, itemListener);
        itemClass = itemType;
    }

    /**
     * @return the bound item, or null if there is none or it has been collected
     */
    public D getItem2() {
        return (null != boundItem)? boundItem.get() : null;
    }

    /**
     * @return the listener given at construction, or null
     */
    @SuppressWarnings("unchecked")
    public <L> L getListener() {
        return (L) getItemListener();
    }

    public boolean isBinding() {
        return bindingInProgress;
    }

    public final void setItem(D item) {
        boundItem = new WeakReference<>(item);
    }

    /**
     * Casts the item to the item class, binds its data and stores a reference to it.
     */
    public void bindItem(final PurchaseItem item) {
        // isBinding reports true from here to the end of the method, including during bindData and
        // the binding call below.
        bindingInProgress = true;
        // Throws ClassCastException when the item is not of itemClass; null passes through the
        // cast.
        final D data = itemClass.cast(item);
        bindData(data);
        // The item is stored after bindData, so getItem2 still returns the previous item while
        // bindData runs.
        setItem(data);
        getBinding().executePendingBindings();
        bindingInProgress = false;
    }

    public abstract void bindData(D data);
}
