/*
 * Binds one order line on the confirmation screen from a ConfirmationViewOrderItemViewModel: a
 * name, a price, an item count, an optional description and an included image layout. Setting the
 * view model sets bit 0x4, a change of its observed price text sets 0x2, a change of the included
 * image binding sets 0x1, and invalidateAll sets 0x8. executeBindings copies and clears these
 * bits, recomputes only the values they affect and writes them to the views. It then runs the
 * pending work of the included binding. Only the price is observed for later changes; name,
 * description and count are read again only when a view model is assigned or on a full refresh.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.purchase.confirmation.ConfirmationViewOrderItemViewModel;

public class ConfirmationOrderItemBinding2 extends ConfirmationItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots; the root at index 0 includes include_orderable_image, and that
        // layout's binding lands at index 5 of the array returned by mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"include_orderable_image"}, 
            new int[] {5}, 
            new int[] {fi.valrano.app.R.layout.include_orderable_image});
        sViewsWithIds = null;
    }
    public long mDirtyFlags = -1L;
    // views
    public final RelativeLayout mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView4;

    public ConfirmationOrderItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ConfirmationOrderItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the included image binding and 1 for the price text field;
        // the views at indexes 5 and 3 are handed to the superclass.
        super(bindingComponent, root, 2
            , (ImageBinding) bindings[5]
            , (TextView) bindings[3]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.itemInclude);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.itemText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The included binding is invalidated as well, so both layouts rebind in full
                // together.
                mDirtyFlags = 0x8L;
        }
        itemInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included image binding also counts, because that binding is executed
        // from this one.
        if (itemInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 30 belongs to this layout; any other id returns false.
            if (30 == variableId) {
                setViewModel((ConfirmationViewOrderItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(ConfirmationViewOrderItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // 0x4 means a new view model, so every derived value and the price registration are
        // recomputed.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludeChanged((ImageBinding) object, fieldId);
            case 1 :
                return onOptionsChanged((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets 0x1; returning true asks the superclass for a rebind.
     */
    private boolean onIncludeChanged(ImageBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 falls inside the 0xe branch but not inside the 0xc test, so a price change rewrites only
     * the price view and refreshes the registration.
     */
    private boolean onOptionsChanged(androidx.databinding.ObservableField Options, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConfirmationViewOrderItemViewModel viewModel = mViewModel;
        int countVisibility = View.VISIBLE;
        String description;
        String countText;
        int descriptionVisibility;
        String priceText;
        String name;

        // 0x4 marks a new view model, 0x2 a change of the observed price text
        if ((dirtyFlags & 0xeL) != 0) {


            // Name, description and count are recomputed only for a new view model (0x4) or a full
            // refresh (0x8).
            if ((dirtyFlags & 0xcL) != 0) {
                    boolean countVisible;
                    int count;
                    if (viewModel != null) {
                        name = viewModel.getName();
                        description = viewModel.getDescription();
                        count = viewModel.getCount();
                        countVisible = viewModel.isCountVisible();
                    }
                    else {
                        name = null;
                        description = null;
                        count = 0;
                        countVisible = false;
                    }
                if((dirtyFlags & 0xcL) != 0) {
                    if(countVisible) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // TextUtils.isEmpty treats null and an empty string alike, so a missing
                    // description sets the description view to GONE.
                    boolean descriptionEmpty = TextUtils.isEmpty(description);
                    mboundView4.getResources().getQuantityString(fi.valrano.app.R.plurals.generic_item_count, count, Integer.valueOf(count));
                    // Example: count 3 picks the plural form of generic_item_count for 3 and
                    // formats 3 into it; the text is built even when the count view will be
                    // hidden.
                    countText = mboundView4.getResources().getQuantityString(fi.valrano.app.R.plurals.generic_item_count, count, Integer.valueOf(count));
                    // INVISIBLE rather than GONE, so a hidden count keeps its space in the row.
                    int visibilityOfCount = countVisible ? View.VISIBLE : View.INVISIBLE;
                if((dirtyFlags & 0xcL) != 0) {
                    if(descriptionEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
                    countVisibility = visibilityOfCount;
            }
            else {
                // Placeholders for a pass that changes only the price; the views they would feed
                // are skipped because the 0xc test below fails.
                countText = null;
                descriptionVisibility = View.VISIBLE;
                name = null;
                description = null;
            }
            ObservableField<String> Options = null;
            if (viewModel != null) {
                Options = viewModel.getPriceText();
            }
            // Moves slot 1 to the current view model's price field and drops any listener on the
            // previous one; a null view model leaves the slot empty.
            updateRegistration(1, Options);

            if (Options != null) {
                priceText = Options.get();
            }
            else {
                priceText = null;
            }
        }
        else {
            countText = null;
            priceText = null;
            descriptionVisibility = View.VISIBLE;
            description = null;
            name = null;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The included image binding receives the same view model as its model.
            this.itemInclude.setModel(viewModel);
            TextViewBindingAdapter.setText(this.mboundView1, name);
            TextViewBindingAdapter.setText(this.mboundView4, countText);
            this.mboundView4.setVisibility(countVisibility);
            TextViewBindingAdapter.setText(this.itemText, description);
            this.itemText.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, priceText);
        }
        // Runs the included binding after this one, so the model set above is applied in the same
        // pass.
        ViewDataBinding.executeBindingsOn(itemInclude);
    }
}
