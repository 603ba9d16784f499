/*
 * Drives a purchase-code screen for one order by holding its details, current status and error,
 * and mapping them into a PurchaseCodeViewModel with notes, times, banners and a pickup-expiry
 * message. Refreshing runs only while lifecycleState reports complete and the order is open. The
 * three LifecycleEvent bits are set by setOrderHandle, onResume and updateLifecycleOpen, and the
 * listener installed in onStart starts or stops polling. Each order poll comes back through
 * applyOrderAndTime or setOrderError into setState, which updates the open bit and then the view
 * model, and the next poll is scheduled on the shared main-thread handler. A second poller feeds
 * server status into a banner the same way.
 */
package fi.valrano.app.buildorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import fi.valrano.app.R;
import fi.valrano.app.analytics6.ScreenProvider;
import fi.valrano.app.analytics6.WebViewUrlRoute;
import fi.valrano.app.barcode.QrCodeBinder;
import fi.valrano.app.busy.NetworkException;
import fi.valrano.app.busy2.ConfigRepository;
import fi.valrano.app.busy2.MapsNavigator;
import fi.valrano.app.busy2.RegionProvider;
import fi.valrano.app.catalog.MembershipType;
import fi.valrano.app.catalog.Restaurant;
import fi.valrano.app.catalog.UserProfile;
import fi.valrano.app.coupon.ViewModelBaseController;
import fi.valrano.app.delivery.GetOrderStatusResponse;
import fi.valrano.app.dialog2.DialogActionListener;
import fi.valrano.app.domain.model.order.CreatedOrder;
import fi.valrano.app.domain.model.order.status.IOrderStatus;
import fi.valrano.app.favourite2.CreateFavouriteOrderDialog;
import fi.valrano.app.items2.ObservableState;
import fi.valrano.app.model.ServerStatus;
import fi.valrano.app.navigation.ErrorHandler;
import fi.valrano.app.network.UserInformationCache;
import fi.valrano.app.order.status.OrderStatusMapper;
import fi.valrano.app.orderdetails.OrderDetailsBinder;
import fi.valrano.app.orderdisplay.OrderInfo;
import fi.valrano.app.orderdisplay.PaymentType;
import fi.valrano.app.pickupcheckout.OrderType;
import fi.valrano.app.prepaid.PrepaidPickupChecker;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel.Note;
import fi.valrano.app.purchase.common.order.details.OrderClubDetailsViewModel;
import fi.valrano.app.purchase.pickup.PickupTimeModel;
import fi.valrano.app.restaurant.LevelNameFormatter;
import fi.valrano.app.restaurant.LoadCallback;
import fi.valrano.app.restaurant.RestaurantFeature;
import fi.valrano.app.restaurant.RestaurantRepository;
import fi.valrano.app.review.AppReviewPrompt;
import fi.valrano.app.screens.NotificationPresenter;
import fi.valrano.app.session2.Session2;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.ui.navigation.Navigator;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.BundleCompat;
import fi.valrano.app.util2.CurrencyFormatter;
import fi.valrano.app.util2.DateFormatter;
import fi.valrano.app.util2.DateTimeFormats;
import fi.valrano.app.util2.EnumFlagSet;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.QrShareController;
import fi.valrano.app.util2.ShareIntents;
import fi.valrano.app.util2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.LocalDateTime;
import org.parceler.Parcels;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PurchaseCodeBase extends ViewModelBaseController<PurchaseCodeViewModel, fi.valrano.app.ui.navigation.Transition> implements QrCodeBinder.BitmapListener, DialogActionListener
{
    public final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    /**
     * Network failures of the order poller land in onOrderNetworkError, which records
     * CODE_LOADING_FAILED and keeps polling.
     */
    public final ErrorHandler orderCallback = this::onOrderNetworkError;
    /**
     * Network failures of the server poller only log and reschedule through onServerNetworkError.
     */
    public final ErrorHandler serverCallback = this::onServerNetworkError;
    /**
     * Main-thread handler shared by both pollers; onRefreshStop and onCancel remove their
     * callbacks from this same instance.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last non-null code received; setPurchaseCode ignores null, so a response without a code
     * keeps the previous one.
     */
    public String purchaseCode;
    public ConfigRepository statusRepository;
    public RestaurantRepository orderHolder;
    public RegionProvider serverInfo;
    
    /**
     * Current state related to the status of the order
     */
    public IOrderStatus orderStatus;
    
    /**
     * Error (if any) that has occurred related to processing the order
     */
    public OrderError orderError;
    
    /**
     * Server time minus device time in milliseconds, kept only when it exceeds one minute;
     * updateExpiry adds it to the device clock.
     */
    public long clockOffset = 0L;
    public BannerController bannerController;
    public AppReviewPrompt autoRefresher;
    /**
     * Resolved in onPrepaidChanged; while null, navigation is not offered and no S-Bonus note is
     * added.
     */
    public Restaurant restaurant;
    /**
     * Bitmap from onBitmapReady, shown by updateBackground when the status supplies no icon.
     */
    public BitmapDrawable fallbackBackground;
    
    /**
     * Null until setOrderHandle; buildNotes, updateViewModel and applyOrderAndTime all branch on
     * it.
     */
    public OrderInfo orderDetails = null;
    
    /**
     * One bit per LifecycleEvent; canRefresh requires isCompleteSync here, and the listener set in
     * onStart calls onRefreshStart and onRefreshStop.
     */
    public final EnumFlagSet lifecycleState =
        new EnumFlagSet(LifecycleEvent.values());
    public final UserInformationCache requestFactory;
    public final LevelNameFormatter priceFormatter;
    public final MapsNavigator routeLauncher;
    public final Navigator navigator;

    public QrShareController qrSharer;

    /**
     * The exact callback instance registered in onStart, kept so onStop can pass the same object
     * to onDeselected; a fresh method reference would be a different object.
     */
    public LoadCallback statusListener;

    public PurchaseCodeBase(ScreenProvider screenProvider, UserInformationCache requestFactory, LevelNameFormatter priceFormatter, MapsNavigator routeLauncher, QrShareController qrSharer)
    {
        super(PurchaseCodeViewModel.class);
        this.navigator = screenProvider.getRoute();
        this.requestFactory = requestFactory;
        this.priceFormatter = priceFormatter;
        this.routeLauncher = routeLauncher;
        this.qrSharer = qrSharer;

        // orderStatus is still null here, so isOrderOpen is true and ORDER_STATUS_OPEN is set from
        // the start.
        updateLifecycleOpen();
    }

    /**
     * Null until setOrderHandle supplies the details; loadOrder stops with an error log in that
     * case.
     */
    private String getOrderHandle()
    {
        return (orderDetails != null ? orderDetails.getOrderHandle() : null);
    }
    
    /**
     * Both outcomes reschedule through refreshServerIfOpen(false), so the server poll repeats
     * while refreshing is allowed; on error applyServerInfo(null) removes any server banner.
     */
    public final void loadServerStatus(boolean immediate)
    {
        NetworkStatusPoller.StatusListener l = new NetworkStatusPoller.StatusListener()
        {
            @Override
            public void onStatusReceived(ServerStatus status)
            {
                applyServerInfo(status);
                refreshServerIfOpen(false);
            }
            
            @Override
            public void onError()
            {
                logger.error("Failed to load server status");
                applyServerInfo(null);
                refreshServerIfOpen(false);
            }
        };
        
        // the navigator is only passed while the order status is still unknown
        boolean attachBanner = (orderStatus == null);
        
        NetworkStatusPoller poller = new NetworkStatusPoller((attachBanner ? getNavigator() : null),
            requestFactory, lifecycleHelper, l, serverCallback);
        runOrSchedule(immediate, poller);
    }
    
    /**
     * The immediate flag chooses between running the attached task at once and the detach branch;
     * onRefreshStart passes true, and the result callbacks pass false.
     */
    public final void runOrSchedule(boolean immediate, HandlerTask task)
    {
        task.attach(handler);
        
        if (immediate)
        {
            task.run();
        }
        else
        {
            task.detach(handler);
        }
    }
    
    public void shareQrCode(String filePath, int width, int height,
        Point fragmentOffset, ShareCallback callback)
    {
        // Without an active coroutine scope the share is dropped silently and the callback is
        // never called.
        CoroutineScope scope = getActiveScope();
        if (scope == null) {
            return;
        }
        qrSharer.shareQrCode(scope, filePath, width, height, fragmentOffset, new QrShareController.ShareCallback() {
            @Override
            public View createShareView(Bitmap bitmap) {
                return callback.createPreview(bitmap);
            }

            @Override
            public void onShareIntent(Intent intent) {
                // Copies only the EXTRA_TEXT of the screen's own share intent into the QR image
                // intent, and only when that share intent exists.
                Intent share = ShareIntents.createShareIntent(PurchaseCodeBase.this, getContext());
                if (share != null)
                {
                    String subject = share.getStringExtra(Intent.EXTRA_TEXT);
                    intent.putExtra(Intent.EXTRA_TEXT, subject);
                }

                // A null chooser title leaves the chooser with its default heading.
                callback.onIntentReady(Intent.createChooser(intent, null));
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    logger.warn("failed to share qr code", e);
                } else {
                    logger.warn("failed to share qr code");
                }
                navigator.showDialog(DialogInfo.internalError(R.string.purchase_code_share_code_error_generic));
            }
        });
    }

    /**
     * Created lazily on first use with the current context, so every banner call shares one
     * controller.
     */
    public final BannerController getBannerController()
    {
        if (bannerController == null)
        {
            bannerController = new BannerController(getContext()); 
        }
        
        return bannerController;
    }

    public final ObservableState getBannerState()
    {
        return getBannerController().getState();
    }

    /**
     * Returns null here, so buildNotes adds no S-Bonus note unless a subclass overrides this.
     */
    public MembershipType getOrderCategory()
    {
        return null;
    }
    
    /**
     * Null here, so saveAsFavourite only logs an error unless a subclass overrides it.
     */
    public CreatedOrder getCreatedOrder()
    {
        return null;
    }
    
    /**
     * Uses the region's country code, but switches to the profile's country code when
     * session.isSignedIn() is true. May return null, which hides the delivery options switch.
     */
    public final String getPurchaseCodeText()
    {
        String code = serverInfo.getCountryCode();
        Session2 session = getSessionManager().getSession();
        if (session.isSignedIn())
        {
            UserProfile profile = session.getStore();
            code = profile.getCountryCode();
        }
        
        // A null result hides the delivery-options switch in updateSwitchState and makes
        // onShareCode do nothing.
        return statusRepository.getDeliveryOptionsUrl(code);
    }
    
    public String getExtraInfo()
    {
        return null;
    }
    
    public final OrderInfo getOrderDetails()
    {
        return orderDetails;
    }
    
    public final IOrderStatus getOrderStatus()
    {
        return orderStatus;
    }
    
    /**
     * The special branch applies only when the payment type is not UNKNOWN (or details are null),
     * the status is ready and the order is EAT_IN or TAKEAWAY; it returns a note whose icon
     * depends on the prepaid state, plus an optional S-Bonus note. Every other case yields one
     * plain note, or an empty list when both texts are empty.
     */
    public final ArrayList<Note> buildNotes(IOrderStatus status, OrderInfo orderDetails)
    {
        ArrayList<Note> result = new ArrayList<>();

        // Missing details count as not prepaid with no service type, so the special branch cannot
        // run for them.
        boolean orderIsPrepaid = (orderDetails != null ? orderDetails.getPrepaid() : false);
        OrderType orderIsForService = (orderDetails != null ? orderDetails.getServiceType() : null);
        
        PrepaidPickupChecker stateHandler = new PrepaidPickupChecker(this.restaurant);
        // PrepaidPickupChecker decides from the restaurant, the prepaid flag and the service type;
        // its result picks both the title resource and the badge icon below.
        boolean useAlternateTitle = stateHandler.isAvailableFor(orderIsPrepaid, orderIsForService);
        
        // The title comes from getTextResId in the alternate case and from getColorResId
        // otherwise; a zero id falls back to the empty-string resource, so title is never null.
        int titleRes = NullSafe.firstNonZero( ( useAlternateTitle ? status.getTextResId() : status.getColorResId() ), R.string.generic_emptyString);
        String title = getText(titleRes);
        int detailsRes = NullSafe.firstNonZero( status.getTitleResId(), R.string.generic_emptyString);
        String details = getText(detailsRes);

        if(orderDetails == null || orderDetails.getPaymentType() != PaymentType.UNKNOWN)
            if(status.isReady())
            {
                if(orderIsForService == OrderType.EAT_IN || orderIsForService == OrderType.TAKEAWAY)
                {
                    int icon;
                    String reminder;
                    // Example: a ready TAKEAWAY prepaid order where the checker says false gets
                    // the pickup-point icon and reminder; a non-prepaid one gets icon 0 and no
                    // reminder.
                    if(useAlternateTitle)
                    {
                        icon = R.drawable.ic_prepaid_badge;
                        reminder = null;
                    }
                    else if(orderIsPrepaid)
                    {
                        icon = R.drawable.ic_code_note_pickup_point;
                        reminder = getText(R.string.purchase_code_reminder_pickup_point_icon);
                    }
                    else
                    {
                        icon = 0;
                        reminder = null;
                    }
                    
                    result.add(new Note(icon, title, details, reminder));

                    MembershipType orderCategory = getOrderCategory();
                    
                    // Requires both a non-null category and the S_BONUS feature on the restaurant;
                    // categories other than NONE or S_BONUS add nothing.
                    if(orderCategory != null && RestaurantFeature.S_BONUS.supportedBy(this.restaurant))
                    {
                        if(orderCategory == MembershipType.NONE || orderCategory == MembershipType.S_BONUS)
                        {
                            String sbonusReminder = getText(R.string.purchase_code_reminder_sbonus);
                            result.add(new Note(R.drawable.ic_code_note_sbank, sbonusReminder, null));
                        }
                    }
                    
                    // Returning here skips the empty-text check, so a ready eat-in or takeaway
                    // order always gets at least one note.
                    return result;
                }
            }
        
        // Reached for every other status; for example, an empty title and empty details give an
        // empty list.
        if(title.isEmpty() && details.isEmpty())
        {
            return result;
        }
        else
        {
            result.add(new Note(0, title, details));
            return result;
        }
    }

    /**
     * Never null: an unset code becomes an empty string.
     */
    public final String getEncodedCode() {
        return NullSafe.nullToEmptyString(purchaseCode);
    }

    public enum LifecycleEvent
    {
        /** 
         * <i>true</i> once the order handle is known.
         */
        HANDLE_AVAILABLE,
        /** 
         * <i>true</i> while the view is resumed.
         */
        VIEW_RESUMED,
        /** <i>true</i> when the order status is yet unknown or is available and shows an ongoing order. 
         * @see PurchaseCodeBase#isOrderOpen()
         */
        ORDER_STATUS_OPEN
    }
    
    /**
     * Club fields are filled only when session.isSignedIn() is true; otherwise each one is
     * cleared to null so no stale values from an earlier session remain.
     */
    public final void populateDetails(OrderClubDetailsViewModel bindTo)
    {
        Session2 session = getSessionManager().getSession();
        
        bindTo.getClubInfo().set(session.isSignedIn());
        
        if(session.isSignedIn())
        {
            UserProfile profile = session.getStore();
            
            bindTo.getBonusText().set(profile.getFullName());
            
            String level = priceFormatter.formatLevel(session.getCurrentLevel(), false);
            String amount = CurrencyFormatter.formatCurrency(session.getBonusBalance(), session.getCurrencyCode());
            
            bindTo.getClubLevel().set(level);
            bindTo.getAccountBalance().set(amount);
            bindTo.getCardNumber().set(StringUtils.groupWithSpaces(profile.getCardNumber(), 8));
        }
        else
        {
            bindTo.getBonusText().set(null);
            bindTo.getClubLevel().set(null);
            bindTo.getAccountBalance().set(null);
            bindTo.getCardNumber().set(null);
        }
    }
    
    public void populateTitles(PurchaseCodeViewModel bindTo)
    {
        // Calls the base class onViewModelCreated directly; this class's onViewModelCreated
        // delegates here, so calling that override instead would recurse.
        super.onViewModelCreated(bindTo);
        
        bindTo.getOrderTimeLabel().set(getText(R.string.generic_order_orderTime));
        bindTo.getPickupTimeLabel().set(getText(R.string.generic_order_pickupTime));
    }
    
    /**
     * Whether the order's status is yet unknown or is available and shows an ongoing order.
     */
    public boolean isOrderOpen()
    {
        return (orderStatus == null || orderStatus.isOpen());
    }

    public boolean isPrepaid()
    {
        // Asserts that details exist, yet still returns false when they are missing;
        // onRefreshStart calls this each time refreshing starts.
        Assert.checkMessage(orderDetails != null, "No prepaid information known yet!");
        return orderDetails != null && orderDetails.getPrepaid();
    }
    
    /**
     * Keeps the current status and only sets CODE_LOADING_FAILED, so onStateChanged sees a changed
     * error and rebuilds the view model; the poll is then rescheduled.
     */
    public final void onOrderNetworkError(NetworkException error, int code)
    {
        logger.error("Network error during purchase code refresh: {}", error.getMessage());
        setState(this.orderStatus, OrderError.CODE_LOADING_FAILED);
        
        refreshOrderIfOpen(false);
    }
    
    /**
     * Only logs and reschedules; any server banner is left as it was.
     */
    public final void onServerNetworkError(NetworkException error, int code)
    {
        logger.error("Network error during server status refresh: {}", error.getMessage());
        
        refreshServerIfOpen(false);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Clearing VIEW_RESUMED makes canRefresh fail, so no further polls get scheduled, and the
        // switch-state callback is deregistered below.
        lifecycleState.clearBit(LifecycleEvent.VIEW_RESUMED);
        LoadCallback callback = this.statusListener;
        if (callback != null) {
            this.statusRepository.onDeselected(callback);
        }
    }

    public final void updateSwitchState(boolean visible)
    {
        // The switch is shown only when the caller asks for it and a delivery-options URL exists.
        visible = visible && getPurchaseCodeText() != null;
        ((PurchaseCodeViewModel) getViewModel()).isDeliveryOptionsInfoAvailable().set(visible);
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // Installed each time the screen starts; onComplete starts polling both order and server
        // status, onIncomplete cancels pending polls.
        lifecycleState.setListener(new EnumFlagSet.Listener()
        {
            @Override
            public void onComplete()
            {
                onRefreshStart();
            }
            
            @Override
            public void onIncomplete()
            {
                onRefreshStop();
            }
        });

        ((PurchaseCodeViewModel) getViewModel()).getSelfServiceQRAvailable().set(serverInfo.getSelectedRegion().getHasSelfService());
        // The callback is stored so onStop can deregister this exact instance.
        LoadCallback callback = (this::updateSwitchState);
        this.statusRepository.onSelected(callback);
        this.statusListener = callback;
    }
    
    /**
     * Re-resolves the restaurant by the order's ticket number, then rebuilds notes and the
     * navigation flag, since both depend on the restaurant.
     */
    public final void onPrepaidChanged(OrderInfo orderDetails, boolean prepaid)
    {
        Restaurant r = orderHolder.findRestaurant(orderDetails.getTicketNumber());
        this.restaurant = r;

        updateNotes();
        updateShareEnabled();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        lifecycleState.clearBit(LifecycleEvent.VIEW_RESUMED);
    }
    
    /**
     * Both refresh methods gate on canRefresh, so a closed order or an incomplete lifecycle stops
     * the polling loop at its next step.
     */
    public final void refreshOrderIfOpen(boolean immediate)
    {
        if(canRefresh())
        {
            loadOrder(immediate);
        }
    }
    
    @Override
    public void saveState(Bundle state)
    {
        super.saveState(state);
        
        // Only the status is saved under pcc_status; details, error and code are not part of the
        // bundle.
        state.putParcelable("pcc_status", Parcels.wrap(IOrderStatus.class, getOrderStatus()));
    }
    
    @Override
    public void onResume()
    {
        super.onResume();

        // VIEW_RESUMED is cleared again in onStop and onDestroy.
        lifecycleState.trySetBit(LifecycleEvent.VIEW_RESUMED);
    }
    
    public final void refreshServerIfOpen(boolean immediate)
    {
        if(canRefresh())
        {
            loadServerStatus(immediate);
        }
    }
    
    public void onShareCode()
    {
        // Opens the delivery-options URL as an in-app web view route with an empty title; a null
        // URL means nothing happens.
        String url = getPurchaseCodeText();
        if (url == null)
        {
            return;
        }
        
        WebViewUrlRoute route = new WebViewUrlRoute(url, "");
        navigator.navigate(route);
    }
    
    public void openRestaurant()
    {
        Restaurant restaurant = this.restaurant;
        
        if(restaurant != null)
        {
            // A missing navigation intent only raises an assertion failure; a null restaurant does
            // nothing at all.
            Intent naviGate = routeLauncher.findNavigationIntent(restaurant.getLocation());
            
            if(naviGate != null)
            {
                getContext().startActivity(naviGate);
            }
            else
            {
                Assert.fail("Navigation to restaurant could not be started");
            }
        }
    }
    
    @Override
    public void restoreState(Bundle state)
    {
        super.restoreState(state);
        
        // Assigns the field directly, so neither updateLifecycleOpen nor the view-model update
        // runs at this point.
        this.orderStatus = (IOrderStatus) Parcels.unwrap(BundleCompat.getParcelableCompat(state, "pcc_status", Parcelable.class));
    }
    
    /**
     * Updates the view model with the order details.
     * 
     * @param orderDetails details of the order
     */
    public void showOrder(OrderInfo orderDetails)
    {
        // Sets the prepaid flag, times and club details first, then updateViewModel, then lets
        // OrderDetailsBinder bind the order with the current status.
        logger.debug("Showing order with handle {}", orderDetails.getOrderHandle());
        
        PurchaseCodeViewModel viewModel = (PurchaseCodeViewModel)getViewModel();
        
        boolean isPrepaid = orderDetails.getPrepaid();
        viewModel.isPrepaidOrder().set(isPrepaid);
        
        updateTimes(orderDetails);
        populateDetails(viewModel.getClubDetails());
        
        updateViewModel();
        
        // Later prepaid changes from orderHolder re-resolve the restaurant through
        // onPrepaidChanged, using the details captured here.
        orderHolder.addListener((b) -> onPrepaidChanged(orderDetails, b));
        
        OrderDetailsBinder binder = new OrderDetailsBinder(getContext(), orderStatus);
        binder.bindOrder(orderDetails, viewModel);
        
        updateShareEnabled();
    }
    
    /**
     * Navigation is offered only with a resolved restaurant and an installed navigation app.
     */
    public final void updateShareEnabled()
    {
        ((PurchaseCodeViewModel)getViewModel()).getRestaurant().getNavigationAvailable()
            .set(this.restaurant != null && routeLauncher.hasNavigationApp());
    }
    
    /**
     * Each time becomes an empty string when missing; formatting receives both a time-only pattern
     * and a month-day-time pattern.
     */
    public final void updateTimes(OrderInfo orderDetails)
    {
        PurchaseCodeViewModel viewModel = (PurchaseCodeViewModel)getViewModel();
        
        DateTime orderTime = orderDetails.getCreatedAt();
        String orderTimeText = (orderTime != null ? DateTimeFormats.formatDateTime(orderDetails.getCreatedAt(),
            DateFormatter.getTimeFormat(getContext()), DateFormatter.getMonthDayTimeFormat(getContext())) : "");
        viewModel.getOrderTimeValue().set(orderTimeText);
        
        PickupTimeModel pickupTime = orderDetails.getPickupTime();
        LocalDateTime localTime = (pickupTime != null ? pickupTime.getTime() : null);
        String pickupTimeText = (localTime != null ? DateTimeFormats.formatLocalDateTime(localTime,
            DateFormatter.getTimeFormat(getContext()), DateFormatter.getMonthDayTimeFormat(getContext())) : "");
        viewModel.getPickupTimeValue().set(pickupTimeText);
    }
    
    public void onStateChanged(IOrderStatus updateStatus, IOrderStatus previous, OrderError updateError, OrderError lastError)
    {
        // A change in either status or error triggers the full view-model rebuild; otherwise only
        // the clock-dependent expiry message is refreshed.
        if(!NullSafe.equalsNullSafe(previous, updateStatus) || !NullSafe.equalsNullSafe(lastError, updateError))
        {
            updateViewModel();
        }
        else
        {
            logger.trace("Identical statuses. No need to update view model except for temporal data.");
            updateExpiry();
        }
    }
    
    public final void pushCodeToModel(String purchaseCode)
    {
        ((PurchaseCodeViewModel) getViewModel()).getPurchaseCode().updateValue(purchaseCode, true);
    }
    
    /**
     * Computes the clock offset first, then turns the response into a status only when details and
     * their payment type are known; any other case ends in Assert.fail with the reason.
     */
    public final void applyOrderAndTime(GetOrderStatusResponse response, DateTime serverNow)
    {
        if(serverNow != null)
        {
            DateTime orderNow = DateTime.now();
            long offset = serverNow.getMillis() - orderNow.getMillis();
            
            // Example: a server 90 000 ms ahead gives an offset of 90 000; 30 000 ms is within the
            // one-minute tolerance and resets it to 0.
            if(Math.abs(offset) > 1L * org.joda.time.DateTimeConstants.MILLIS_PER_MINUTE)
            {
                clockOffset = offset;
            }
            else
            {
                clockOffset = 0L;
            }
        }
        else
        {
            clockOffset = 0L;
        }
        
        String fail;
        
        if(this.orderDetails == null)
        {
            fail = "OrderDetails not set!";
        }
        else
        {
            PaymentType statusType = this.orderDetails.getPaymentType();
            
            if(statusType != null)
            {
                IOrderStatus status = resolveStatus(response, statusType);
                // A null error clears any earlier failure such as CODE_LOADING_FAILED.
                setState(status, null);
                setPurchaseCode(response.code);
                
                Assert.check(this.orderError == null && this.orderStatus != null);
                
                return;
            }
            else
            {
                fail = "Missing status type!";
            }
        }
        
        Assert.fail(fail);
    }
    
    /**
     * Overridable mapping from the response and payment type to a status; the default delegates to
     * OrderStatusMapper.
     */
    public IOrderStatus resolveStatus(GetOrderStatusResponse response, PaymentType status)
    {
        return OrderStatusMapper.createStatus(response, status);
    }
    
    /**
     * Clearing the status makes isOrderOpen true again, so ORDER_STATUS_OPEN is set back while the
     * error is shown.
     */
    public final void setOrderError(OrderError error)
    {
        setState(null, error);

        Assert.check(this.orderError != null && this.orderStatus == null);
    }
    
    /**
     * Fields are swapped before updateLifecycleOpen and onStateChanged, so both see the new
     * values, while onStateChanged also gets the old ones for comparison; passing the current
     * status again is allowed and only logged.
     */
    public final void setState(IOrderStatus status, OrderError error)
    {
        if(status == orderStatus)
        {
            logger.trace("Re-setting previous order state");
        }
        
        IOrderStatus lastStatus = orderStatus;
        orderStatus = status;
        
        OrderError lastError = orderError;
        orderError = error;
        
        updateLifecycleOpen();
        onStateChanged(orderStatus, lastStatus, orderError, lastError);
    }

    public void setPurchaseCode(String purchaseCode)
    {
        if (purchaseCode != null)
        {
            this.purchaseCode = purchaseCode;
            pushCodeToModel(purchaseCode);
        }
    }
    
    /**
     * The banner is shown only for a non-empty title; a null status, as from the poller's error
     * path, or an empty title removes the SERVER_STATUS banner.
     */
    public final void applyServerInfo(ServerStatus info)
    {
        String title = (info != null ? info.getTitle() : null);
        String message = (info != null ? info.getDescription() : null);
        
        boolean show = false;
        
        if(title != null && !title.isEmpty())
        {
            show = true;
        }
        
        if(show)
        {
            PurchaseCodeBannerModel model = new PurchaseCodeBannerModel(title, message,
                true, R.drawable.ic_banner_network, R.drawable.banner_item_error_solid_bg);
            getBannerController().setBanner(ServiceIssue.SERVER_STATUS, model);
        }
        else
        {
            getBannerController().setBanner(ServiceIssue.SERVER_STATUS, null);
        }
    }


    /**
     * Both conditions are needed: a closed status stops polling even while the screen is resumed.
     */
    public final boolean canRefresh()
    {
        return (isOrderOpen() && lifecycleState.isCompleteSync());
    }
    
    public final void onRefreshStart()
    {
        logger.info("Starting refreshing view");
        
        // Prepaid orders mark an app review as pending each time refreshing starts.
        if(isPrepaid())
        {
            autoRefresher.markReviewPending();
        }
        
        // Both polls start immediately; later rounds are scheduled with immediate false from their
        // result callbacks.
        refreshOrderIfOpen(true);
        refreshServerIfOpen(true);
    }
    
    public final void onRefreshStop()
    {
        // Removes pending callbacks of both pollers from the shared handler.
        OrderStatusPoller.Companion.cancelPending(handler);
        NetworkStatusPoller.Companion.removeCallbacks(handler);

        logger.info("Stopped refreshing view.");
    }
    
    public void showPushNotDenied()
    {
        PurchaseCodeBannerModel model = new PurchaseCodeBannerModel(
            getText(R.string.notification_order_push_notifications_not_allowed_title),
            getText(R.string.notification_order_push_notifications_not_allowed_subtitle), true, 
            R.drawable.ic_payment_card, R.drawable.banner_item_bg_for_light);
        getBannerController().setBanner(ServiceIssue.PUSH_MESSAGING_NOT_ALLOWED, model);
    }
    
    @Override
    public void onConfirm()
    {
        // Confirm acts only for the push-permission banner, sending the user to the app settings.
        if(getBannerController().getCurrentBanner() == ServiceIssue.PUSH_MESSAGING_NOT_ALLOWED)
        {
            NotificationPresenter.openAppSettings(getContext());
        }
    }

    @Override
    public void onCancel()
    {
        // Dismissing the server-status banner also removes pending server polls before the banner
        // closes.
        if(getBannerController().getCurrentBanner() == ServiceIssue.SERVER_STATUS)
        {
            NetworkStatusPoller.Companion.removeCallbacks(handler);
        }
        
        getBannerController().close();
    }

    /**
     * Called from the constructor and on every setState, so the bit follows isOrderOpen.
     */
    public final void updateLifecycleOpen()
    {
        if(isOrderOpen())
        {
            lifecycleState.trySetBit(LifecycleEvent.ORDER_STATUS_OPEN);
        }
        else
        {
            lifecycleState.clearBit(LifecycleEvent.ORDER_STATUS_OPEN);
        }
    }

    @Override
    public void onViewModelCreated(PurchaseCodeViewModel parameter)
    {
        populateTitles(parameter);
    }
    
    /**
     * Priority: an error note, else notes built from the status, else an empty list while the
     * status is unknown.
     */
    public final void updateNotes()
    {
        List<Note> result;

        OrderInfo details = this.orderDetails;
        
        OrderError error = orderError;
        
        if(error != null)
        {
            // Uses the error's message resource, or the empty-string resource when it is 0.
            int resCode = NullSafe.firstNonZero(error.getMessageRes(), R.string.generic_emptyString);
            result = Collections.singletonList(new Note(0, getText(resCode), null));
        }
        else if(orderStatus != null)
        {
            IOrderStatus status = orderStatus;
            result = buildNotes(status, details);
        }
        else
        {
            logger.debug("Status not known yet. Nothing to update.");
            result = Collections.emptyList();
        }

        ((PurchaseCodeViewModel) getViewModel()).getNoteList().setItems(result);
    }
    
    /**
     * The fallback bitmap is considered when no status is known, or the order is closed or ready;
     * an open, not-ready status without an icon shows no background.
     */
    public final void updateBackground()
    {
        Drawable icon;
        boolean showFallback = true;
        
        IOrderStatus status = orderStatus;
        
        if(status != null)
        {
            icon = status.getIcon(getContext());
            showFallback = ( !status.isOpen() || status.isReady() );
        }
        else
        {
            icon = null;
        }
        
        if(icon == null && showFallback)
        {
            // Delivery info is visible only when the fallback is actually used and a bitmap has
            // arrived.
            icon = fallbackBackground;
            ((PurchaseCodeViewModel)getViewModel()).isDeliveryInfoVisible().set(icon != null);
        }
        else
        {
            ((PurchaseCodeViewModel)getViewModel()).isDeliveryInfoVisible().set(false);
        }
        
        ((PurchaseCodeViewModel)getViewModel()).getOrderTimeDescription().set(icon);
    }
    
    /**
     * Only ready statuses with a getUpdatedAt time get a message; minutes are whole minutes
     * truncated from the server-corrected now. Example: 10.5 minutes left gives 10 and the plural
     * message in red; 40 seconds gives 0 and the expires-now text; a passed time gives -1, red and
     * no message; 20 minutes keeps black.
     */
    public final void updateExpiry()
    {
        String message = null;
        int color = R.color.valrano_black;
        
        if(orderStatus != null && orderStatus.isReady())
        {
            DateTime pickupTime = orderStatus.getUpdatedAt();
            if (pickupTime != null) {
                DateTime now = DateTime.now().plus(this.clockOffset);
                int minutesLeft;
                
                if(now.isBefore(pickupTime))
                {
                    minutesLeft = (int) new Interval(now, pickupTime).toDuration().getStandardMinutes();
                }
                else
                {
                    // already expired
                    minutesLeft = -1;
                }
                
                if(minutesLeft > 0 && minutesLeft <= 15)
                {
                    message = getQuantityText(R.plurals.purchase_code_pickup_time_expires, minutesLeft, minutesLeft);
                }
                else if(minutesLeft == 0)
                {
                    message = getText(R.string.purchase_code_pickup_time_expires_now);
                }
                
                if(minutesLeft <= 15)
                {
                    color = R.color.valrano_red;
                }
            }
        }
        
        ((PurchaseCodeViewModel)getViewModel()).getMessage().set(message);
        ((PurchaseCodeViewModel)getViewModel()).getPickupTimeColor().set(color);
    }

    public void updateViewModel()
    {
        IOrderStatus status = orderStatus;
        PurchaseCodeViewModel model = (PurchaseCodeViewModel)getViewModel();
        
        // Full state needs both status and details; otherwise the screen shows a dimmed
        // placeholder.
        if(status != null && this.orderDetails != null)
        {
            // getColorResId supplies the title text here; 0 leaves the previous title.
            int colorRes = status.getColorResId();
            
            if(colorRes != 0)
            {
                ((PurchaseCodeViewModel)getViewModel()).getTitle().set(getText(colorRes));
            }
            
            model.isLargePurchaseCodeVisible().set(true);
            model.isLargePurchaseCodeTextDimmed().set(!orderStatus.isOpen());
            model.isStatusIconDimmed().set(!orderStatus.isOpen());
            
            boolean isPaid = Boolean.TRUE.equals(this.orderDetails.getPaid());
            // Sharing is allowed only for an open, unpaid order with a known payment type; a null
            // paid flag counts as unpaid.
            model.isShareCodeAllowed().set(orderStatus.isOpen() && !isPaid && this.orderDetails.getPaymentType() != PaymentType.UNKNOWN);
            
            model.getOrderContainsAlcoholProducts().set(isPaid);
            
            // Progress shows while the order is open but not yet ready.
            boolean showProgress = orderStatus.isOpen() && !orderStatus.isReady();
            model.isProgressIndicatorVisible().set(showProgress);
        }
        else
        {
            ((PurchaseCodeViewModel)getViewModel()).getTitle().set(null);
            
            // Without full state, the large code still shows once a code has been received.
            model.isLargePurchaseCodeVisible().set(this.purchaseCode != null);
            model.isLargePurchaseCodeTextDimmed().set(true);
            model.isStatusIconDimmed().set(true);
            model.isShareCodeAllowed().set(false);
            model.isProgressIndicatorVisible().set(false);
        }
        
        // Notes, background and expiry are rebuilt on every call, whichever branch ran.
        updateNotes();
        updateBackground();
        updateExpiry();
    }
    
    public void saveAsFavourite(FragmentManager fm)
    {
        CreatedOrder order = getCreatedOrder();
        
        if(order != null)
        {
            // The dialog is shown only while the controller is active.
            if(this.isActive())
            {
                CreateFavouriteOrderDialog.show(order, fm);
            }
        }
        else
        {
            logger.error("No order to save as a favourite!");
        }
    }
    
    @Override
    public final PurchaseCodeViewModel createViewModel()
    {
        return new PurchaseCodeViewModel();
    }
    
    /**
     * Stores the details before asserting the handle, then sets HANDLE_AVAILABLE, one of the bits
     * canRefresh needs, and shows the order.
     */
    public final void setOrderHandle(OrderInfo newDetails)
    {
        orderDetails = newDetails;
        Assert.check(!TextUtils.isEmpty(newDetails.getOrderHandle()));
        lifecycleState.trySetBit(LifecycleEvent.HANDLE_AVAILABLE);
        
        showOrder(orderDetails);
    }
    
    /**
     * Each error carries the string that updateNotes shows as a note.
     */
    public enum OrderError
    {
        CODE_LOADING_FAILED(R.string.club_identifier_view_loading_code_failed),
        HANDLE_NOT_FOUND(R.string.purchase_order_info_handle_not_found),
        GENERIC_ERROR(R.string.purchase_order_info_generic_error);
        
        public final int messageRes;
        
        private OrderError(int resCode)
        {
            this.messageRes = resCode;
        }

        public int getMessageRes()
        {
            return messageRes;
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap)
    {
        // A null bitmap clears the fallback, which also hides delivery info in the following
        // updateBackground.
        this.fallbackBackground = (bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
        updateBackground();
    }
    
    /**
     * Each successful response is applied and then the next poll is scheduled; a poller error
     * records an order error without rescheduling, while network errors go through orderCallback.
     */
    public final void loadOrder(boolean immediate)
    {
        String orderHandle = getOrderHandle();
        
        if(orderHandle == null)
        {
            logger.error("Missing order handle!");
            return;
        }
        
        OrderStatusPoller.Listener listener = new OrderStatusPoller.Listener()
        {
            @Override
            public void onStatus(GetOrderStatusResponse response, DateTime serverNow)
            {
                applyOrderAndTime(response, serverNow);
                refreshOrderIfOpen(false);
            }

            @Override
            public void onError(OrderStatusPoller.Listener.ErrorType type)
            {
                OrderError cbError;
                
                // Only HANDLE_NOT_FOUND maps one-to-one; every other error type becomes
                // GENERIC_ERROR.
                switch (type)
                {
                    case HANDLE_NOT_FOUND:
                    {
                        cbError = OrderError.HANDLE_NOT_FOUND;
                        break;
                    }
                    default:
                    {
                        cbError = OrderError.GENERIC_ERROR;
                        break;
                    }
                }
                
                setOrderError(cbError);
            }
        };
        
        // the navigator is only passed while the order status is still unknown
        boolean attachBanner = (orderStatus == null);
        
        OrderStatusPoller poller = new OrderStatusPoller(orderHandle, (attachBanner ? getNavigator() : null),
            requestFactory, getSessionManager(), lifecycleHelper, listener, orderCallback);
        
        runOrSchedule(immediate, poller);
    }

    public abstract boolean isPickupAvailable();

    public abstract void onResumeHook();
    
    /**
     * Used by shareQrCode: createPreview builds a view from the QR bitmap for the sharer, and
     * onIntentReady receives the chooser intent.
     */
    public interface ShareCallback {
        void onIntentReady(Intent intent);
        View createPreview(Bitmap bitmap);
    }
}
