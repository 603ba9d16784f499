/*
 * Binds one picture option of a gift card: its display name as the title, its name as the image's
 * content description, its selection as the row's selected state, and taps passed to the model.
 * setViewModel watches the model itself through slot 0, so when its selection property changes,
 * onFieldChange marks the row dirty and a new pass restyles it. The dirty flags follow the same
 * cycle as the other bindings: they are set on change, cleared in executeBindings and read by
 * hasPendingBindings.
 */
package fi.valrano.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import fi.valrano.app.feature.gift_cards.GiftCardLayoutOptionViewModel;

/**
 * Binds one picture a gift card can be bought with: its name, its selection and a tap on it.
 * The picture itself is loaded by the list.
 */
public class ViewGiftCardLayoutItemBinding extends GiftCardOptionBinding implements View.OnClickListener {

    public ViewGiftCardLayoutItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ViewGiftCardLayoutItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the model ORs in 0x1, a watched property change ORs in 0x2, and invalidateAll sets
     * 0x4; executeBindings clears all of them.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 watches the view model; its selection is property 42.
        if (localFieldId == 0 && (fieldId == fi.valrano.app.BR._all || fieldId == 42)) {
            // For example, a change to property 42, or a notification for all properties, sets bit
            // 0x2, and returning true triggers the rebind that updates the selected state.
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == fi.valrano.app.BR.viewModel) {
            // A value of another type throws ClassCastException here; null is accepted and clears
            // the row.
            GiftCardLayoutOptionViewModel model = (GiftCardLayoutOptionViewModel) variable;
            // Registering before storing the model moves the watch from the old model to the new
            // one; with null, the old registration is simply dropped.
            updateRegistration(0, model);
            this.viewModel = model;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(fi.valrano.app.BR.viewModel);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (viewModel != null) {
            viewModel.onClick(view);
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        GiftCardLayoutOptionViewModel model = viewModel;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, model != null ? model.getDisplayName() : null);
        this.imageView.setContentDescription(model != null ? model.getName() : null);
        // The row is selected only for a present model that reports itself selected.
        getRoot().setSelected(model != null && model.isSelected());
        getRoot().setOnClickListener(model != null ? this : null);
    }
}
