/*
 * Binds the placeholder shown for an empty list. The layout has only its root view and no
 * variables, so executeBindings has nothing to set. setVariable refuses every id, and no field is
 * ever observed.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;

/**
 * The binding the mapper builds for view_list_placeholder: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewListPlaceholderBinding extends EmptyStateBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
    }

    public ViewListPlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ViewListPlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public boolean hasPendingBindings() {
        // Every pass binds the item afresh.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists, so every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The content is fixed by the layout itself, so every binding pass is empty.
     */
    @Override
    protected void executeBindings() {
    }
}
