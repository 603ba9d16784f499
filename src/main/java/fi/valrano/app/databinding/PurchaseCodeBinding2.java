/*
 * Binds a purchase code screen: it maps a 21-slot view array that holds nine nested layout
 * bindings, pushes values from a PurchaseCodeViewModel, a PurchaseCodeBaseFragment and two banner
 * values into those views and nested bindings, and wires four click listeners to the fragment.
 * Each setter ORs a dirty bit and requests a rebind; observable values read from the view model
 * are registered in numbered slots, and their changes come back through onFieldChange as more
 * dirty bits. executeBindings reads and clears the bits, updates only the views each bit covers,
 * then runs the nested bindings so they match in the same pass.
 */
package fi.valrano.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.items2.ObservableState;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.purchase.common.order.details.OrderClubDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPickupDetailsViewModel;
import fi.valrano.app.purchase.common.order.details.OrderRestaurantDetailsViewModel;
import fi.valrano.app.screens.PurchaseCodeBaseFragment;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.util2.ViewTintHelper;

public class PurchaseCodeBinding2 extends PurchaseCodeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each setIncludes call names a parent slot (0, 1, 5 or 6), the included layout names, the
        // slots their bindings land in and their layout resources; slot 6 includes the same order
        // item layout twice, into slots 14 and 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[]{"view_notification_banner"}, new int[]{19}, new int[]{R.layout.view_notification_banner});
        sIncludes.setIncludes(1, new String[]{"merge_code_view_common"}, new int[]{11}, new int[]{R.layout.merge_code_view_common});
        sIncludes.setIncludes(5, new String[]{"view_purchase_details_restaurant", "view_purchase_details_delivery", "view_purchase_details_payment_method", "view_purchase_details_payment_info", "view_purchase_details_user_information"}, new int[]{12, 13, 16, 17, 18}, new int[]{R.layout.view_purchase_details_restaurant, R.layout.view_purchase_details_delivery, R.layout.view_purchase_details_payment_method, R.layout.view_purchase_details_payment_info, R.layout.view_purchase_details_user_information});
        sIncludes.setIncludes(6, new String[]{"view_purchase_details_order_item", "view_purchase_details_order_item"}, new int[]{14, 15}, new int[]{R.layout.view_purchase_details_order_item, R.layout.view_purchase_details_order_item});
        sViewsWithIds = new SparseIntArray();
        // The scroll view is found by id into slot 20 and passed to the base constructor.
        sViewsWithIds.put(R.id.sv_content, 20);
    }
    // listeners
    public FirstActionListener firstActionListener;
    public SecondActionListener secondActionListener;
    public ThirdActionListener thirdActionListener;
    public FourthActionListener fourthActionListener;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8, 0x10, 0x20 and 0x400 come from observed slots through
     * onFieldChange; 0x40 is redeemInfo, 0x80 purchaseInfo, 0x100 actions, 0x200 viewModel and
     * 0x800 a full rebind.
     */
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout frameContainer;
    public final ImageButtonRowBinding notificationBanner;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final Button primaryButton;
    public final LinearLayout actionsLayout;
    public final RestaurantDetailsBinding restaurantDetails;
    public final OrderPickupDetailsBinding deliveryDetails;
    public final OrderDateTimeBinding paymentMethodDetails;
    public final OrderPaymentDetailsBinding paymentInfoDetails;
    public final OrderClubDetailsBinding userInfoDetails;
    public final PurchaseCodeOrderItemBinding orderItemOne;
    public final PurchaseCodeOrderItemBinding orderItemTwo;
    public final Button shareButton;
    public final TextView statusText;
    public final Button secondaryButton;

    public PurchaseCodeBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public PurchaseCodeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed slots, matching cases 0 to 5 in onFieldChange and the
        // indexes given to updateRegistration.
        super(bindingComponent, root, 6
            , (PurchaseCodeBinding3) bindings[11]
            , (LinearLayout) bindings[6]
            , (ScrollView) bindings[20]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // setContainedBinding links each nested binding to this one, so a rebind the nested
        // binding requests is routed through this binding.
        setContainedBinding(this.includeCodeViewCommon);
        this.container.setTag(null);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.notificationBanner = (ImageButtonRowBinding) bindings[19];
        setContainedBinding(this.notificationBanner);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.subtitleText = (TextView) bindings[10];
        this.subtitleText.setTag(null);
        this.primaryButton = (Button) bindings[4];
        this.primaryButton.setTag(null);
        this.actionsLayout = (LinearLayout) bindings[5];
        this.actionsLayout.setTag(null);
        this.restaurantDetails = (RestaurantDetailsBinding) bindings[12];
        setContainedBinding(this.restaurantDetails);
        this.deliveryDetails = (OrderPickupDetailsBinding) bindings[13];
        setContainedBinding(this.deliveryDetails);
        this.paymentMethodDetails = (OrderDateTimeBinding) bindings[16];
        setContainedBinding(this.paymentMethodDetails);
        this.paymentInfoDetails = (OrderPaymentDetailsBinding) bindings[17];
        setContainedBinding(this.paymentInfoDetails);
        this.userInfoDetails = (OrderClubDetailsBinding) bindings[18];
        setContainedBinding(this.userInfoDetails);
        this.orderItemOne = (PurchaseCodeOrderItemBinding) bindings[14];
        setContainedBinding(this.orderItemOne);
        this.orderItemTwo = (PurchaseCodeOrderItemBinding) bindings[15];
        setContainedBinding(this.orderItemTwo);
        this.shareButton = (Button) bindings[7];
        this.shareButton.setTag(null);
        this.statusText = (TextView) bindings[8];
        this.statusText.setTag(null);
        this.secondaryButton = (Button) bindings[9];
        this.secondaryButton.setTag(null);
        // These two views are fields of the base class, filled from the slots passed to the base
        // constructor.
        this.codeText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every block in executeBindings tests a mask that
            // includes 0x800.
            mDirtyFlags = 0x800L;
        }
        // The nested bindings are invalidated as well, so the executeBindingsOn calls at the end
        // of the next pass rebind them fully.
        includeCodeViewCommon.invalidateAll();
        restaurantDetails.invalidateAll();
        deliveryDetails.invalidateAll();
        orderItemOne.invalidateAll();
        orderItemTwo.invalidateAll();
        paymentMethodDetails.invalidateAll();
        paymentInfoDetails.invalidateAll();
        userInfoDetails.invalidateAll();
        notificationBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or any nested binding has unexecuted work; the checks stop at
        // the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeCodeViewCommon.hasPendingBindings()) {
            return true;
        }
        if (restaurantDetails.hasPendingBindings()) {
            return true;
        }
        if (deliveryDetails.hasPendingBindings()) {
            return true;
        }
        if (orderItemOne.hasPendingBindings()) {
            return true;
        }
        if (orderItemTwo.hasPendingBindings()) {
            return true;
        }
        if (paymentMethodDetails.hasPendingBindings()) {
            return true;
        }
        if (paymentInfoDetails.hasPendingBindings()) {
            return true;
        }
        if (userInfoDetails.hasPendingBindings()) {
            return true;
        }
        if (notificationBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false; a value of the wrong type throws ClassCastException.
        if (6 == variableId) {
            setRedeemInfo((ObservableState) variable);
        }
        else if (7 == variableId) {
            setPurchaseInfo((DialogActionListener) variable);
        }
        else if (26 == variableId) {
            setActions((PurchaseCodeBaseFragment) variable);
        }
        else if (65 == variableId) {
            setViewModel((PurchaseCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRedeemInfo(ObservableState RedeemInfo) {
        this.redeemInfo = RedeemInfo;
        synchronized(this) {
            // Only the banner's setSelectedOption block (mask 0x840) reacts to 0x40.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setPurchaseInfo(DialogActionListener PurchaseInfo) {
        this.purchaseInfo = PurchaseInfo;
        synchronized(this) {
            // Only the banner's setDetailItem block (mask 0x880) reacts to 0x80.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setActions(PurchaseCodeBaseFragment Actions) {
        // Stored as codeHandler; bit 0x100 rebuilds the click listeners and hands the fragment to
        // three nested bindings.
        this.codeHandler = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setViewModel(PurchaseCodeViewModel ViewModel) {
        // Bit 0x200 is in every view model mask, so a new view model re-reads each value and
        // re-registers every observer.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change arriving during this pass sets bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableState redeemInfo = this.redeemInfo;
        DialogActionListener purchaseInfo = this.purchaseInfo;
        PurchaseCodeBaseFragment actions = this.codeHandler;
        PurchaseCodeViewModel viewModel = this.viewModel;
        FirstActionListener actionsFirstActionListenerActionsNull = null;
        SecondActionListener actionsSecondActionListenerActionsNull = null;
        ThirdActionListener actionsThirdActionListenerActionsNull = null;
        FourthActionListener actionsFourthActionListenerActionsNull = null;
        OrderPaymentDetailsViewModel paymentDetails = null;
        OrderPickupDetailsViewModel viewModelPickupDetails = null;
        OrderRestaurantDetailsViewModel viewModelRestaurantDetails = null;
        OrderClubDetailsViewModel clubDetails = null;
        ObservableBoolean viewModelDeliveryOptionsInfoAvailable = null;
        boolean viewModelDeliveryOptionsInfoAvailableGet = false;
        ObservableField restaurantId = null;
        Integer restaurantIdGetValue = null;
        ObservableBoolean viewModelShareCode = null;
        boolean viewModelShareCodeAllowLiveDataGetValue = false;
        androidx.databinding.ObservableBoolean clubDetailsClubInfo = null;
        boolean clubDetailsClubInfoGet = false;
        WatchedString code = null;
        boolean codeNotEmpty = false;
        // visibility of the code text
        int deliveryVisibility = 0;
        // visibility of the subtitle and the secondary button
        int clubInfoVisibility = 0;
        // visibility of the share button and the status text
        int codeGetValueVISIBLEViewGONE = 0;

        // With a null actions value the four locals stay null and the setOnClickListener calls
        // below clear the listeners; for a non-null value each bind returns the listener itself.
        if ((dirtyFlags & 0x900L) != 0 && actions != null) {
            if (firstActionListener == null) {
                this.firstActionListener = new FirstActionListener();
            }
            actionsFirstActionListenerActionsNull = firstActionListener.bind(actions);

            if (secondActionListener == null) {
                this.secondActionListener = new SecondActionListener();
            }
            actionsSecondActionListenerActionsNull = secondActionListener.bind(actions);

            if (thirdActionListener == null) {
                this.thirdActionListener = new ThirdActionListener();
            }
            actionsThirdActionListenerActionsNull = thirdActionListener.bind(actions);

            if (fourthActionListener == null) {
                this.fourthActionListener = new FourthActionListener();
            }
            actionsFourthActionListenerActionsNull = fourthActionListener.bind(actions);
        }
        // This mask is the union of the inner masks, so a pass with only banner or actions bits
        // skips every view model read.
        if ((dirtyFlags & 0xe3bL) != 0) {
            // These two values are not observed here, so they are read only on a new view model or
            // a full rebind.
            if (((dirtyFlags & 0xa00L) != 0) && (viewModel != null)) {
                // read viewModel.paymentDetails
                paymentDetails = viewModel.getPaymentDetails();
                // read viewModel.pickupDetails
                viewModelPickupDetails = viewModel.getPickupDetails();
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                if (viewModel != null) {
                    // read viewModel.deliveryOptionsInfoAvailable
                    viewModelDeliveryOptionsInfoAvailable = viewModel.isDeliveryOptionsInfoAvailable();
                }
                // updateRegistration moves slot 1's observer to the new flag, or drops it when
                // null, so a later change arrives as onFieldChange slot 1 and bit 0x2; with a null
                // view model the flag stays false and the code text gets GONE.
                updateRegistration(1, viewModelDeliveryOptionsInfoAvailable);
                if (viewModelDeliveryOptionsInfoAvailable != null) {
                    viewModelDeliveryOptionsInfoAvailableGet = viewModelDeliveryOptionsInfoAvailable.get();
                }
                dirtyFlags |= ((viewModelDeliveryOptionsInfoAvailableGet) ? 0x2000L : 0x1000L);
                deliveryVisibility = ((viewModelDeliveryOptionsInfoAvailableGet) ? View.VISIBLE : View.GONE);
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (viewModel != null) {
                    // read viewModel.restaurantDetails
                    viewModelRestaurantDetails = viewModel.getRestaurantDetails();
                }
                // The id is reached through the restaurant details; if either is null the value
                // stays null and is passed on as null to setCount.
                if (viewModelRestaurantDetails != null) {
                    // read viewModel.restaurantDetails.restaurantId
                    restaurantId = viewModelRestaurantDetails.getRestaurantId();
                }
                updateRegistration(0, restaurantId);
                if (restaurantId != null) {
                    restaurantIdGetValue = (Integer) restaurantId.get();
                }
            }
            // A null view model or null flag leaves the value false, so the share button and hint
            // text end up disabled.
            if ((dirtyFlags & 0xa10L) != 0) {
                if (viewModel != null) {
                    // read viewModel.shareCode
                    viewModelShareCode = viewModel.isShareCodeAllowed();
                }
                updateRegistration(4, viewModelShareCode);
                if (viewModelShareCode != null) {
                    viewModelShareCodeAllowLiveDataGetValue = viewModelShareCode.get();
                }
            }
            // The flag registered in slot 3 comes back through onDeliveryChanged, which sets 0x8
            // and so re-enters this block.
            if ((dirtyFlags & 0xa08L) != 0) {
                if (viewModel != null) {
                    // read viewModel.clubDetails
                    clubDetails = viewModel.getClubDetails();
                }
                if (clubDetails != null) {
                    // read viewModel.clubDetails.clubInfo
                    clubDetailsClubInfo = clubDetails.getClubInfo();
                }
                updateRegistration(3, clubDetailsClubInfo);
                if (clubDetailsClubInfo != null) {
                    clubDetailsClubInfoGet = clubDetailsClubInfo.get();
                }
                dirtyFlags |= ((clubDetailsClubInfoGet) ? 0x20000L : 0x10000L);
                clubInfoVisibility = ((clubDetailsClubInfoGet) ? View.VISIBLE : View.GONE);
            }
            // The mask holds 0x400 as well as 0x20, so both field ids handled in onTitleChanged
            // re-read the code; a null code or an empty value gives GONE, while a value such as
            // "A1" gives VISIBLE.
            if ((dirtyFlags & 0xe20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.purchaseCode
                    code = viewModel.getPurchaseCode();
                }
                updateRegistration(5, code);
                codeNotEmpty = !TextUtils.isEmpty(code != null ? code.getValue() : null);
                dirtyFlags |= ((codeNotEmpty) ? 0x8000L : 0x4000L);
                codeGetValueVISIBLEViewGONE = ((codeNotEmpty) ? View.VISIBLE : View.GONE);
            }
        }
        // The code text gets the first listener (onSecondClick), the primary button the second
        // (scrollToView), the secondary button the third (showDialog), and the share button and
        // hint text share the fourth (shareQrCode).
        if ((dirtyFlags & 0x900L) != 0) {
            this.includeCodeViewCommon.setCodeState(codeHandler);
            this.primaryButton.setOnClickListener(actionsSecondActionListenerActionsNull);
            this.restaurantDetails.setHandler(actions);
            this.paymentMethodDetails.setPriceModel(actions);
            this.shareButton.setOnClickListener(actionsFourthActionListenerActionsNull);
            this.secondaryButton.setOnClickListener(actionsThirdActionListenerActionsNull);
            this.codeText.setOnClickListener(actionsFirstActionListenerActionsNull);
            this.hintText.setOnClickListener(actionsFourthActionListenerActionsNull);
        }
        // The restaurant and club details are read in blocks whose masks include 0xa00, so they
        // are set by now; a null view model passes null to every nested binding.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.includeCodeViewCommon.setViewModel(viewModel);
            this.restaurantDetails.setViewModel(viewModelRestaurantDetails);
            this.deliveryDetails.setViewModel(viewModelPickupDetails);
            this.paymentMethodDetails.setPaymentDetails(paymentDetails);
            this.paymentInfoDetails.setViewModel(paymentDetails);
            this.userInfoDetails.setViewModel(clubDetails);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            this.notificationBanner.setDetailItem(purchaseInfo);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            this.notificationBanner.setSelectedOption(redeemInfo);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            this.subtitleText.setVisibility(clubInfoVisibility);
            this.secondaryButton.setVisibility(clubInfoVisibility);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
                this.paymentMethodDetails.setCount(restaurantIdGetValue);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            this.shareButton.setEnabled(viewModelShareCodeAllowLiveDataGetValue);
            this.hintText.setEnabled(viewModelShareCodeAllowLiveDataGetValue);
        }
        if ((dirtyFlags & 0xe20L) != 0) {
            this.shareButton.setVisibility(codeGetValueVISIBLEViewGONE);
            this.statusText.setVisibility(codeGetValueVISIBLEViewGONE);
        }
        // Runs only on a full rebind, since the drawable and the color list are fixed resources.
        if ((dirtyFlags & 0x800L) != 0) {
                ViewTintHelper.setStartDrawableWithTint(this.shareButton,
                    AppCompatResources.getDrawable(this.shareButton.getContext(),
                        R.drawable.hes_icon_share_order_small),
                    AppCompatResources.getColorStateList(this.shareButton.getContext(),
                        R.color.detail_button_color));
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            this.codeText.setVisibility(deliveryVisibility);
        }
        // Nested bindings run after this binding has pushed its values, so they show the new
        // values in the same pass.
        ViewDataBinding.executeBindingsOn(this.includeCodeViewCommon);
        ViewDataBinding.executeBindingsOn(this.restaurantDetails);
        ViewDataBinding.executeBindingsOn(this.deliveryDetails);
        ViewDataBinding.executeBindingsOn(this.orderItemOne);
        ViewDataBinding.executeBindingsOn(this.orderItemTwo);
        ViewDataBinding.executeBindingsOn(this.paymentMethodDetails);
        ViewDataBinding.executeBindingsOn(this.paymentInfoDetails);
        ViewDataBinding.executeBindingsOn(this.userInfoDetails);
        ViewDataBinding.executeBindingsOn(this.notificationBanner);
    }
    // Listener Stub Implementations
    public static class FirstActionListener implements View.OnClickListener{
        /**
         * bind stores the fragment and returns null for null, so nothing is attached; onClick
         * assumes a non-null value, which holds because executeBindings only binds a non-null
         * fragment.
         */
        public PurchaseCodeBaseFragment value;
        public FirstActionListener bind(PurchaseCodeBaseFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onSecondClick(arg0);
        }
    }
    /**
     * Same binding rule as the first listener; a click calls scrollToView with the clicked view.
     */
    public static class SecondActionListener implements View.OnClickListener{
        public PurchaseCodeBaseFragment value;
        public SecondActionListener bind(PurchaseCodeBaseFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.scrollToView(arg0);
        }
    }
    /**
     * Same binding rule; a click calls showDialog with the clicked view.
     */
    public static class ThirdActionListener implements View.OnClickListener{
        public PurchaseCodeBaseFragment value;
        public ThirdActionListener bind(PurchaseCodeBaseFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.showDialog(arg0);
        }
    }
    /**
     * Same binding rule; one instance serves both the share button and the hint text.
     */
    public static class FourthActionListener implements View.OnClickListener{
        public PurchaseCodeBaseFragment value;
        public FourthActionListener bind(PurchaseCodeBaseFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.shareQrCode(arg0);
        }
    }
    /**
     * Handles slot 0, the restaurant id field: field id 0 sets 0x1, which re-runs the restaurant
     * id block, and returning true makes the framework schedule a rebind; other field ids are
     * ignored.
     */
    public final boolean onPriceChanged(androidx.databinding.ObservableField modelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, the delivery options flag; bit 0x2 re-runs the block that sets the code
     * text's visibility.
     */
    public final boolean onRestaurantChanged(androidx.databinding.ObservableBoolean modelRestaurant, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3, which holds the club info flag; bit 0x8 re-runs the subtitle and secondary
     * button visibility.
     */
    public final boolean onDeliveryChanged(androidx.databinding.ObservableBoolean modelDelivery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 4, which holds the share flag; bit 0x10 re-runs the enabled state of the share
     * button and hint text.
     */
    public final boolean onPaymentChanged(androidx.databinding.ObservableBoolean modelPayment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 5, the purchase code: field id 0 sets 0x20 and field id 62 sets 0x400, and both
     * bits are in the code block's mask 0xe20.
     */
    private boolean onTitleChanged(WatchedString modelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2 by setting 0x4 for field id 0.
     */
    public final boolean onCodeViewChanged(PurchaseCodeBinding3 CodeView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by slot index as given to updateRegistration; slot 3 holds the club info flag
        // and slot 4 the share flag, and any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onPriceChanged((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onRestaurantChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onCodeViewChanged((PurchaseCodeBinding3) object, fieldId);
            case 3 :
                return onDeliveryChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onPaymentChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onTitleChanged((WatchedString) object, fieldId);
        }
        return false;
    }
}
