package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import fi.valrano.app.R;
import fi.valrano.app.buildorder2.ProductCouponViewHolder;
import fi.valrano.app.purchase.products.SingleProductCouponViewModel;

/**
 * The binding the mapper builds for view_orderable_single_product_coupon: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewOrderableSingleProductCouponBinding extends AbstractProductListItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(2, new String[]{"include_orderable_image"}, new int[]{3},
                new int[]{R.layout.include_orderable_image});
        sViewsWithIds.put(R.id.select_box, 1);
        sViewsWithIds.put(R.id.footer_layout, 4);
        sViewsWithIds.put(R.id.price_text, 5);
    }

    public ViewOrderableSingleProductCouponBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ViewOrderableSingleProductCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[1], (android.widget.LinearLayout) bindings[2], (ImageBinding) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(quantityView);
        setRootTag(root);
    }

    @Override
    public void setViewModel(SingleProductCouponViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void setPresenter(ProductCouponViewHolder presenter) {
        this.presenter = presenter;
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
