/*
 * Finds the product image by id and keeps the model set on it, but binds nothing. executeBindings
 * is empty and no field is observed, so the model only sits in the field for other code to read.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.buildorder.ScreenState;

/**
 * The binding the mapper builds for include_orderable_image: the product image, found by id; the
 * row's model is held for the code that reads it.
 */
public class IncludeOrderableImageBinding extends ImageBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_orderable_image, 1);
    }

    public IncludeOrderableImageBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the image at 1, which is the only id in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private IncludeOrderableImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setModel(ScreenState model) {
        // Stored without a rebind, since no binding pass reads it.
        this.model = model;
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
        // Returns false for every id, so the model can only be set through setModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
