/*
 * Binds a purchase screen made of a header binding, an info-bar toolbar binding, a divider, an
 * action button and a content list. Its inputs are a header model, a title, a summary model and an
 * info-bar listener; each setter sets its own dirty bit and requests a rebind. Two observable
 * booleans reached through the header model set bits 0x1 and 0x2. A pass reads those booleans,
 * hands models and the title down to the two child bindings, wires the divider and action-button
 * clicks, and then runs both children's pending work. invalidateAll() and hasPendingBindings()
 * also cover both child bindings.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.buildorder.PurchaseScreenBinding;
import fi.valrano.app.buildorder.ViewBinder;
import fi.valrano.app.callback.ClickForwarder;
import fi.valrano.app.infobar.InfoBarListener;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

public class PurchaseBinding extends BuildOrderBinding implements ClickForwarder.ClickListener {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    static {
        // The array has eight slots: the header layout included into container slot 1 takes slot
        // 5, the info bar included into slot 3 takes slot 6, and the content list id maps to slot
        // 7.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1, 
              new String[] {"view_purchase_common_header"},
              new int[] {5},
              new int[] {fi.valrano.app.R.layout.view_purchase_common_header});
        includes.setIncludes(3, 
              new String[] {"view_purchase_info_bar"},
              new int[] {6},
              new int[] {fi.valrano.app.R.layout.view_purchase_info_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_list_content, 7);
    }
    // reused click listener for the action button
    public ModelClickListener cachedClickListener;
    // one bit per observed field and variable; set bits are rebound in executeBindings()
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout contentLayout;
    public final AbstractCouponItemBinding headerBinding;
    public final View divider;
    public final Button actionButton;
    // listeners
    public final View.OnClickListener clickListener;

    /**
     * bindModel() returns null for a null model, so the button ends up with no listener; onClick()
     * calls bindView() with the clicked view on the last bound model.
     */
    public static class ModelClickListener implements android.view.View.OnClickListener{
        public ViewBinder model;

        public ModelClickListener bindModel(ViewBinder model) {
            this.model = model;
            return this.model == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.model.bindView(arg0);
        }
    }

    public PurchaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public PurchaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are passed, matching the three cases in onFieldChange().
        super(bindingComponent, root, 3
            , (PurchaseInfoBarBinding) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[7]
            );
        // Registering the toolbar and header as contained bindings routes their rebind requests
        // through this binding.
        setContainedBinding(this.toolbar);
        this.headerLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.headerBinding = (AbstractCouponItemBinding) bindings[5];
        setContainedBinding(this.headerBinding);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.actionButton = (Button) bindings[4];
        this.actionButton.setTag(null);
        
        setRootTag(root);
        this.clickListener = new ClickForwarder(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 lies in every mask tested in executeBindings(); the children are
                // invalidated as well, since this pass only hands values to them and then runs
                // them.
                mDirtyFlags = 0x80L;
        }
        headerBinding.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, because this binding's pass runs theirs at the end.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 33, 60, 26 and 29 map to the four setters; a value of the wrong type throws
        // ClassCastException and any other id returns false.
        if (33 == variableId) {
            setHeaderModel((PurchaseScreenBinding) variable);
        }
        else if (60 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (26 == variableId) {
            setSummaryModel((ViewBinder) variable);
        }
        else if (29 == variableId) {
            setListener((InfoBarListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderModel(PurchaseScreenBinding headerModel) {
        this.headerModel = headerModel;
        synchronized(this) {
            // Bit 0x8 reruns both header-model reads and sends the model and its info bar to the
            // children again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setSummaryModel(ViewBinder summaryModel) {
        this.summaryModel = summaryModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setListener(InfoBarListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls in executeBindings(): 0 loading, 1 buttonState; slot 2 is the toolbar
        // binding.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeButtonState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeHeader((PurchaseInfoBarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLoading(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtonState(androidx.databinding.ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(PurchaseInfoBarBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        // Each field is read once, so the pass works from one consistent set of values even if a
        // setter runs meanwhile.
        PurchaseScreenBinding headerModel = this.headerModel;
        java.lang.String title = this.title;
        ViewBinder summaryModel = this.summaryModel;
        InfoBarListener listener = this.listener;
        boolean headerModelInfoBarLoadingGet = false;
        ModelClickListener summaryModelClickListener = null;
        boolean headerModelButtonStateGet = false;
        PurchaseInfoBarViewModel headerModelInfoBar = null;

        // Mask 0x8b groups loading (0x1), buttonState (0x2), headerModel (0x8) and all (0x80), the
        // inputs of the two reads below.
        if ((dirtyFlags & 0x8bL) != 0) {
            if ((dirtyFlags & 0x8aL) != 0) {
                    androidx.databinding.ObservableBoolean headerModelButtonState = null;
                    if (headerModel != null) {
                        // read headerModel.buttonState
                        headerModelButtonState = headerModel.getRootBinding();
                    }
                    // The observer is re-registered on every read so it follows the current header
                    // model's boolean; a null value clears slot 1.
                    updateRegistration(1, headerModelButtonState);

                    if (headerModelButtonState != null) {
                        // read headerModel.buttonState.get()
                        headerModelButtonStateGet = headerModelButtonState.get();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    // Every bit of 0x88 is also in 0x89, so the info-bar model is always computed
                    // before the 0x88 update sends it to the toolbar.
                    if (headerModel != null) {
                        // read headerModel.infoBarViewModel
                        headerModelInfoBar = headerModel.getInfoBarModel();
                    }

                    androidx.databinding.ObservableBoolean headerModelInfoBarLoading = null;
                    if (headerModelInfoBar != null) {
                        // read headerModel.infoBarViewModel.loading
                        headerModelInfoBarLoading = headerModelInfoBar.getExtra();
                    }
                    updateRegistration(0, headerModelInfoBarLoading);

                    if (headerModelInfoBarLoading != null) {
                        // read headerModel.infoBarViewModel.loading.get()
                        headerModelInfoBarLoadingGet = headerModelInfoBarLoading.get();
                    }
            }
        }
        // With no summary model the local stays null, so the 0xa0 update clears the button's
        // listener; the cached listener keeps its previous model.
        if ((dirtyFlags & 0xa0L) != 0 && summaryModel != null) {
                ModelClickListener clickListenerForModel = this.cachedClickListener;
                if (clickListenerForModel == null) {
                    clickListenerForModel = new ModelClickListener();
                    this.cachedClickListener = clickListenerForModel;
                }
                summaryModelClickListener = clickListenerForModel.bindModel(summaryModel);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.toolbar.setInfoBarViewModel(headerModelInfoBar);
            this.headerBinding.setViewModel(headerModel);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.toolbar.setPurchaseInfoItem(listener);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.headerBinding.setPresenter(summaryModel);
            this.actionButton.setOnClickListener(summaryModelClickListener);
        }
        // Example: setTitle() alone leaves only 0x10 set; of all the masks only 0x90 matches, so
        // the header binding just receives the new label before it runs.
        if ((dirtyFlags & 0x90L) != 0) {
            this.headerBinding.setLabel(title);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The divider gets the shared clickListener and is clickable only while loading is
            // true; a null header model, info bar or field gives false.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.divider, this.clickListener, headerModelInfoBarLoadingGet);
        }
        if ((dirtyFlags & 0x8aL) != 0) {
            // A null header model or field leaves the flag false, so the button is disabled.
            this.actionButton.setEnabled(headerModelButtonStateGet);
        }
        // The children run last, after this pass has handed them their values, so they apply the
        // new header model, title and listener in the same pass.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // listener
        InfoBarListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // A null listener makes the click a no-op; otherwise the click calls collapse() on it.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.collapse();
        }
    }
    /* flag mapping
        flag 0 (0x1L): headerModel.infoBarViewModel.loading
        flag 1 (0x2L): headerModel.buttonState
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): headerModel
        flag 4 (0x10L): title
        flag 5 (0x20L): summaryModel
        flag 6 (0x40L): listener
        flag 7 (0x80L): all
    flag mapping end*/
}
