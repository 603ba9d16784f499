/*
 * Binds a product option grid: it hands three id-mapped grid views to the base class, shows the
 * expand and collapse buttons according to a selected flag, and sends clicks on the collapse,
 * previous and next buttons to the current LandingPageFragment option. Setters store a value, OR a
 * dirty bit and request a rebind, and executeBindings later reads and clears those bits and
 * updates only the views they cover. Clicks go through ClickForwarder objects that call back into
 * onItemClick with a fixed source number, and the option is read only when a click arrives.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import fi.valrano.app.R;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.landing.LandingPageFragment;

public class ProductSelectionBinding extends OptionGridBinding implements ClickForwarder.ClickListener  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes 5, 6 and 7 of the array mapBindings fills; the constructor
     * reads slots 0 to 4 as the views whose tags it clears.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_text_list, 5);
        sViewsWithIds.put(R.id.g_product_views, 6);
        sViewsWithIds.put(R.id.gl_product_list, 7);
    }
    /**
     * Bit 0x1 marks a new option, 0x2 a new selected flag and 0x4 a full rebind; the -1 start
     * value is replaced by 0x4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final ImageButton expandButton;
    public final ImageButton collapseButton;
    public final Button prevButton;
    public final Button nextButton;
    // listeners
    public final View.OnClickListener prevClickListener;
    public final View.OnClickListener nextClickListener;
    public final View.OnClickListener expandClickListener;

    public ProductSelectionBinding(DataBindingComponent bindingComponent, View view) {
        // The 8 is the slot count: five views read from slots 0 to 4 plus the three id-mapped
        // views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }
    public ProductSelectionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange always returns
        // false; the grid arguments follow the base constructor's order, not slot order.
        super(bindingComponent, view, 0
            , (LinearLayout) bindings[6]
            , (GridLayout) bindings[7]
            , (GridLayout) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.expandButton = (ImageButton) bindings[1];
        this.expandButton.setTag(null);
        this.collapseButton = (ImageButton) bindings[2];
        this.collapseButton.setTag(null);
        this.prevButton = (Button) bindings[3];
        this.prevButton.setTag(null);
        this.nextButton = (Button) bindings[4];
        this.nextButton.setTag(null);
        setRootTag(view);
        // listeners
        this.prevClickListener = new fi.valrano.app.callback.ClickForwarder(this, 2);
        this.nextClickListener = new fi.valrano.app.callback.ClickForwarder(this, 3);
        this.expandClickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        // Sets only 0x4, so the first executeBindings both computes visibility and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every block in executeBindings tests a mask that
            // includes 0x4, so no earlier bit is needed.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false so the caller knows it was not handled here; a value of the
        // wrong type throws ClassCastException, and null for 51 fails unboxing with a
        // NullPointerException.
        if (25 == variableId) {
            setOption((LandingPageFragment) variable);
        }
        else if (51 == variableId) {
            setSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOption(LandingPageFragment Option) {
        // No block in executeBindings tests 0x1; the bit only makes hasPendingBindings true, and
        // the option takes effect when onItemClick reads it.
        this.option = Option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Bits are copied and cleared under the lock, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean selected = this.selected;
        int selectedViewVISIBLEViewGONE = 0;
        int selectedViewINVISIBLEViewGONE = 0;

        // Runs on a new selected flag or a full rebind; with selected true the expand button gets
        // 4 (INVISIBLE) and collapse gets 0 (VISIBLE), with false both get 8 (GONE).
        if ((dirtyFlags & 0x6L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x50L;
                }
                else {
                    dirtyFlags |= 0x28L;
                }

            selectedViewVISIBLEViewGONE = (selected) ? 0 : 8;
            selectedViewINVISIBLEViewGONE = (selected) ? 4 : 8;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.expandButton.setVisibility(selectedViewINVISIBLEViewGONE);
            this.collapseButton.setVisibility(selectedViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full rebind, since the same three objects are kept for
        // the binding's life; the expand button gets none here.
        if ((dirtyFlags & 0x4L) != 0) {
            this.collapseButton.setOnClickListener(expandClickListener);
            this.prevButton.setOnClickListener(prevClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so the latest setOption applies even before a rebind runs; a null
        // option makes the click do nothing, as does a source number with no case.
        LandingPageFragment option = this.option;
        boolean optionJavaLangObjectNull = false;

        switch(sourceId) {
            // Source 1 is the collapse button's listener, 2 the previous button's and 3 the next
            // button's.
            case 1: {
                optionJavaLangObjectNull = (option) != (null);
                if (optionJavaLangObjectNull) {
                    option.onPrimaryAction();
                }
                break;
            }
            case 2: {
                optionJavaLangObjectNull = (option) != (null);
                if (optionJavaLangObjectNull) {
                    option.openBonusBenefits();
                }
                break;
            }
            case 3: {
                optionJavaLangObjectNull = (option) != (null);
                if (optionJavaLangObjectNull) {
                    option.onSecondaryAction();
                }
                break;
            }
        }
    }
}
