/*
 * Keeps the add-payment-card layout in step with its view model. The submit button's enabled state
 * and the visibility of the content layout and progress bar follow three ObservableBoolean values,
 * and a submit click goes to the actions fragment. Setters and observable callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes just the views whose masks match. Bit 0x20 means a full refresh, 0x10 and 0x8 a new
 * viewModel or actions, and 0x1 to 0x4 a change in one observable.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.braintreepayments.cardform.view.CardForm;

import fi.valrano.app.R;
import fi.valrano.app.purchase.payment.AddPaymentCardViewModel;
import fi.valrano.app.cards.AddPaymentCardFragment2;

public class AddPaymentCardBinding extends AbstractAddPaymentCardBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These two views are found by id rather than by binding tag. They take indices 4 and 5, after
     * the tagged views 0 to 3, in the array that mapBindings returns.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.card_form, 5);
    }

    // views
    public final FrameLayout container;
    public final Button submitButton;
    public final ConstraintLayout contentLayout;
    // listeners
    public ClickHandler clickListener;

    /**
     * Scans root for 6 views into an array, then delegates to the array constructor.
     */
    public AddPaymentCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Index map: 0 container, 1 submitButton, 2 contentLayout, 3 progressBar, 4 titleText, 5
     * cardForm. The 3 passed up is the number of observable slots, one for each ObservableBoolean
     * registered in executeBindings.
     */
    public AddPaymentCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (CardForm) bindings[5]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[4]
        );
        this.container = (FrameLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings looked for. titleText and
        // cardForm were found by id, so they are not cleared.
        this.container.setTag(null);
        this.submitButton = (Button) bindings[1];
        this.submitButton.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        // setRootTag lets the binding be looked up from the root view later, and invalidateAll
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Handles changes in local slot 0, the form-valid observable. ObservableBoolean.set notifies
     * with field id 0, which sets bit 0x1 so that only submitButton's enabled state is refreshed.
     * Any other id returns false and schedules nothing.
     */
    public final boolean onFirstFieldChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern for slot 2, the loading observable: it sets bit 0x4 so that only progressBar
     * visibility is recomputed.
     */
    public final boolean onThirdFieldChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 holds the observable from getScaOverlayVisible; a change sets bit 0x2 so that
     * contentLayout visibility is recomputed.
     */
    public final boolean onSecondFieldChanged(ObservableBoolean object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true while any change, including a fresh construction, is still waiting for
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces all bits with 0x20, which every mask in executeBindings contains. The next pass
     * therefore reads every variable and observable and sets every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Routes an observable change by the slot it was registered in through updateRegistration.
     * Slots 0, 1 and 2 match the registrations made in executeBindings; any other slot returns
     * false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onSecondFieldChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onThirdFieldChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change arriving mid-pass sets fresh bits
        // and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once into locals so that a setter running concurrently cannot swap
        // them partway through the pass.
        AddPaymentCardFragment2 actions = this.actions;
        AddPaymentCardViewModel viewModel = this.viewModel;
        int progressBarVisibility = 0;
        ObservableBoolean viewModelIsContentVisible = null;
        int contentLayoutVisibility = 0;
        ObservableBoolean viewModelIsLoading = null;
        ClickHandler actionsSubmitCard = null;
        ObservableBoolean viewModelIsFormValid = null;
        // Defaults used when viewModel or an observable is null. False leaves the button disabled,
        // contentLayout GONE and progressBar INVISIBLE.
        boolean viewModelIsContentVisibleGet = false;
        boolean viewModelIsLoadingGet = false;
        boolean viewModelIsFormValidGet = false;

            // Mask 0x28 matches a new actions object or a full refresh. The cached ClickHandler is
            // reused and pointed at the new actions. With null actions, actionsSubmitCard stays
            // null and the button's click listener is cleared.
            if((dirtyFlags & 0x28L) != 0) {
                    if(actions != null) {
                    actionsSubmitCard = ((clickListener == null) ? (clickListener = new ClickHandler()) : clickListener).withActions(actions);
                }
            }
            // Mask 0x37 matches any observable bit, a new viewModel or a full refresh; each inner
            // block then narrows to one observable.
            if((dirtyFlags & 0x37L) != 0) {
                    if((dirtyFlags & 0x31L) != 0) {

                            if(viewModel != null) {
                                // read viewModel.isFormValid
                                viewModelIsFormValid = viewModel.getFormContentsValid();
                            }
                            // Registers the observable in slot 0 so that its changes reach
                            // onFirstFieldChanged. Passing null, as happens when viewModel is
                            // null, drops any earlier registration.
                            updateRegistration(0, viewModelIsFormValid);


                            if(viewModelIsFormValid != null) {
                                // read viewModel.isFormValid.get()
                                viewModelIsFormValidGet = viewModelIsFormValid.get();
                            }
                    }
                    if((dirtyFlags & 0x32L) != 0) {

                            if(viewModel != null) {
                                // read viewModel.isContentVisible
                                viewModelIsContentVisible = viewModel.getScaOverlayVisible();
                            }
                            // Slot 1 is for the overlay flag, whose changes arrive in
                            // onSecondFieldChanged.
                            updateRegistration(1, viewModelIsContentVisible);


                            // A true overlay flag shows contentLayout. False or a null observable
                            // gives GONE, which removes it from the layout.
                            if(viewModelIsContentVisible != null) {
                                // read viewModel.isContentVisible.get()
                                viewModelIsContentVisibleGet = viewModelIsContentVisible.get();
                            }
                        if((dirtyFlags & 0x32L) != 0) {
                            if(viewModelIsContentVisibleGet) {
                                    dirtyFlags |= 0x80L;
                                }
                            else {
                                    dirtyFlags |= 0x40L;
                                }
                        }


                            // read viewModel.scaOverlayVisible.get() ? View.VISIBLE : View.GONE
                        contentLayoutVisibility = viewModelIsContentVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
                    }
                    if((dirtyFlags & 0x34L) != 0) {

                            if(viewModel != null) {
                                // read viewModel.isLoading
                                viewModelIsLoading = viewModel.getLoadingIndicatorVisible();
                            }
                            // Slot 2 is for the loading flag, reported through
                            // onThirdFieldChanged.
                            updateRegistration(2, viewModelIsLoading);


                            // Loading true gives VISIBLE, otherwise INVISIBLE. INVISIBLE hides the
                            // spinner but keeps its space, unlike the GONE used for contentLayout.
                            if(viewModelIsLoading != null) {
                                // read viewModel.isLoading.get()
                                viewModelIsLoadingGet = viewModelIsLoading.get();
                            }
                        if((dirtyFlags & 0x34L) != 0) {
                            if(viewModelIsLoadingGet) {
                                    dirtyFlags |= 0x200L;
                                }
                            else {
                                    dirtyFlags |= 0x100L;
                                }
                        }


                            // read viewModel.isLoading.get() ? View.VISIBLE : View.INVISIBLE
                        progressBarVisibility = viewModelIsLoadingGet ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                    }
            }
        // Views are written only after all values are computed, each behind the same mask used to
        // compute it. Example: after setViewModel the flags are 0x10, which matches 0x31, 0x32 and
        // 0x34 but not 0x28, so the click listener is left as it is.
        if ((dirtyFlags & 0x28L) != 0) {
            this.submitButton.setOnClickListener(actionsSubmitCard);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.submitButton.setEnabled(viewModelIsFormValidGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isFormValid
        flag 1 (0x2L): viewModel.isContentVisible
        flag 2 (0x4L): viewModel.isLoading
        flag 3 (0x8L): actions
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.scaOverlayVisible.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.scaOverlayVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.isLoading.get() ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): viewModel.isLoading.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Generic entry point keyed by variable id: 26 routes to setActions and 65 to
        // setViewModel. Any other id returns false, so the caller can tell that this binding has
        // no such variable.
        boolean variableSet = true;
        if (26 == variableId) {
            setActions((fi.valrano.app.cards.AddPaymentCardFragment2) variable);
        }
        else if (65 == variableId) {
            setViewModel((fi.valrano.app.purchase.payment.AddPaymentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x8, which only the click-listener mask 0x28 contains, so a new actions object
     * rebinds the submit click and nothing else. notifyPropertyChanged informs listeners on this
     * binding using the same id, 26.
     */
    @Override
    public void setActions(fi.valrano.app.cards.AddPaymentCardFragment2 Actions) {
        this.actions = Actions;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    /**
     * Sets bit 0x10, which appears in all three observable masks but not in 0x28. The next pass
     * re-reads and re-registers each observable from the new view model.
     */
    @Override
    public void setViewModel(fi.valrano.app.purchase.payment.AddPaymentCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Click listener cached in clickListener and reused across rebinds. withActions returns null
     * for null actions, so the button gets no listener when there is no actions object. onClick
     * forwards the clicked view to actions.submitCard.
     */
    public static class ClickHandler  implements android.view.View.OnClickListener{
        public fi.valrano.app.cards.AddPaymentCardFragment2 actions;
    
        public ClickHandler withActions(fi.valrano.app.cards.AddPaymentCardFragment2 actions) {
            this.actions = actions;
            return actions == null? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.actions.submitCard(view); 
        }
    }
}
