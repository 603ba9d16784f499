/*
 * Wraps an included info bar layout and forwards two variables to it. setViewModel marks bit 0x1
 * and setPresenter marks bit 0x2. executeBindings passes each changed value to the inner binding,
 * then runs that binding's pending work in the same pass. This binding registers no observables of
 * its own, so onFieldChange always returns false.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

public class PurchaseInfoBarBinding4 extends AbstractPurchaseInfoBarBinding {

    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray viewsWithIds;
    public final LinearLayout container5;
    public final PurchaseInfoBarInnerBinding infoBarInner;
    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 0x4.
     */
    public long dirtyFlags = -1L;

    // Layout included into this binding, by parent view index
    static {
        // The root view (index 0) includes the inner info bar layout, mapped into binding slot 2.
        // Slot 1 is the container passed to the superclass.
        includes.setIncludes(0, new String[]{"view_purchase_info_bar_inner"}, new int[]{2},
                new int[]{R.layout.view_purchase_info_bar_inner});
        viewsWithIds = null;
    }

    public PurchaseInfoBarBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public PurchaseInfoBarBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
        );
        this.container.setTag(null);
        this.infoBarInner = (PurchaseInfoBarInnerBinding) bindings[2];
        setContainedBinding(this.infoBarInner);
        this.container5 = (LinearLayout) bindings[0];
        this.container5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The inner binding is invalidated along with this one, so a full refresh reaches its
        // views.
        infoBarInner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the inner binding also counts, because this binding flushes it in
        // executeBindings.
        if (infoBarInner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int scratch) {
        return false;
    }

    @Override
    public void setViewModel(PurchaseInfoBarViewModel itemModel) {
        this.viewModel = itemModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    public void setPresenter(InfoBarListener presenter) {
        this.actions = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 33 selects the view model and 26 the presenter; any other id returns false.
        if (33 == variableId) {
            setViewModel((PurchaseInfoBarViewModel) variable);
        } else if (26 == variableId) {
            setPresenter((InfoBarListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PurchaseInfoBarViewModel itemModel = this.viewModel;
        InfoBarListener presenter = this.actions;

        // 0x6 means a presenter change or a full invalidation, and 0x5 a model change or a full
        // invalidation, so a full refresh pushes both values.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.infoBarInner.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            this.infoBarInner.setModel(itemModel);
        }
        // This runs after both setters, so the inner binding binds the values pushed in this pass.
        executeBindingsOn(infoBarInner);
    }
}
