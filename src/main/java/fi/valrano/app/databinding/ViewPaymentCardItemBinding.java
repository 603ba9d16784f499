/*
 * Binds one saved payment card row and tracks in its own dirty flag whether a pass is needed.
 * setVariable takes the card model, and invalidateAll raises the flag and asks for a rebind.
 * executeBindings clears the flag, then observes the card's name and fills the two texts. A change
 * to the observed name raises the flag again through onFieldChange.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import fi.valrano.app.R;
import fi.valrano.app.purchase.payment.PaymentCardItemModel;

/**
 * The binding the mapper builds for view_payment_card_item, one saved card of the card list: the
 * card's own name (or brand and last digits) and its description, rebound when the name changes.
 */
public class ViewPaymentCardItemBinding extends PaymentCardItemBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_card_name, 1);
        sViewsWithIds.put(R.id.tv_card_description, 2);
    }

    public final TextView nameText;
    public final TextView descriptionText;
    /**
     * True until a pass runs; the constructor's invalidateAll keeps it true, so the first pass
     * always binds.
     */
    public boolean dirty = true;

    public ViewPaymentCardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ViewPaymentCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.nameText = (TextView) bindings[1];
        this.descriptionText = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and asks for its first pass.
        invalidateAll();
    }

    /**
     * Variable 33 is the card row, as PaymentCardItemModel.bind sets it.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId != 33) {
            return false;
        }
        // A value of another type throws ClassCastException; null is accepted, and the next pass
        // then drops the name registration and leaves the texts as they were.
        mCardItem = (PaymentCardItemModel) value;
        invalidateAll();
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports the flag, so the framework skips a pass when nothing changed since the last one.
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        // Cleared first, so a name change reported during the pass sets it again and is not lost.
        dirty = false;
        PaymentCardItemModel item = mCardItem;
        // Passing null when there is no card removes the previous card's name registration.
        updateRegistration(0, item != null ? item.getName() : null);
        if (item == null) {
            return;
        }
        String name = item.getName().get();
        // A null or empty name falls back to the format string filled with the brand and the last
        // four digits; a non-empty name is shown as it is.
        nameText.setText(!TextUtils.isEmpty(name) ? name
                : nameText.getResources().getString(R.string.paymentcard_card_format, item.getBrand(), item.getLastFourDigits()));
        // The description is not observed; it changes on screen only when something else starts a
        // pass.
        descriptionText.setText(item.getDescription());
    }
}
