/*
 * Gives the product count row its views and nothing more. mapBindings fills two slots, the root
 * and the title view, and the title view goes to the base class. The view model and handler are
 * only stored, nothing is registered, and executeBindings does no work, so the title keeps
 * whatever the layout or other code puts in it.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.buildorder2.ProductCountViewHolder;
import fi.valrano.app.purchase.products.CountItemViewModel;

/**
 * The binding the mapper builds for view_product_count: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewProductCountBinding extends ProductSelectionBinding3 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.product_count_title_view, 1);
    }

    public ViewProductCountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ViewProductCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange has nothing to report and returns false.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void setViewModel(CountItemViewModel viewModel) {
        // No rebind is asked for because no pass reads the model.
        this.mViewModel = viewModel;
    }

    @Override
    public void setHandler(ProductCountViewHolder handler) {
        this.mHandler = handler;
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
        // Returns false for every id; the typed setters are the only way in.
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
