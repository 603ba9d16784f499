/*
 * Binds a coupon group row. mapBindings fills seven slots, including the binding of an included
 * image layout, and the constructor passes them to the base class and links that included binding.
 * The view model's name is the only value shown. Each pass registers it as observed field 0, so a
 * change to the name triggers another pass that copies it into the title. The handler is only
 * stored.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import fi.valrano.app.R;
import fi.valrano.app.buildorder2.OrderableCouponViewHolder;
import fi.valrano.app.purchase.products.CouponViewModel;

/**
 * The binding the mapper builds for view_orderable_coupon: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewOrderableCouponBinding extends ProductGroupBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The included image layout sits inside the view in slot 2, and its binding lands in slot
        // 3, which the constructor casts to ImageBinding.
        sIncludes.setIncludes(2, new String[]{"include_orderable_image"}, new int[]{3},
                new int[]{R.layout.include_orderable_image});
        sViewsWithIds.put(R.id.check_box, 1);
        sViewsWithIds.put(R.id.list_layout, 4);
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.subtitle_view, 6);
    }

    public ViewOrderableCouponBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewOrderableCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, matching the single registration in executeBindings; slot 0, the
        // root, serves as the container layout.
        super(bindingComponent, root, 1, (CheckBox) bindings[1], (LinearLayout) bindings[0], (ImageBinding) bindings[3], (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        containerLayout.setTag(null);
        // Links the included binding to this one, so a rebind it requests goes through this
        // binding.
        setContainedBinding(headerBinding);
        setRootTag(root);
    }

    @Override
    public void setViewModel(CouponViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public void setHandler(OrderableCouponViewHolder handler) {
        // Only stored; no pass reads the handler.
        this.mHandler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the binding for a rebind; only the name is registered, so only a
        // name change arrives here.
        return true;
    }

    @Override
    protected void executeBindings() {
        CouponViewModel model = mViewModel;
        if (model != null) {
            // Registering before reading keeps the name observed; a new model's name replaces the
            // old registration in slot 0.
            updateRegistration(0, model.getName());
            titleView.setText(model.getName().get());
        }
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
}
