/*
 * Abstract binding for a list screen that holds a RecyclerView and a ScrollDrawable from the
 * layout, plus a ProductListFragment presenter set by the subclass.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.screens.ProductListFragment;
import fi.valrano.app.util.ScrollDrawable;

public abstract class ScrollableListBinding extends ViewDataBinding {

    public final RecyclerView list;

    public final ScrollDrawable scrollDrawable;

    /**
     * Null until setPresenter runs.
     */
    public ProductListFragment mPresenter;

    public ScrollableListBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView list, ScrollDrawable scrollDrawable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.scrollDrawable = scrollDrawable;
    }

    public abstract void setPresenter(ProductListFragment presenter);
}
