/*
 * Abstract binding base that keeps a CategoryPurchaseItem in a public field and leaves setItem for
 * a concrete subclass to implement.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import fi.valrano.app.buildorder2.CategoryPurchaseItem;

public abstract class ItemBinding extends ViewDataBinding {

    public CategoryPurchaseItem item;

    public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(CategoryPurchaseItem item);

}
