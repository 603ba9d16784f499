/*
 * Binds an orderable product row. mapBindings fills ten slots, with the root at 0 and the binding
 * of an included image layout at 4, and the constructor passes them to the base class and wires
 * the clicks. The product model supplies three observed values: the name, the description and the
 * selected flag. executeBindings registers them as fields 0 to 2 and copies them into the title,
 * the price text and the check box, and a change to any of them leads to a new pass. The cart
 * model is read only at click time, so setting it asks for no rebind.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import fi.valrano.app.R;
import fi.valrano.app.buildorder2.OrderableProductViewHolder;
import fi.valrano.app.purchase.products.ProductViewModel;
import fi.valrano.app.ui.view.AutoHideableTextView;

/**
 * The binding the mapper builds for view_orderable_product: its views are found by id and its variables are held
 * for the code that reads them.
 */
public class ViewOrderableProductBinding extends ProductItemBinding4 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.orderable_product_image_button, 1);
        sViewsWithIds.put(R.id.orderable_product_info_bar_item_image, 2);
        sViewsWithIds.put(R.id.orderable_product_item_layout, 3);
        // Slot 0 is both the root and the parent of include_orderable_image, whose binding is
        // placed in slot 4.
        sIncludes.setIncludes(0, new String[]{"include_orderable_image"}, new int[]{4},
                new int[]{R.layout.include_orderable_image});
        sViewsWithIds.put(R.id.orderable_product_icon_bg, 5);
        sViewsWithIds.put(R.id.orderable_product_options_text, 6);
        sViewsWithIds.put(R.id.orderable_product_price_text, 7);
        sViewsWithIds.put(R.id.orderable_product_title_text, 8);
        sViewsWithIds.put(R.id.orderable_product_uncheckedfromall, 9);
    }

    public ViewOrderableProductBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ViewOrderableProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, one for each registration in executeBindings.
        super(bindingComponent, root, 3, (ImageButton) bindings[1], (CheckBox) bindings[2], (ConstraintLayout) bindings[3], (ImageBinding) bindings[4], (ImageView) bindings[5], (AutoHideableTextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        setContainedBinding(iconBinding);
        // A tap on the row or its check box adds the product or takes it out again; the image
        // button opens its configuration (the parts to remove).
        View.OnClickListener add = v -> {
            // One listener serves both the root and the check box, so both call onProductAdd; with
            // no cart model set, the tap does nothing.
            if (cartModel != null) cartModel.onProductAdd(v);
        };
        ((View) bindings[0]).setOnClickListener(add);
        infoBarItemImage.setOnClickListener(add);
        // The image button calls onProductRemove on the cart model.
        imageButton.setOnClickListener(v -> {
            if (cartModel != null) cartModel.onProductRemove(v);
        });
        setRootTag(root);
    }

    @Override
    public void setCartModel(OrderableProductViewHolder cartModel) {
        // No rebind: only the click listeners read the cart model.
        this.cartModel = cartModel;
    }

    @Override
    public void setProductModel(ProductViewModel productModel) {
        this.productModel = productModel;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns true, so a change to any of the three registered values marks the binding for a
        // rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        ProductViewModel model = productModel;
        if (model != null) {
            updateRegistration(0, model.getName());
            titleText.setText(model.getName().get());
            updateRegistration(1, model.getDescription());
            // The price text shows the description value.
            priceText.setText(model.getDescription().get());
            updateRegistration(2, model.getSelected());
            // A tap on the box flips it before onProductAdd runs; on the next pass this line sets
            // it to the model's selected flag, so the box follows the model rather than the tap.
            infoBarItemImage.setChecked(model.getSelected().get());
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
