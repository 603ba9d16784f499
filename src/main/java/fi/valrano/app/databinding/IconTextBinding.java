/*
 * Binds a list row to a CountryItem, which supplies an image, two texts and a click target on the
 * row's RelativeLayout. setItem stores the item, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets 0x2. Either bit makes executeBindings read the item's three ints and rebind
 * the listener. No fields are observed, so onFieldChange always returns false, and changes inside
 * the item show only after setItem or invalidateAll.
 */
package fi.valrano.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.countryselection.CountryItem;

public class IconTextBinding extends ImageTextBinding3  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 4 is the iv_continue view, passed to the superclass first; indexes 1 to 3 are the
        // other views passed up, and index 0 is the root.
        sViewsWithIds.put(fi.valrano.app.R.id.iv_continue, 4);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @Nullable
    public ItemClickListener clickListener;
    // one bit per variable that needs rebinding
    public long mDirtyFlags = -1;

    public IconTextBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IconTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed-field slots, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.iconRight.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; together with the item bit 0x1 it forms the single mask
            // 0x3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps bits set during this pass for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelItemPositionAndroidWidgetTextTextViewInt = 0;
        int modelItemSpanHeightViewBinderImageResId = 0;
        ItemClickListener modelClickListenerAndroidViewViewOnClickListener = null;
        int modelItemSpanWidthAndroidWidgetTextTextViewInt = 0;
        CountryItem modelItem = mImageModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // When the item is null, the three ints stay 0 and the listener local stays null,
                // so the row's click listener is cleared.
                if (modelItem != null) {
                    modelItemPositionAndroidWidgetTextTextViewInt = modelItem.getPosition();
                    modelItemSpanHeightViewBinderImageResId = modelItem.getSpanHeight();
                    modelItemSpanWidthAndroidWidgetTextTextViewInt = modelItem.getSpanWidth();
                    if (this.clickListener == null) {
                        this.clickListener = new ItemClickListener();
                    }
                    modelClickListenerAndroidViewViewOnClickListener = clickListener.bind(modelItem);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The span height is used as the image resource id, while the span width and the
            // position go to setText(int), which TextView reads as string resource ids.
            fi.valrano.app.compat.ImageViewBindings.setImageResourceId(this.iconRight,  modelItemSpanHeightViewBinderImageResId);
            this.rootLayout.setOnClickListener(modelClickListenerAndroidViewViewOnClickListener);
            this.titleText.setText(modelItemSpanWidthAndroidWidgetTextTextViewInt);
            this.subtitleText.setText(modelItemPositionAndroidWidgetTextTextViewInt);
        }
    }
    /**
     * Forwards a row click to the item's own onClick; bind returns null for a null item.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        public CountryItem value;
        public ItemClickListener bind(CountryItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }

    public void setItem(@Nullable CountryItem Item) {
        this.mImageModel = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 33 is also the id that setVariable accepts for the item.
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33 is handled; any other id returns false.
        if (33 == variableId) {
            setItem((CountryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
