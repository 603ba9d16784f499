/*
 * Binds a Headed item to a two-line row. The item's title observable fills titleText, and its
 * subtitle observable fills subtitleText, which is hidden whenever the subtitle is null or empty.
 * setItem and the two observable callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits and refreshes only the line whose mask they
 * hit, re-registering the observable it reads.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.items2.Headed;

/**
 * Bits of mDirtyFlags are 0x1 title, 0x2 subtitle, 0x4 item and 0x8 full invalidation.
 * executeBindings adds 0x10 and 0x20 to its local copy only, to record whether the subtitle was
 * empty.
 */
public class TitledItemBinding extends AbstractSingleItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    
    static {
        // No view is looked up by id; mapBindings locates all three slots without an id table.
        sViewsWithIds = null;
    }
    
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;

    public TitledItemBinding(final DataBindingComponent componentGlue, final View binderRoot) {
        this(componentGlue, binderRoot,
                      mapBindings(componentGlue, binderRoot, 3, sIncludes, sViewsWithIds));
    }

    public TitledItemBinding(final DataBindingComponent componentGlue, final View binderRoot,
                                 final Object[] bindings) {
        // 2 is the number of local observable ids: 0 for the title and 1 for the subtitle.
        super(componentGlue, binderRoot, 2);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);

        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);

        this.setRootTag(binderRoot);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 lies in both masks 0xd and 0xe, so it alone
                // refreshes both lines.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // 30 is the id of the item variable; any other id returns false.
        if (30 == variableId) {
            setItem((Headed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(final Headed item) {
        // Bit 0x4 lies in both masks, so a new item has both observables read and registered
        // again.
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the title observable and slot 1 the subtitle. Only fieldId 0, a whole-value
        // change, marks a line dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleObservable((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSubtitleObservable((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleObservable(final androidx.databinding.ObservableField<String> titleObservable, final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitleObservable(final androidx.databinding.ObservableField<String> subtitleObservable, final int fieldId) {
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
        // Bits are copied and cleared in one locked step, so a change during the update schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleObservableGet = null;
        String subtitleObservableGet = null;
        int subtitleObservableTextUtilsIsEmptySubtitleObservableGetViewGONEViewVISIBLE = 0;
        // A null item leaves both texts null and the subtitle hidden.
        Headed item = this.item;
        androidx.databinding.ObservableField<String> titleObservable = null;
        androidx.databinding.ObservableField<String> subtitleObservable = null;
        boolean subtitleObservableTextUtilsIsEmptySubtitleObservableGet = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers a title change, a new item or invalidation; a subtitle-only change
            // skips the title.
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    titleObservable = item.getTitle();
                }
                updateRegistration(0, titleObservable);

                if (titleObservable != null) {
                    titleObservableGet = titleObservable.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (item != null) {
                    subtitleObservable = item.getSubtitle();
                }
                updateRegistration(1, subtitleObservable);

                if (subtitleObservable != null) {
                    subtitleObservableGet = subtitleObservable.get();
                }


                // For example, a subtitle of "" or null makes the line GONE, while "Extra" leaves
                // it VISIBLE.
                subtitleObservableTextUtilsIsEmptySubtitleObservableGet = TextUtils.isEmpty(subtitleObservableGet);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (subtitleObservableTextUtilsIsEmptySubtitleObservableGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                subtitleObservableTextUtilsIsEmptySubtitleObservableGetViewGONEViewVISIBLE = ((subtitleObservableTextUtilsIsEmptySubtitleObservableGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The title line's visibility is never changed here; only its text is set.
            TextViewBindingAdapter.setText(this.titleText, titleObservableGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Text and visibility are set together, so a hidden line still holds the latest value.
            TextViewBindingAdapter.setText(this.subtitleText, subtitleObservableGet);
            this.subtitleText.setVisibility(subtitleObservableTextUtilsIsEmptySubtitleObservableGetViewGONEViewVISIBLE);
        }
    }
}
