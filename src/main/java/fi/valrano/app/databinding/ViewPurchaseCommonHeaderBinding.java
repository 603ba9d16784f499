/*
 * Binds the purchase header. mapBindings fills seven slots, and the constructor passes six views
 * to the base class and sends taps on the remove button to the presenter. Each pass puts the label
 * in the title. When a view model is set, the pass also registers its primary and secondary
 * observables as fields 0 and 1 and copies them into the subtitle and price texts. Setting the
 * label or the view model, or a change in either observable, asks for another pass.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import fi.valrano.app.R;
import fi.valrano.app.buildorder.BindingSource;
import fi.valrano.app.buildorder.ViewClickListener;

/**
 * The binding the mapper builds for view_purchase_common_header: the screen's label with the
 * view model's two texts; the remove button reports to the presenter.
 */
public class ViewPurchaseCommonHeaderBinding extends AbstractCouponItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.purchase_common_header_remove_button, 1);
        sViewsWithIds.put(R.id.purchase_common_header_icon_image, 2);
        sViewsWithIds.put(R.id.purchase_common_header_title_text, 3);
        sViewsWithIds.put(R.id.purchase_common_header_price_text, 4);
        sViewsWithIds.put(R.id.purchase_common_header_subtitle_text, 5);
        sViewsWithIds.put(R.id.purchase_common_header_divider, 6);
    }

    public ViewPurchaseCommonHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ViewPurchaseCommonHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, for the primary and secondary observables.
        super(bindingComponent, root, 2, (android.widget.ImageButton) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.view.View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        removeButton.setOnClickListener(v -> {
            // Read at click time, so a presenter set later still receives taps, and a tap with no
            // presenter does nothing.
            if (presenter != null) presenter.onClick(v);
        });
        setRootTag(root);
    }

    @Override
    public void setViewModel(BindingSource viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public void setPresenter(ViewClickListener presenter) {
        // Stored without a rebind; only the click listener reads it.
        this.presenter = presenter;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change to either registered observable marks the binding for a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        // The title is set on every pass, even without a view model, so a null label leaves it
        // empty.
        titleText.setText(label);
        BindingSource source = viewModel;
        if (source != null) {
            // A null observable registered here drops whatever this slot observed before.
            updateRegistration(0, source.getPrimaryBinding());
            updateRegistration(1, source.getSecondaryBinding());
            // A null observable leaves the subtitle empty; a value that is not a CharSequence
            // throws ClassCastException at the cast.
            subtitleText.setText(source.getPrimaryBinding() == null ? null : (CharSequence) source.getPrimaryBinding().get());
            // The price text takes the secondary value, the same way the subtitle takes the
            // primary one.
            priceText.setText(source.getSecondaryBinding() == null ? null : (CharSequence) source.getSecondaryBinding().get());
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
