/*
 * Concrete data binding for a purchase info bar that shows a product count, a total, a bonus total
 * and an expand button, all fed from a PurchaseInfoBarViewModel. Setting the model or the
 * presenter, or a change in one of five watched observables, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits and refreshes only the
 * views whose masks overlap them. onFieldChange routes observable callbacks by slot, and
 * updateRegistration picks which observable each slot watches. Clicks on the expand button end in
 * the presenter's toggle.
 */
package fi.valrano.app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

public class PurchaseInfoBarBinding3 extends PurchaseInfoBarInnerBinding implements fi.valrano.app.callback.ClickForwarder.ClickListener {

    /**
     * Both lookup tables are null, so mapBindings works with no included layouts and no extra
     * id-only views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    
    public final LinearLayout rootLayout;
    public final TextView expandButton;
    public final LinearLayout productCountLayout;
    public final TextView productCountText;
    public final TextView total;
    /**
     * Built once in the constructor and attached to expandButton only in a pass that follows
     * invalidateAll.
     */
    public final View.OnClickListener expandClickListener;
    public final TextView totalBonus;
    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction; the
     * constructor's invalidateAll then replaces the value with 0x80.
     */
    public long mDirtyFlags = -1L;

    public PurchaseInfoBarBinding3(DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a six-entry array with the layout's views at indexes 0 to 5, which the
        // other constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public PurchaseInfoBarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local field slots, 0 to 4, one per watched observable, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productCountLayout = (LinearLayout) bindings[1];
        this.productCountLayout.setTag(null);
        this.productCountText = (TextView) bindings[2];
        this.productCountText.setTag(null);
        this.total = (TextView) bindings[3];
        this.total.setTag(null);
        this.totalBonus = (TextView) bindings[4];
        this.totalBonus.setTag(null);
        this.expandButton = (TextView) bindings[5];
        this.expandButton.setTag(null);
        // Tags the root with this binding so the root view can later be mapped back to it.
        setRootTag(root);
        // listeners
        expandClickListener = new fi.valrano.app.callback.ClickForwarder(this, 1);
        // Schedules the first full pass. 0x80 lies inside every mask executeBindings tests except
        // 0x20000, which follows from isCollapsible.
        invalidateAll();
    }

