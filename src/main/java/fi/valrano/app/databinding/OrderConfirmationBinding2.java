/*
 * Binds an order-confirmation layout to an OrderConfirmationViewModel and a ConfirmationFragment.
 * The view model's observable fields drive texts and visibilities, and the fragment receives
 * proceed and cancel clicks. Changes arrive through setViewModel, setState, invalidateAll or
 * onFieldChange, each of which only ORs a bit into mDirtyFlags under the instance lock.
 * executeBindings later takes and clears those bits and refreshes just the views whose masks they
 * hit, re-registering every observable it reads under a local id 0–8 that onFieldChange switches
 * on. Two nested bindings, one per included layout, are invalidated, checked and executed together
 * with this one.
 */
package fi.valrano.app.databinding;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.purchase.confirmation.ConfirmationFragment;
import fi.valrano.app.purchase.confirmation.OrderConfirmationViewModel;
import fi.valrano.app.purchase.infobar.PurchaseInfoBarViewModel;

public class OrderConfirmationBinding2 extends OrderConfirmationBinding {

    /**
     * Describes the two layouts included inside binding slot 1, which mapBindings places in slots
     * 11 and 12.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to slots 10, 13 and 14, so mapBindings still
     * finds them and the constructor can pass them to the superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout mRootFrame;
    @NonNull
    public final LinearLayout mRootLayout;
    @Nullable
    public final AbstractCouponItemBinding mHeaderBinding;
    @NonNull
    public final FrameLayout mPaymentFrame;
    @NonNull
    public final TextView mDeliveryHeader;
    @NonNull
    public final TextView mSummaryPrice;
    @NonNull
    public final TextView mSummaryLabel;
    @NonNull
    public final TextView mDeliveryText;
    @NonNull
    public final Button mProceedButton;
    @NonNull
    public final LinearLayout mGooglePayContainer;
    @NonNull
    public final Button mCancelButton;
    /**
     * Created on the first rebind with a non-null state and reused afterwards; only its handler is
     * replaced, through attach.
     */
    @Nullable
    public ProceedClickListener mProceedListener;
    @Nullable
    public CancelClickListener mCancelListener;
    // Each bit marks a part of the layout that must be refreshed on the next executeBindings().
    public long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[]{"view_purchase_common_header", "view_purchase_confirmation_info_bar"}, new int[]{11, 12}, new int[]{R.layout.view_purchase_common_header, R.layout.view_purchase_confirmation_info_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_googlepay_button, 10);
        sViewsWithIds.put(R.id.rv_products, 13);
        sViewsWithIds.put(R.id.tv_order_confirmation_summary_delivery, 14);
    }

    /**
     * Finds all 15 views and nested bindings under root in one pass and hands the resulting slot
     * array to the main constructor.
     */
    public OrderConfirmationBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 0–9 are this layout's own views, 10, 13 and 14 plus the nested binding in 12 go to the
     * superclass, and 11 is the other nested binding. The 9 passed up is the number of local
     * observable ids, matching the cases of onFieldChange.
     */
    public OrderConfirmationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9, (View) bindings[10], (AbstractPurchaseInfoBarBinding) bindings[12], (RecyclerView) bindings[13], (TextView) bindings[14]);
        // Starts with every bit set so nothing counts as clean before the first pass;
        // invalidateAll at the end narrows this to the full-refresh bit 2048.
        this.mDirtyFlags = -1L;
        setContainedBinding(header);
        this.mRootFrame = (FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[1];
        this.mRootLayout.setTag(null);
        this.mHeaderBinding = (AbstractCouponItemBinding) bindings[11];
        setContainedBinding(mHeaderBinding);
        this.mPaymentFrame = (FrameLayout) bindings[2];
        this.mPaymentFrame.setTag(null);
        this.mDeliveryHeader = (TextView) bindings[3];
        this.mDeliveryHeader.setTag(null);
        this.mSummaryPrice = (TextView) bindings[4];
        this.mSummaryPrice.setTag(null);
        this.mSummaryLabel = (TextView) bindings[5];
        this.mSummaryLabel.setTag(null);
        this.mDeliveryText = (TextView) bindings[6];
        this.mDeliveryText.setTag(null);
        this.mProceedButton = (Button) bindings[7];
        this.mProceedButton.setTag(null);
        this.mGooglePayContainer = (LinearLayout) bindings[8];
        this.mGooglePayContainer.setTag(null);
        this.mCancelButton = (Button) bindings[9];
        this.mCancelButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each onChange handler reacts only to fieldId 0, the library's id for a change of the whole
     * observable, by setting its own bit and returning true; any other fieldId is ignored and
     * reported as unhandled.
     */
    public final boolean onChangeInfoBinding(AbstractPurchaseInfoBarBinding AbstractPurchaseInfoBarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 4 belongs to the observable from getPaymentText and, through mask 2564, refreshes only
     * mSummaryLabel.
     */
    public final boolean onChangeViewModelTitleText(androidx.databinding.ObservableField observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelPaymentVisible(androidx.databinding.ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelProceedEnabled(androidx.databinding.ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelCancelEnabled(androidx.databinding.ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelDeliveryVisible(androidx.databinding.ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTotalText(androidx.databinding.ObservableField observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 1 belongs to the observable from getPendingOrderCancelVisible, registered as local id 0;
     * mask 2561 applies it to mCancelButton only.
     */
    public final boolean onChangeViewModel(androidx.databinding.ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelDeliveryText(androidx.databinding.ObservableField observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2048;
        }
        mHeaderBinding.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 cancel visibility, 2 payment text,
        // 3 pickup time, 4 isGooglePay, 5 isPrePaid, 6 info-bar leading icon, 7 controls enabled,
        // 8 delivery type, and 1 the info-bar binding. Unknown ids return false and the change is
        // ignored.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModel((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeInfoBinding((AbstractPurchaseInfoBarBinding) object, fieldId);
            }
            case 2: {
                return onChangeViewModelTitleText((androidx.databinding.ObservableField) object, fieldId);
            }
            case 3: {
                return onChangeViewModelTotalText((androidx.databinding.ObservableField) object, fieldId);
            }
            case 4: {
                return onChangeViewModelProceedEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 5: {
                return onChangeViewModelCancelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 6: {
                return onChangeViewModelPaymentVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 7: {
                return onChangeViewModelDeliveryVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 8: {
                return onChangeViewModelDeliveryText((androidx.databinding.ObservableField) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the bits in one locked step means a change that arrives during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderConfirmationViewModel viewModel = this.mViewModel;
        ConfirmationFragment state = this.mState;
        int googlePayVisibility = 0;
        String proceedButtonText = null;
        int paymentFrameVisibility = 0;
        String deliveryText = null;
        String titleText = null;
        PurchaseInfoBarViewModel infoBarViewModel = null;
        int cancelButtonVisibility = 0;
        int proceedButtonVisibility = 0;
        int deliveryVisibility = 0;
        int containerVisibility = 0;
        String summaryLabelText = null;
        String summaryPriceText = null;
        // 3069 is the union of bits 1, 4, 8, 16, 32, 64, 128, 256, 512 and 2048, so this block
        // runs only when a view-model value, the view model itself or a full refresh is pending.
        // Each inner mask adds 2560 (new view model or full refresh) to one observable's bit: a
        // lone pickup-time change sets bit 8, 2568 & 8 is non-zero, and only summaryPriceText is
        // read.
        if ((dirtyFlags & 3069L) != 0) {
            if ((dirtyFlags & 2561L) != 0) {
                ObservableBoolean cancelButtonVisible = ((viewModel != null) ? viewModel.getPendingOrderCancelVisible() : null);
                // Re-registering keeps onFieldChange watching the current observable; a null view
                // model or getter result leaves nothing registered under id 0 and the value falls
                // back to false.
                updateRegistration(0, cancelButtonVisible);
                boolean cancelButtonVisibleValue = cancelButtonVisible != null ? cancelButtonVisible.get() : false;
                if ((dirtyFlags & 2561L) != 0) {
                    dirtyFlags |= cancelButtonVisibleValue ? 2097152L : 1048576L;
                }
                // 0 is View.VISIBLE and 4 View.INVISIBLE, so the cancel button keeps its space
                // when hidden, unlike the other views here, which use 8 (View.GONE).
                cancelButtonVisibility = cancelButtonVisibleValue ? 0 : 4;
            }
            if ((dirtyFlags & 2564L) != 0) {
                ObservableField<String> viewModelTitleText = ((viewModel != null) ? viewModel.getPaymentText() : null);
                updateRegistration(2, viewModelTitleText);
                summaryLabelText = ((viewModelTitleText != null) ? viewModelTitleText.get() : null);
            }
            if ((dirtyFlags & 2568L) != 0) {
                ObservableField<String> viewModelTotalText = ((viewModel != null) ? viewModel.getPickupTime() : null);
                updateRegistration(3, viewModelTotalText);
                summaryPriceText = ((viewModelTotalText != null) ? viewModelTotalText.get() : null);
            }
            if ((dirtyFlags & 2576L) != 0) {
                ObservableBoolean googlePayVisible = ((viewModel != null) ? viewModel.isGooglePay() : null);
                updateRegistration(4, googlePayVisible);
                boolean googlePayVisibleValue = googlePayVisible != null ? googlePayVisible.get() : false;
                if ((dirtyFlags & 2576L) != 0) {
                    dirtyFlags |= googlePayVisibleValue ? 40960L : 20480L;
                }
                // The two results are always opposite: true gives the proceed button 8 and the
                // other value 0, and false the reverse.
                proceedButtonVisibility = googlePayVisibleValue ? 8 : 0;
                googlePayVisibility = googlePayVisibleValue ? 0 : 8;
            }
            if ((dirtyFlags & 2592L) != 0) {
                ObservableBoolean prepayment = ((viewModel != null) ? viewModel.isPrePaid() : null);
                updateRegistration(5, prepayment);
                boolean prepaymentValue = prepayment != null ? prepayment.get() : false;
                if ((dirtyFlags & 2592L) != 0) {
                    dirtyFlags |= prepaymentValue ? 134348800L : 67174400L;
                }
                // Both the title and the button text follow isPrePaid; a null view model reads as
                // false and picks the payment-at-restaurant strings.
                titleText = getRoot().getResources().getString(prepaymentValue ? R.string.purchase_confirmation_title_prepayment : R.string.purchase_confirmation_title_paymentAtRestaurant);
                Resources resources = this.mProceedButton.getResources();
                proceedButtonText = resources.getString(prepaymentValue ? R.string.purchase_confirmation_button_proceed_prepayment : R.string.purchase_confirmation_button_proceed_payment_atRestaurant);
            }
            if ((dirtyFlags & 2624L) != 0) {
                // Kept in a local so the same object can be handed to the nested info-bar binding;
                // every mask that pushes it also matches 2624, so it is always computed first.
                infoBarViewModel = ((viewModel != null) ? viewModel.getInfoBarModel() : null);
                androidx.databinding.ObservableBoolean infoBarVisible = infoBarViewModel != null ? infoBarViewModel.getLeadingIcon() : null;
                updateRegistration(6, infoBarVisible);
                boolean infoBarVisibleValue = infoBarVisible != null ? infoBarVisible.get() : false;
                if ((dirtyFlags & 2624L) != 0) {
                    dirtyFlags |= infoBarVisibleValue ? 524288L : 262144L;
                }
                paymentFrameVisibility = infoBarVisibleValue ? 0 : 8;
            }
            if ((dirtyFlags & 2688L) != 0) {
                ObservableBoolean deliveryVisible = ((viewModel != null) ? viewModel.getControlsEnabled() : null);
                updateRegistration(7, deliveryVisible);
                boolean deliveryVisibleValue = deliveryVisible != null ? deliveryVisible.get() : false;
                if ((dirtyFlags & 2688L) != 0) {
                    dirtyFlags |= deliveryVisibleValue ? 33554432L : 16777216L;
                }
                containerVisibility = deliveryVisibleValue ? 0 : 8;
            }
            if ((dirtyFlags & 2816L) != 0) {
                ObservableField<String> viewModelDeliveryText = ((viewModel != null) ? viewModel.getDeliveryType() : null);
                updateRegistration(8, viewModelDeliveryText);
                deliveryText = ((viewModelDeliveryText != null) ? viewModelDeliveryText.get() : null);
                // TextUtils.isEmpty treats null and an empty string alike, so a missing delivery
                // type hides both the delivery header and the text with 8.
                boolean deliveryTextEmpty = TextUtils.isEmpty(deliveryText);
                if ((dirtyFlags & 2816L) != 0) {
                    dirtyFlags |= deliveryTextEmpty ? 8388608L : 4194304L;
                }
                deliveryVisibility = deliveryTextEmpty ? 8 : 0;
            }
        }
        // Listeners are bound only when the state changed or on a full refresh (3072 = 1024 |
        // 2048); with a null state both stay null and clicks are removed from all three views.
        ProceedClickListener stateOnConfirmClickedStateProceedListener = null;
        CancelClickListener stateOnCloseClickedStateCancelListener = null;
        if ((dirtyFlags & 3072L) != 0 && state != null) {
            if (mProceedListener == null) {
                mProceedListener = new ProceedClickListener();
            }
            stateOnConfirmClickedStateProceedListener = mProceedListener.attach(state);
            if (mCancelListener == null) {
                mCancelListener = new CancelClickListener();
            }
            stateOnCloseClickedStateCancelListener = mCancelListener.attach(state);
        }
        if ((dirtyFlags & 3072L) != 0) {
            this.rootView.setOnClickListener(stateOnConfirmClickedStateProceedListener);
            this.mHeaderBinding.setPresenter(state);
            this.mProceedButton.setOnClickListener(stateOnConfirmClickedStateProceedListener);
            this.mCancelButton.setOnClickListener(stateOnCloseClickedStateCancelListener);
        }
        // The Google Pay button follows the Google Pay flag, the opposite of the proceed button.
        if ((dirtyFlags & 2576L) != 0) {
            this.rootView.setVisibility(googlePayVisibility);
            this.mProceedButton.setVisibility(proceedButtonVisibility);
        }
        // The nested bindings only need new models when the view model was replaced or everything
        // is refreshed; changes inside those models are tracked by the nested bindings.
        if ((dirtyFlags & 2560L) != 0) {
            this.header.setViewModel(infoBarViewModel);
            this.mHeaderBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 2592L) != 0) {
            this.mHeaderBinding.setLabel(titleText);
            TextViewBindingAdapter.setText(this.mProceedButton, proceedButtonText);
        }
        if ((dirtyFlags & 2624L) != 0) {
            this.mPaymentFrame.setVisibility(paymentFrameVisibility);
        }
        if ((dirtyFlags & 2816L) != 0) {
            this.mDeliveryHeader.setVisibility(deliveryVisibility);
            TextViewBindingAdapter.setText(this.mDeliveryText, deliveryText);
            this.mDeliveryText.setVisibility(deliveryVisibility);
        }
        if ((dirtyFlags & 2568L) != 0) {
            TextViewBindingAdapter.setText(this.mSummaryPrice, summaryPriceText);
        }
        if ((dirtyFlags & 2564L) != 0) {
            TextViewBindingAdapter.setText(this.mSummaryLabel, summaryLabelText);
        }
        if ((dirtyFlags & 2688L) != 0) {
            this.mGooglePayContainer.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 2561L) != 0) {
            this.mCancelButton.setVisibility(cancelButtonVisibility);
        }
        // Runs the nested bindings' pending work in the same pass, after this binding has pushed
        // its new variables into them.
        ViewDataBinding.executeBindingsOn(this.mHeaderBinding);
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // 33 and 26 are the ids that setViewModel and setState announce through
        // notifyPropertyChanged; any other id returns false, telling the caller the variable was
        // not taken.
        boolean variableSet = true;
        if (33 == variableId) {
            setViewModel((OrderConfirmationViewModel) variableValue);
        } else if (26 == variableId) {
            setState((ConfirmationFragment) variableValue);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(ConfirmationFragment state) {
        // Bit 1024 drives only the listener and presenter block; requestRebind schedules
        // executeBindings rather than running it at once.
        this.mState = state;
        synchronized (this) {
            mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(OrderConfirmationViewModel viewModel) {
        // Bit 512 is in every view-model mask, so replacing the view model rereads every
        // observable and re-registers each against the new object.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 512;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Holds the current fragment so one listener object can stay on the views while the fragment
     * changes; attach returns null for a null fragment so no listener is set at all.
     */
    public static class ProceedClickListener implements View.OnClickListener {
        public ConfirmationFragment mHandler;

        public ProceedClickListener attach(ConfirmationFragment value) {
            mHandler = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // mHandler is only set through attach, which executeBindings calls with a non-null
            // state before installing this listener.
            mHandler.onConfirmClicked(view);
        }
    }

    /**
     * Same pattern as ProceedClickListener, but clicks are routed to onCloseClicked.
     */
    public static class CancelClickListener implements View.OnClickListener {
        public ConfirmationFragment mHandler;

        public CancelClickListener attach(ConfirmationFragment value) {
            mHandler = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            mHandler.onCloseClicked(view);
        }
    }
}
