/*
 * Base equality and hashing for list rows.
 */
package fi.valrano.app.base;

import fi.valrano.app.listbinding.BindableItem;
import fi.valrano.app.listbinding.ListRowType;

/**
 * A list row view model: a {@link BindableItem} whose type is a {@link ListRowType}. Two rows are
 * equal when they are of the same class and row type; subclasses add their own fields to that.
 */
public abstract class BaseViewModel implements BindableItem {

    @Override
    public abstract ListRowType getType();

    @Override
    public boolean equals(Object o) {
        // The exact class comparison means a subclass row never equals a parent-class row of the
        // same type.
        return o != null && o.getClass() == getClass() && ((BaseViewModel) o).getType() == getType();
    }

    @Override
    public int hashCode() {
        // Hashing only the type stays consistent with any subclass equals that adds fields;
        // getType must not return null.
        return getType().hashCode();
    }
}
