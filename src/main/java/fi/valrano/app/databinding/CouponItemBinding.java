/*
 * Binds a two-text row, leftText and rightText inside a root LinearLayout, using the same
 * dirty-bit scheme: setItem, two observable slots and invalidateAll set bits, and executeBindings
 * takes and clears them under the lock. Each pass registers null in slots 0 and 1 and writes null
 * text to whichever of the two views matches the bits.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.items2.HeadedBase;

public class CouponItemBinding extends TextPairBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout mRootLayout;

    /**
     * Bits: 0x1 for slot 0, 0x2 for slot 1, 0x4 for the item and 0x8 for a full rebind. The -1
     * start value is replaced by 8 in the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public CouponItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CouponItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots, matching onFieldChange indices 0 and 1. Slot 1 becomes leftText and
        // slot 2 becomes rightText.
        super(bindingComponent, root, 2
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x4 and announces property 65. 0x4 is in both masks 0xd and 0xe, so the next pass
     * clears both texts.
     */
    public void setItem(@Nullable HeadedBase Item) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int index, Object field, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeFirstField((ObservableField) field, fieldId);
            case 1 :
                return onChangeSecondField((ObservableField) field, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the slot's bit; any other id returns false and marks nothing.
     */
    public final boolean onChangeFirstField(ObservableField MyField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSecondField(ObservableField MyField, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0xd is 0x8|0x4|0x1 and 0xe is 0x8|0x4|0x2. A slot 0 change alone therefore touches only
        // registration 0 and rightText, and a slot 1 change alone only registration 1 and
        // leftText.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                updateRegistration(0, (ObservableField) null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                updateRegistration(1, (ObservableField) null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.leftText, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.rightText, null);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for id 65 when the value is a HeadedBase or null.
        if (65 == variableId) {
            setItem((HeadedBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