    /**
     * Handles slot 4. fieldId 0 is the callback for the observable as a whole; it marks bit 0x10
     * and returns true so a rebind is requested, while any other fieldId is ignored.
     */
    private boolean onChangeModelExpanded(androidx.databinding.ObservableBoolean p, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelTotalBonus(androidx.databinding.ObservableField p, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, bit 0x4. Among the section masks, only 0xa4 contains it, so only the product count
     * views are refreshed.
     */
    public final boolean onChangeModelNumProducts(androidx.databinding.ObservableInt p, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0, bit 0x1, which reruns the 0xa1 section that decides expandButton visibility.
     */
    public final boolean onChangeModelProducts(androidx.databinding.ObservableArrayList p, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelTotalText(androidx.databinding.ObservableField p, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the -1 start value, means the views still lag behind the
        // variables.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View v) {
        // Copies presenter to a local first, so a concurrent setPresenter cannot null it between
        // the check and toggle. A null presenter makes the click a no-op, and position and v are
        // not used.
        fi.valrano.app.infobar.InfoBarListener presenter = this.presenter;
        if (presenter != null) {
            presenter.toggle();
        }
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x80 alone already selects every section the earlier
        // bits could.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 33 and 26 select model and presenter, matching the ids sent by
        // notifyPropertyChanged; any other id returns false, so the caller knows this layout does
        // not use it.
        boolean variableSet = true;
        if (33 == variableId) {
            setModel((fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel) variable);
        }
        else if (26 == variableId) {
            setPresenter((fi.valrano.app.infobar.InfoBarListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(fi.valrano.app.infobar.InfoBarListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x40 lies outside every mask executeBindings tests, so no view is rewritten;
            // onItemClick reads presenter when a click arrives.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setModel(fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x20 lies in every view-computing mask, so a new model, or null, refreshes every
            // view except the click listener and re-registers the slots against the new model's
            // fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so each case
        // must keep the same slot-to-observable pairing; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProducts((androidx.databinding.ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeModelTotalBonus((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeModelNumProducts((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelTotalText((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeModelExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and zeroes them under the lock, so a change that lands during
        // this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel model = this.model;
        // model.isCollapsible()
        boolean modelIsCollapsible = false;
        // model.isCollapsible() ? Gravity.CENTER : Gravity.END
        int modelIsCollapsibleGravityCenterGravityEnd = 0;
        // model.totalBonus.get()
        java.lang.String modelTotalBonusText = null;
        // content description of totalBonus
        java.lang.String modelTotalBonusTextDescription = null;
        // model.numProducts.get() > 0 ? View.VISIBLE : View.INVISIBLE
        int modelNumProductsVisibility = 0;
        // text of productCountText
        java.lang.String modelNumProductsText = null;
        // content description of productCountText
        java.lang.String modelNumProductsTextDescription = null;
        // model.totalText.get()
        java.lang.String modelTotalText1 = null;
        // content description of total
        java.lang.String modelTotalTextDescription = null;
        // text of expandButton
        java.lang.String modelExpandText = null;
        // model.isCollapsible() && !model.products.isEmpty()
        boolean modelProductsNotEmpty = false;
        // visibility of expandButton
        int expandButtonVisibility = 0;

        // 0xbf covers every bit except the presenter's 0x40. Example: a numProducts change leaves
        // only 0x4, which passes here and then matches 0xa4 alone.
        if ((dirtyFlags & 0xbfL) != 0) {

            // Recomputed for the model, products or full-invalidate bits, because expandButton
            // visibility depends on it.
            if ((dirtyFlags & 0xa1L) != 0) {
                    // read model.isCollapsible()
                    modelIsCollapsible = model != null ? model.isCollapsible() : false;
                if((dirtyFlags & 0xa0L) != 0) {
                        dirtyFlags |= modelIsCollapsible ? 0x800L : 0x400L;
                }
                if((dirtyFlags & 0xa1L) != 0) {
                    if(modelIsCollapsible) {
                            // Marks 0x20000 so the products list is read and registered below;
                            // when the model is not collapsible, the list is not read.
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // Gravity depends only on the model and full-invalidate bits, not on products.
                if((dirtyFlags & 0xa0L) != 0) {
                        // read model.isCollapsible() ? Gravity.CENTER : Gravity.END
                        modelIsCollapsibleGravityCenterGravityEnd = ((modelIsCollapsible) ? (android.view.Gravity.CENTER) : (android.view.Gravity.END));
                }
            }

            if ((dirtyFlags & 0xa2L) != 0) {
                    // read model.totalBonus
                    androidx.databinding.ObservableField modelTotalBonus = model != null ? model.getSecondaryText() : null;
                    // Points slot 1 at this observable, or at nothing when it is null, so later
                    // changes arrive through onFieldChange case 1.
                    updateRegistration(1, modelTotalBonus);
                    // read model.totalBonus.get()
                    modelTotalBonusText = ((modelTotalBonus != null) ? ((java.lang.String) modelTotalBonus.get()) : (null));
                    // The bonus text is formatted into a string resource that serves as the view's
                    // content description.
                    modelTotalBonusTextDescription = totalBonus.getResources().getString(fi.valrano.app.R.string.purchase_buildorder_totalBonusAmount_contentDescription, modelTotalBonusText);
            }

            if ((dirtyFlags & 0xa4L) != 0) {
                    // read model.numProducts
                    androidx.databinding.ObservableInt modelNumProducts = model != null ? model.getIcon() : null;
                    updateRegistration(2, modelNumProducts);
                    // read model.numProducts.get()
                    int modelNumProductsGet = modelNumProducts != null ? modelNumProducts.get() : 0;
                    // read model.numProducts.get() > 0
                    boolean modelNumProductsGet0 = (modelNumProductsGet) > (0);
                    // getQuantityString picks the plural form by count, so 1 and 3 can yield
                    // different wording; the count is also the format argument.
                    modelNumProductsTextDescription = productCountText.getResources().getQuantityString(fi.valrano.app.R.plurals.purchase_buildorder_numberOfProducts_contentDescription, modelNumProductsGet, Integer.valueOf(modelNumProductsGet));
                    modelNumProductsText = productCountText.getResources().getQuantityString(fi.valrano.app.R.plurals.purchase_buildorder_numberOfProducts, modelNumProductsGet, Integer.valueOf(modelNumProductsGet));
                if((dirtyFlags & 0xa4L) != 0) {
                        dirtyFlags |= modelNumProductsGet0 ? 0x200L : 0x100L;
                }
                    // INVISIBLE rather than GONE, so a count of 0 hides the layout but keeps its
                    // space, while a count of 2 gives VISIBLE.
                    modelNumProductsVisibility = ((modelNumProductsGet0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }

            if ((dirtyFlags & 0xa8L) != 0) {
                    // read model.totalText
                    androidx.databinding.ObservableField modelTotalText = model != null ? model.getPrimaryText() : null;
                    // Slot 3 follows the primary text field, which fills both the total's text and
                    // its content description.
                    updateRegistration(3, modelTotalText);
                    // read model.totalText.get()
                    modelTotalText1 = modelTotalText != null ? ((java.lang.String) modelTotalText.get()) : null;
                    modelTotalTextDescription = total.getResources().getString(fi.valrano.app.R.string.purchase_buildorder_totalOrderPrice_contentDescription, modelTotalText1);
            }

            if ((dirtyFlags & 0xb0L) != 0) {
                    // read model.expanded
                    androidx.databinding.ObservableBoolean modelExpanded = model != null ? model.getTrailingIcon() : null;
                    updateRegistration(4, modelExpanded);
                    // read model.expanded.get()
                    boolean modelExpandedGet = modelExpanded != null ? modelExpanded.get() : false;
                if((dirtyFlags & 0xb0L) != 0) {
                        dirtyFlags |= modelExpandedGet ? 0x8000L : 0x4000L;
                }
                    Resources resources;
                    int expandTextRes;
                    // Expanded shows the collapse label and collapsed shows the expand label, so
                    // the button text offers the opposite state.
                    if (modelExpandedGet) {
                        resources = expandButton.getResources();
                        expandTextRes = fi.valrano.app.R.string.purchase_buildorder_selectedProducts_collapse_button;
                    }
                    else {
                        resources = expandButton.getResources();
                        expandTextRes = fi.valrano.app.R.string.purchase_buildorder_selectedProducts_expand_button;
                    }
                    modelExpandText = resources.getString(expandTextRes);
            }
        }

        if ((dirtyFlags & 0x20000L) != 0) {

                // read model != null ? model.products : null
                androidx.databinding.ObservableArrayList modelProducts = (model != null) ? (model.getChangeRegistry()) : (null);
            // Slot 0 watches this list, so adding or removing items sets 0x1 and reruns the
            // visibility decision.
            updateRegistration(0, modelProducts);

                // read !model.products.isEmpty()
                modelProductsNotEmpty = !(modelProducts != null ? modelProducts.isEmpty() : false);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
                // The button shows only when the model is collapsible and its product list is
                // non-empty; otherwise it becomes GONE and gives up its space.
                if (!modelIsCollapsible) {
                    modelProductsNotEmpty = false;
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    dirtyFlags |= modelProductsNotEmpty ? 0x2000L : 0x1000L;
                }
                expandButtonVisibility = ((modelProductsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each write below tests the same mask that computed its value above.
        if ((dirtyFlags & 0xa4L) != 0) {
                productCountLayout.setVisibility(modelNumProductsVisibility);
                TextViewBindingAdapter.setText(productCountText, modelNumProductsText);
                // setContentDescription exists from API level 4, so older builds get the text
                // without a description.
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    productCountText.setContentDescription(modelNumProductsTextDescription);
                }
        }
        if ((dirtyFlags & 0xa8L) != 0) {
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    total.setContentDescription(modelTotalTextDescription);
                }
                TextViewBindingAdapter.setText(total, modelTotalText1);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                fi.valrano.app.util2.TextViewUtils.setGravity(totalBonus, modelIsCollapsibleGravityCenterGravityEnd);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                    totalBonus.setContentDescription(modelTotalBonusTextDescription);
                }
                TextViewBindingAdapter.setText(totalBonus, modelTotalBonusText);
        }
        // Only a full invalidate attaches the click listener; model or presenter changes leave it
        // in place.
        if ((dirtyFlags & 0x80L) != 0) {
                expandButton.setOnClickListener(expandClickListener);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
                TextViewBindingAdapter.setText(expandButton, modelExpandText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
                expandButton.setVisibility(expandButtonVisibility);
        }
    }

    /* flag mapping
        flag 0 (0x1L): model.products
        flag 1 (0x2L): model.totalBonus
        flag 2 (0x4L): model.numProducts
        flag 3 (0x8L): model.totalText
        flag 4 (0x10L): model.expanded
        flag 5 (0x20L): model
        flag 6 (0x40L): presenter
        flag 7 (0x80L): null
    flag mapping end*/
}
