/*
 * Binds a single-product coupon row. mapBindings fills nine slots; the constructor passes slots 1
 * to 5 to the base class, keeps slots 6 to 8 as the name, availability and restriction texts, and
 * wires three click targets to the presenter. The view model supplies five observed values,
 * registered as fields 0 to 4 in executeBindings, and a change to any of them leads to a new pass
 * that copies all of them again. The prepaid flag also shows or hides the restriction text. The
 * presenter is read only at click time.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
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
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The included image layout sits in the view at slot 2, and its binding goes to slot 3.
        sIncludes.setIncludes(2, new String[]{"include_orderable_image"}, new int[]{3},
                new int[]{R.layout.include_orderable_image});
        sViewsWithIds.put(R.id.select_box, 1);
        sViewsWithIds.put(R.id.footer_layout, 4);
        sViewsWithIds.put(R.id.price_text, 5);
    }

    private final TextView nameText;
    private final TextView availabilityText;
    private final TextView restrictionText;

    public ViewOrderableSingleProductCouponBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ViewOrderableSingleProductCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed fields, one for each registration in executeBindings.
        super(bindingComponent, root, 5, (android.widget.CheckBox) bindings[1], (android.widget.LinearLayout) bindings[2], (ImageBinding) bindings[3], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Links the base class's quantityView binding to this one, so a rebind it requests goes
        // through this binding.
        setContainedBinding(quantityView);
        // These three views are held here rather than in the base class; the click wiring and
        // executeBindings below use them, so they must be assigned before either.
        nameText = (TextView) bindings[6];
        availabilityText = (TextView) bindings[7];
        restrictionText = (TextView) bindings[8];
        // A tap on the row selects the coupon (then folds its parts in and out), its box puts the
        // coupon in the order or takes it out again; the restriction text tells of the prepaid card.
        detailsLayout.setOnClickListener(v -> {
            // onSelectClicked takes no view; like the other two calls, it is skipped while no
            // presenter is set.
            if (presenter != null) presenter.onSelectClicked();
        });
        selectBox.setOnClickListener(v -> {
            if (presenter != null) presenter.onRemoveClicked(v);
        });
        restrictionText.setOnClickListener(v -> {
            if (presenter != null) presenter.onInfoClicked(v);
        });
        setRootTag(root);
    }

    @Override
    public void setViewModel(SingleProductCouponViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public void setPresenter(ProductCouponViewHolder presenter) {
        // Only stored; the click listeners read it when tapped.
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
        // Returning true makes any change to a registered value mark the binding for a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        SingleProductCouponViewModel model = viewModel;
        if (model != null) {
            updateRegistration(0, model.getName());
            nameText.setText(model.getName().get());
            updateRegistration(1, model.getProductNote());
            priceText.setText(model.getProductNote().get());
            updateRegistration(2, model.getSelectedFlag());
            selectBox.setChecked(model.getSelectedFlag().get());
            // The registration is on the availability's text observable itself, so if
            // getAvailability starts returning a different object, that is seen only on a later
            // pass.
            updateRegistration(3, model.getAvailability().getText());
            availabilityText.setText(model.getAvailability().getText().get());
            updateRegistration(4, model.getRestrictionText());
            restrictionText.setText(model.getRestrictionText().get());
            // The prepaid flag is read each pass but not registered, so a change to it alone
            // starts no pass; true shows the restriction text, and false removes it from the
            // layout with GONE.
            restrictionText.setVisibility(model.getPrepaidOnly() ? View.VISIBLE : View.GONE);
        }
    }
}
